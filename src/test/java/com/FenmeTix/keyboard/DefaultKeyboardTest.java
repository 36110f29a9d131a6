/*
 * Drives a DefaultKeyboard inside a Robolectric activity with synthetic multi-touch events. The
 * listener records each key press and release as text in events, and sounding reports which keys
 * the instrument is still playing. setUp lays out the view, runs the main looper so the keyboard
 * is created, and then attaches and starts an instrument. tearDown clears it.
 */
package com.FenmeTix.keyboard;

import static com.FenmeTix.activities.piano.PianoTestSupport.runUntil;
import static com.FenmeTix.activities.piano.PianoTestSupport.sounding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.FenmeTix.globals.GPXSet;
import com.FenmeTix.instruments.midi.MidiInstrument;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** P3: the piano keyboard maps touches to keys and plays them on the current instrument. */
@RunWith(RobolectricTestRunner.class)
public class DefaultKeyboardTest {
    private static final int HEIGHT = 400;
    /**
     * The view is 400 high. Touches at y 300 hit only white keys, and touches at y 100 hit a black
     * key where one lies under x.
     */
    private static final int WHITE = 300, BLACK = 100; // y of a touch on a white / black key

    private DefaultKeyboard keyboard;
    private MidiInstrument instrument;
    private final List<String> events = new ArrayList<>();
    /**
     * Set by onKeyboardCreated. It is expected true once the looper has run in setUp.
     */
    private boolean created;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        keyboard = new DefaultKeyboard(activity, null);
        activity.setContentView(keyboard, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HEIGHT));
        keyboard.setKeyboardListener(new Keyboard.KeyboardListener() {
            @Override public void onKeyboardCreated() { created = true; }
            @Override public void onKeyPressed(int pointer, int key) { events.add("on " + key); }
            @Override public void onKeyUnpressed(int pointer, int key) { events.add("off " + key); }
        });
        // Running queued main-thread work lets layout finish and the created callback fire before
        // the instrument is attached.
        shadowOf(Looper.getMainLooper()).idle();
        instrument = new MidiInstrument(activity, 0);
        keyboard.setInstrument(instrument);
        keyboard.startInstrument();
    }

    @After
    public void tearDown() {
        keyboard.clearInstrument();
    }

    @Test
    public void twoFingersPlayTwoKeysAndReleaseStopsThem() throws Exception {
        assertTrue(created);
        // w is the width of one shown white key, so n * w + w / 2 is the middle of shown white key
        // n.
        int w = GPXSet.SCREEN_WIDTH / keyboard.WHITE_KEYS_COUNT_TO_SHOW;
        // finger 0 on the third white key (C1), finger 1 on the first black key (A#0)
        touch(MotionEvent.ACTION_DOWN, new float[][] {{2 * w + w / 2f, WHITE}});
        // Pointer index 1 goes into the action bits, so the second finger is the one going down. x
        // = w is the edge between the first two white keys, where the black key A#0 lies. It
        // reports 52, the first number after the 52 white keys.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[][] {{2 * w + w / 2f, WHITE}, {w, BLACK}});
        assertEquals(List.of("on 2", "on 52"), events);
        // Keys appear in the order the instrument reports them, with the newer key first.
        assertEquals(List.of(52, 2), sounding(instrument));

        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[][] {{2 * w + w / 2f, WHITE}, {w, BLACK}});
        touch(MotionEvent.ACTION_UP, new float[][] {{2 * w + w / 2f, WHITE}});
        // Lifting pointer 1 then pointer 0 releases 52 and then 2, in that order.
        assertEquals(List.of("on 2", "on 52", "off 52", "off 2"), events);
        // released keys fade out and stop
        runUntil(() -> sounding(instrument).isEmpty(), 20, 0, 3000);
        assertTrue(sounding(instrument).isEmpty());
    }

    @Test
    public void resizingAndScrollingMoveTheKeysUnderTheFinger() {
        // Showing 8 white keys makes w = width / 8. The middle of shown key 3 is key 3 while the
        // keys start at 0.
        keyboard.changeKeysCount(8);
        int w = GPXSet.SCREEN_WIDTH / 8;
        tap(3 * w + w / 2f, WHITE);
        // Starting at key position 20 moves the same touch to key 3 + 20 = 23.
        keyboard.changePosition(20);
        tap(3 * w + w / 2f, WHITE);
        // x = 4w is the edge after shown white key 23 (positions 20 to 27), and the black key
        // there reports 68.
        tap(4 * w, BLACK); // the black key after the fourth white key shown, C#4
        assertEquals(List.of("on 3", "off 3", "on 23", "off 23", "on 68", "off 68"), events);
        // 52 white keys minus 8 shown gives 44 possible start positions.
        assertEquals(52 - 8, keyboard.getKeysPositionRange());
    }

    @Test
    public void slidingChangesKeyAndCancelStopsAll() {
        int w = GPXSet.SCREEN_WIDTH / keyboard.WHITE_KEYS_COUNT_TO_SHOW;
        touch(MotionEvent.ACTION_DOWN, new float[][] {{w / 2f, WHITE}});
        // A 2-pixel slide stays on key 0 and adds no event.
        touch(MotionEvent.ACTION_MOVE, new float[][] {{w / 2f + 2, WHITE}});
        // Sliding to the next white key releases 0 and presses 1.
        touch(MotionEvent.ACTION_MOVE, new float[][] {{w + w / 2f, WHITE}});
        // a second finger on the held key does not play it again
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[][] {{w + w / 2f, WHITE}, {w + w / 2f, WHITE}});
        // Cancel releases the held key 1, so the second finger added nothing.
        touch(MotionEvent.ACTION_CANCEL, new float[][] {{w + w / 2f, WHITE}});
        assertEquals(List.of("on 0", "off 0", "on 1", "off 1"), events);
    }

    @Test
    public void aSecondFingerSlidesAndAFingerLiftsOffTheKeys() {
        int w = GPXSet.SCREEN_WIDTH / keyboard.WHITE_KEYS_COUNT_TO_SHOW;
        touch(MotionEvent.ACTION_DOWN, new float[][] {{w / 2f, WHITE}});
        // The second finger presses key 2 while key 0 is still held.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[][] {{w / 2f, WHITE}, {2 * w + w / 2f, WHITE}});
        // the second finger slides onto the next key
        touch(MotionEvent.ACTION_MOVE, new float[][] {{w / 2f, WHITE}, {3 * w + w / 2f, WHITE}});
        // Lifting pointer 1 releases key 3, the key it slid onto, not key 2.
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[][] {{w / 2f, WHITE}, {3 * w + w / 2f, WHITE}});
        // the first finger slides off the lowest key and lifts there
        touch(MotionEvent.ACTION_MOVE, new float[][] {{-2 * w, WHITE}});
        touch(MotionEvent.ACTION_UP, new float[][] {{-2 * w, WHITE}});
        // Sliding off and lifting the first finger adds only one release of key 0.
        assertEquals(List.of("on 0", "on 2", "off 2", "on 3", "off 3", "off 0"), events);
    }

    /**
     * One finger pressed and lifted at the same point.
     */
    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, new float[][] {{x, y}});
        touch(MotionEvent.ACTION_UP, new float[][] {{x, y}});
    }

    /** Dispatches one event; pointer ids are the indexes of xy. */
    private void touch(int action, float[][] xy) {
        // Pointer id i carries xy[i], so the index and id match. The pointer index in the action
        // then picks the finger of the same id.
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xy.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length];
        for (int i = 0; i < xy.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[i][0];
            coords[i].y = xy[i][1];
        }
        long t = SystemClock.uptimeMillis();
        // Every event has the same down and event time. Meta state, buttons, device, edge flags,
        // source and flags are 0, and precision is 1.
        MotionEvent ev = MotionEvent.obtain(t, t, action, xy.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        keyboard.dispatchTouchEvent(ev);
        // The obtained event is returned to the platform pool once dispatch is done.
        ev.recycle();
    }
}
