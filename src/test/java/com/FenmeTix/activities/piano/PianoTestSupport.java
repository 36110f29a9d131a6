/*
 * Gives the piano activity's Robolectric tests one shared toolkit. freshStart clears static
 * singletons and flags so the next start is a first start, and start launches the activity. The
 * click and touch helpers drive views and then drain the paused main looper. step and runUntil
 * alternate real-time sleeps, which let background threads progress, with idling the main looper;
 * await is runUntil with a 20 ms sleep, a frozen looper clock and a 5 s limit. get and set reach
 * private fields by reflection, and freshStart and sounding depend on them. Every failure surfaces
 * as an AssertionError, so a test fails rather than errors.
 */
package com.FenmeTix.activities.piano;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.FenmeTix.R;
import com.FenmeTix.Start;
import com.FenmeTix.globals.Global;
import com.FenmeTix.instruments.midi.MidiInstrument;
import com.FenmeTix.keyboard.Keyboard;
import com.FenmeTix.preferences.Session;
import com.FenmeTix.preferences.achievements.AchievementsCollection;
import com.FenmeTix.service.ServiceGenerator;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import songserver.SongServer;

/**
 * What the app's tests share: a fresh first start, the start of the piano screen, clicks, key taps,
 * the waits on the app's threads and main looper, fields the code keeps to itself, the song server.
 */
public final class PianoTestSupport {
    private PianoTestSupport() {}

    /**
     * Forgets the process-wide state that a previous test's application left (the singletons keep
     * their first Context), so the next start is a first start.
     */
    public static void freshStart() {
        // The target is null because "instance" is static; a class without that field makes set
        // throw an AssertionError.
        for (Class<?> c : new Class<?>[] {Session.class, com.FenmeTix.classicNoAd.preferences.Session.class}) {
            set(null, c, "instance", null);
        }
        // Static counters outlive one test's application, so they go back to zero here rather than
        // adding to what an earlier test counted.
        AchievementsCollection.clickCounter = 0;
        AchievementsCollection.playCounter = 0;
        AchievementsCollection.learnCounter = 0;
        // The dialog and navigation flags are put back to their cleared values for the same
        // reason: static state survives from one test to the next in the same class loader.
        Global.REMEMBER_SEARCH = false;
        Global.BACK_BUTTON_BLOCKED = false;
        Global.LAST_ACHIEVEMENT = null;
        Global.ACHIEVEMENT_DIALOG = false;
        Global.LEVEL_DIALOG = false;
    }

