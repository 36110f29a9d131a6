/*
 * Runs one two-finger gesture over the learning, playing and listening keyboards and checks that
 * each reports the same presses and releases and ends with no keys held. It then checks that a
 * falling note for a black key left of the shown range gets an x position off the left of the
 * screen. Private fields are read by reflection through get, and await waits for the squares,
 * which are filled later.
 */
package com.FenmeTix.keyboard;

import static com.FenmeTix.activities.piano.PianoTestSupport.await;
import static com.FenmeTix.activities.piano.PianoTestSupport.get;
import static com.FenmeTix.activities.piano.PianoTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.FenmeTix.globals.GPXSet;
import com.FenmeTix.instruments.midi.MidiInstrument;
import com.FenmeTix.keyboard.keysdispenser.KeysDispenser;
import com.FenmeTix.keyboard.keysdispenser.Square;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** P9-P11: the keyboards of the learning, playing and listening modes, and the falling notes. */
@RunWith(RobolectricTestRunner.class)
public class ModeKeyboardsTest {
    /**
     * WHITE is the y used by every touch here, low enough to miss the black keys.
     */
    private static final int HEIGHT = 400, WHITE = 300;

    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void fingersSlideAndLiftOffTheKeys() {
        // All three keyboards share the events list and the same gesture, so the expected list is
        // the same for each.
        for (Keyboard keyboard : new Keyboard[] {new LearningModeKeyboard(activity, null),
                new PlayModeKeyboard(activity, null), new ListenModeKeyboard(activity, null)}) {
            events.clear();
            show(keyboard);
            keyboard.setKeyboardListener(new Keyboard.KeyboardListener() {
                @Override public void onKeyboardCreated() { }
                @Override public void onKeyPressed(int pointer, int key) { events.add("on " + key); }
                @Override public void onKeyUnpressed(int pointer, int key) { events.add("off " + key); }
            });
            // Lets layout finish before the keyboard width is used for w.
            idle();
            keyboard.setInstrument(new MidiInstrument(activity, 0));
            keyboard.startInstrument();
            int w = GPXSet.SCREEN_WIDTH / keyboard.WHITE_KEYS_COUNT_TO_SHOW;

            // Rows here are {pointer id, x}. Pointer 0 goes down on key 0.
            touch(keyboard, MotionEvent.ACTION_DOWN, new float[][] {{0, w / 2f}});
            // Pointer 1 goes down on key 2.
            touch(keyboard, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[][] {{0, w / 2f}, {1, 2 * w + w / 2f}});
            // the second finger slides onto the next key, then the first off the lowest key
            touch(keyboard, MotionEvent.ACTION_MOVE, new float[][] {{0, w / 2f}, {1, 3 * w + w / 2f}});
            // Pointer 0 moves two key widths left of the keyboard, but no release is reported for
            // it yet.
            touch(keyboard, MotionEvent.ACTION_MOVE, new float[][] {{0, -2 * w}, {1, 3 * w + w / 2f}});
            // the first lifts there; the gesture is cancelled with the second off the keys too
            touch(keyboard, MotionEvent.ACTION_POINTER_UP, new float[][] {{0, -2 * w}, {1, 3 * w + w / 2f}});
            // Cancel comes only after pointer 1 has left the keys, and it must still release key
            // 3.
            touch(keyboard, MotionEvent.ACTION_CANCEL, new float[][] {{1, -2 * w}});

            assertEquals(keyboard.getClass().getSimpleName(), List.of("on 0", "on 2", "off 2", "on 3", "off 0", "off 3"), events);
            // The keyboard's private keysPressed map must be empty, so no key stays held after the
            // gesture.
            assertTrue(((Map<Integer, Integer>) get(keyboard, Keyboard.class, "keysPressed")).isEmpty());
            keyboard.clearInstrument();
        }
    }

    @Test
    public void aBlackNoteLeftOfTheShownKeysFallsOffScreen() {
        KeysDispenser dispenser = new KeysDispenser(activity, null);
        show(dispenser);
        idle();
        dispenser.setKeysDispenserListener(new KeysDispenser.KeysDispenserListener() {
            @Override public void onKeyTimeToBePressed(int key) { }
            @Override public void onKeyTimeToBeUnpressed(int key) { }
            @Override public void onCheckCorrectness() { }
            @Override public void onSquaresPrepared() { }
            @Override public void onSongFinished(double correctness) { }
        });
        // Shows 8 white keys starting at key position 20.
        dispenser.setKeysCountAndPosition(8, 20);
        // A#0, the black key after A0 (key position 0), while key positions 20 to 27 show
        dispenser.setNotes(new ArrayList<>(List.of(new int[] {0, 1, 22, 98}, new int[] {480, 0, 22, 98})));
        // Read by reflection and filled later, so the test waits until a square appears.
        List<?> squares = (List<?>) get(dispenser, KeysDispenser.class, "remainingSquares");
        await(() -> !squares.isEmpty());
        int w = GPXSet.SCREEN_WIDTH / 8;
        // The expected x is BLACK_KEY_X_BASE moved left by 20 white-key widths, one for each
        // position before the first shown key, which puts the square off screen.
        assertEquals((Integer) get(dispenser, KeysDispenser.class, "BLACK_KEY_X_BASE") - 20 * w,
                get(squares.get(0), Square.class, "xPosition"));
    }

    private void show(View view) {
        activity.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HEIGHT));
    }

    /** Dispatches one event to the keyboard; each row is {pointer id, x}, touching a white key's height. */
    private static void touch(Keyboard keyboard, int action, float[][] pointers) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[pointers.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers.length];
        for (int i = 0; i < pointers.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = (int) pointers[i][0];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = pointers[i][1];
            coords[i].y = WHITE;
        }
        long t = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(t, t, action, pointers.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        keyboard.dispatchTouchEvent(ev);
        ev.recycle();
    }
}
