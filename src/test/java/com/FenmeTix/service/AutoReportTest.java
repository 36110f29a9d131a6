package com.FenmeTix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.FenmeTix.R;

import java.io.File;
import java.net.URI;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import songserver.SongServer;

/** AutoReport against the song-server stand-in, started on the port of the setting. */
@RunWith(RobolectricTestRunner.class)
public class AutoReportTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private SongServer server;

    @Before
    public void startServer() throws Exception {
        server = new SongServer(URI.create(app.getString(R.string.server_base_url)).getPort(),
                app.getString(R.string.server_login), app.getString(R.string.server_password), new File("none"));
        server.start();
        String old = ServiceGenerator.getToken();
        ServiceGenerator.init(app);
        waitFor(() -> ServiceGenerator.getToken() != null && !ServiceGenerator.getToken().equals(old));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void reportReachesTheServer() throws Exception {
        AutoReport.autoReport(7, app);
        waitFor(() -> server.getAutoReports(7) == 1);
    }

    @Test
    public void expiredTokenIsReplaced() throws Exception {
        String stale = ServiceGenerator.getToken();
        int asked = server.getTokenRequests();
        server.expireTokens();
        AutoReport.autoReport(7, app);
        waitFor(() -> !stale.equals(ServiceGenerator.getToken()));
        assertEquals(asked + 1, server.getTokenRequests());
        assertEquals(0, server.getAutoReports(7));
        // The new token is accepted.
        AutoReport.autoReport(7, app);
        waitFor(() -> server.getAutoReports(7) == 1);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