    /** The launcher activity, started and settled by the host's start. */
    public static PianoActivity start() {
        try {
            // Start.launch is declared to throw Exception; wrapping it means callers need no
            // throws clause and a failed start reads as a test failure.
            return (PianoActivity) Start.launch();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view, which must take the click, and runs what the click posted. */
    public static void click(View v) {
        // performClick is true only when a listener handled the click, so a view with no listener
        // fails here rather than being clicked silently.
        assertTrue("clickable " + v, v.performClick());
        idle();
    }

    /** Clicks the view under root, which must show. */
    public static void click(View root, int id) {
        View v = root.findViewById(id);
        // The null check comes first so a missing id gives a failed assertion naming the resource,
        // not a NullPointerException.
        assertTrue("view " + root.getResources().getResourceEntryName(id) + " shown", v != null && v.isShown());
        click(v);
    }

    public static void click(PianoActivity activity, int id) {
        // The decor view is the root of the activity's whole window, so ids in the toolbar and in
        // any fragment are found.
        click(activity.getWindow().getDecorView(), id);
    }

    public static void idle() {
        // Runs everything due on the paused main looper without moving its clock, so delayed posts
        // stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the app's threads run sleepMillis of real time, then the main looper run what is due
     * within advanceMillis more of its clock (0: what is due now).
     */
    public static void step(long sleepMillis, long advanceMillis) {
        try {
            Thread.sleep(sleepMillis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // idleFor moves the looper clock by advanceMillis and runs each task that comes due on the
        // way; with 0 only tasks already due run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(advanceMillis));
    }

    /** Steps once, then until done; fails when timeoutMillis of real time pass first. */
    public static void runUntil(BooleanSupplier done, long sleepMillis, long advanceMillis, long timeoutMillis) {
        // The deadline is on the wall clock, not the looper clock, so advancing the looper never
        // uses up the timeout.
        long end = System.currentTimeMillis() + timeoutMillis;
        // do-while steps at least once even when done is already true, so work posted just before
        // the call still runs. Timeout is checked before done, so a condition that first holds on
        // the step that passes the deadline still fails.
        do {
            step(sleepMillis, advanceMillis);
            assertTrue("timed out", System.currentTimeMillis() < end);
        } while (!done.getAsBoolean());
    }

    /** Waits (real time, looper idled, its clock still) until done; fails after 5 s. */
    public static void await(BooleanSupplier done) {
        // With a 20 ms sleep there are roughly 250 steps before 5 s pass; delayed main-thread
        // tasks never come due because the clock stays still.
        runUntil(done, 20, 0, 5000);
    }

    /** One finger (pointer 0) down (or up) on the middle of the n-th white key shown, in its lower half. */
    public static void touchShownWhiteKey(Keyboard keyboard, int action, int n) {
        // Integer division: for example, a width of 1080 with 7 keys shown gives 154, so n = 2
        // touches x = 308 + 77 = 385. Any pixels left over by the division lie past the last key.
        int width = com.FenmeTix.globals.GPXSet.SCREEN_WIDTH / keyboard.WHITE_KEYS_COUNT_TO_SHOW;
        long t = android.os.SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and meta state is 0.
        MotionEvent ev = MotionEvent.obtain(t, t, action, n * width + width / 2f, keyboard.getHeight() * 3 / 4f, 0);
        keyboard.dispatchTouchEvent(ev);
        // The event goes back to the pool after dispatch and must not be used again.
        ev.recycle();
    }

    public static Fragment fragment(PianoActivity activity) {
        // The fragment currently in the container, or null when none is there.
        return activity.getSupportFragmentManager().findFragmentById(R.id.piano_activity_fragment_container);
    }

    /** Key positions that the instrument is sounding now. */
    @SuppressWarnings("unchecked")
    public static List<Integer> sounding(MidiInstrument instrument) {
        // The copy is made while holding the instrument's monitor and then returned, so callers
        // can iterate it without the lock while the live list goes on changing.
        synchronized (instrument) {
            return new ArrayList<>((List<Integer>) get(instrument, MidiInstrument.class, "activeKeys"));
        }
    }

    /**
     * Starts the song-server stand-in on the port of the setting, serving the songs under the
     * folder, and waits until the app has logged in to it afresh. The token request of the
     * application's start, sent when no server listened, has failed first, so that it cannot
     * reach this server and replace the token later.
     */
    public static SongServer startSongServer(File songs) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Waits for the startup token request's failure, logged under tag "error" with message
        // "token", before any server listens.
        await(() -> ShadowLog.getLogsForTag("error").stream().anyMatch(log -> "token".equals(log.msg)));
        // The port comes from the base URL resource; URI.getPort gives -1 when that URL names no
        // port.
        SongServer server = new SongServer(URI.create(app.getString(R.string.server_base_url)).getPort(),
                app.getString(R.string.server_login), app.getString(R.string.server_password), songs);
        server.start();
        // The old token may be null; keeping it lets the wait below require a token that differs
        // from it, meaning a new login.
        String old = ServiceGenerator.getToken();
        ServiceGenerator.init(app);
        // The null check comes first because there is no token until a login succeeds.
        await(() -> ServiceGenerator.getToken() != null && !ServiceGenerator.getToken().equals(old));
        return server;
    }

    /** A field that the tests read but the code keeps to its own package or class. */
    public static Object get(Object target, Class<?> declaring, String name) {
        try {
            // getDeclaredField sees only fields declared on that exact class, not inherited ones,
            // so declaring must be the class that declares the field.
            Field f = declaring.getDeclaredField(name);
            // Lifts the private and package access checks for this Field object.
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Pass a null target for static fields, as freshStart does.
     */
    public static void set(Object target, Class<?> declaring, String name, Object value) {
        try {
            Field f = declaring.getDeclaredField(name);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
