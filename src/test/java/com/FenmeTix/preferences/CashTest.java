/*
 * Checks the Cash wallet singleton: a positive amount raises the balance and a negative one lowers
 * it by exactly that amount, and cashString renders the balance followed by two spaces for the
 * note icon.
 */
package com.FenmeTix.preferences;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** P7, P8: cash is added (rewards) and spent (purchases), and shown with its note icon. */
@RunWith(RobolectricTestRunner.class)
public class CashTest {

    @Test
    public void cashIsAddedAndSpent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the wallet keeps the first Context of the process, so only changes are checked
        Cash cash = Cash.getInstance(activity);
        int start = cash.getCash();
        cash.addCash(100);
        assertEquals(start + 100, cash.getCash());
        cash.addCash(-150);
        assertEquals(start - 50, cash.getCash());
        // With a starting balance of 0 the expected text is "-50" followed by two spaces.
        assertEquals((start - 50) + "  ", cash.cashString(new TextView(activity)).toString());
    }
}
