/*
 * Runs AutoReport against a SongServer from PianoTestSupport that is started before and stopped
 * after every test, so its counters start fresh each time. Reports are sent in the background, so
 * await polls the server's count instead of checking right after the call. The token held by
 * ServiceGenerator is shared by all calls, which is what lets the second test see it replaced.
 */
package com.FenmeTix.service;

import static com.FenmeTix.activities.piano.PianoTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.FenmeTix.activities.piano.PianoTestSupport;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import songserver.SongServer;

/** AutoReport against the song-server stand-in, started on the port of the setting. */
@RunWith(RobolectricTestRunner.class)
public class AutoReportTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private SongServer server;

    @Before
    public void startServer() throws Exception {
        server = PianoTestSupport.startSongServer(new File("none"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void reportReachesTheServer() throws Exception {
        AutoReport.autoReport(7, app);
        await(() -> server.getAutoReports(7) == 1);
    }

    @Test
    public void expiredTokenIsReplaced() throws Exception {
        // The current token and request count are read before expiry so its replacement and the
        // one extra token request can be detected.
        String stale = ServiceGenerator.getToken();
        int asked = server.getTokenRequests();
        server.expireTokens();
        AutoReport.autoReport(7, app);
        await(() -> !stale.equals(ServiceGenerator.getToken()));
        assertEquals(asked + 1, server.getTokenRequests());
        // The report sent with the expired token is not counted and not resent; only the call made
        // with the new token reaches the server.
        assertEquals(0, server.getAutoReports(7));
        // The new token is accepted.
        AutoReport.autoReport(7, app);
        await(() -> server.getAutoReports(7) == 1);
    }
}
