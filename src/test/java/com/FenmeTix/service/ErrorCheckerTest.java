/*
 * Checks ErrorChecker.checkError, which reads an error's text: for the listed HTTP statuses and a
 * failed connection it shows a toast with the matching string resource and returns false, while
 * 401 returns true without a toast, which asks for a new token. The texts follow the toString form
 * of the RxJava adapter's HttpException, with the status code after "HTTP ".
 */
package com.FenmeTix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.FenmeTix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ErrorCheckerTest {
    private static final String HTTP = "retrofit2.adapter.rxjava.HttpException: HTTP ";

    @Test
    public void statusCodesGiveTheirMessagesAnd401AsksForAToken() {
        Context app = RuntimeEnvironment.getApplication();
        String[][] cases = {
                {HTTP + "404 Not Found", app.getString(R.string.service_not_available)},
                {HTTP + "406 Not Acceptable", app.getString(R.string.service_not_available)},
                {HTTP + "409 Conflict", app.getString(R.string.no_results)},
                {"java.net.ConnectException: Failed to connect to /127.0.0.1", app.getString(R.string.download_song_error)},
        };
        for (String[] c : cases) {
            assertFalse(ErrorChecker.checkError(c[0], app));
            // The error text is the assertion message, so a failing case names itself; only the
            // latest toast is compared.
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        // Counting toasts before and after proves 401 adds none, which the latest toast's text
        // could not show since it would still be the previous one.
        int shown = ShadowToast.shownToastCount();
        assertTrue(ErrorChecker.checkError(HTTP + "401 Unauthorized", app));
        assertEquals(shown, ShadowToast.shownToastCount());
    }
}
