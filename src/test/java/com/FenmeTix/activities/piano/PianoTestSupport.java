package com.FenmeTix.activities.piano;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.FenmeTix.Start;
import com.FenmeTix.globals.Global;
import com.FenmeTix.keyboard.Keyboard;
import com.FenmeTix.preferences.Session;
import com.FenmeTix.preferences.achievements.AchievementsCollection;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** What the piano screen's tests share: a fresh first start, clicks and key taps on the screen. */
public final class PianoTestSupport {
    private PianoTestSupport() {}

    /**
     * Forgets the process-wide state that a previous test's application left (the singletons keep
     * their first Context), so the next start is a first start.
     */
    public static void freshStart() {
        for (Class<?> c : new Class<?>[] {Session.class, com.FenmeTix.classicNoAd.preferences.Session.class}) {
            set(null, c, "instance", null);
        }
        AchievementsCollection.clickCounter = 0;
        AchievementsCollection.playCounter = 0;
        AchievementsCollection.learnCounter = 0;
        Global.REMEMBER_SEARCH = false;
        Global.BACK_BUTTON_BLOCKED = false;
        Global.LAST_ACHIEVEMENT = null;
        Global.ACHIEVEMENT_DIALOG = false;
        Global.LEVEL_DIALOG = false;
    }

    /** The launcher activity, started and settled by the host's start. */
    public static PianoActivity start() throws Exception {
        return (PianoActivity) Start.launch();
    }

    public static void click(View root, int id) {
        View v = root.findViewById(id);
        assertTrue("view " + root.getResources().getResourceEntryName(id) + " shown", v != null && v.isShown());
        v.performClick();
        idle();
    }

    public static void click(PianoActivity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (real time, looper idled) until the condition holds or 5 s pass. */
    public static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        return condition.getAsBoolean();
    }

    /** One finger down (or up) on the middle of the n-th white key shown. */
    public static void touchShownWhiteKey(Keyboard keyboard, int action, int n) {
        int width = com.FenmeTix.globals.GPXSet.SCREEN_WIDTH / keyboard.WHITE_KEYS_COUNT_TO_SHOW;
        long t = android.os.SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(t, t, action, n * width + width / 2f, keyboard.getHeight() * 3 / 4f, 0);
        keyboard.dispatchTouchEvent(ev);
        ev.recycle();
    }

    public static Fragment fragment(PianoActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(com.FenmeTix.R.id.piano_activity_fragment_container);
    }

    /** Key positions that the instrument is sounding now. */
    @SuppressWarnings("unchecked")
    public static List<Integer> sounding(Keyboard keyboard) {
        Object instrument = keyboard.getInstrument();
        synchronized (instrument) {
            return new ArrayList<>((List<Integer>) get(instrument, instrument.getClass(), "activeKeys"));
        }
    }

    public static Object get(Object target, Class<?> declaring, String name) {
        try {
            Field f = declaring.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object target, Class<?> declaring, String name, Object value) {
        try {
            Field f = declaring.getDeclaredField(name);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
