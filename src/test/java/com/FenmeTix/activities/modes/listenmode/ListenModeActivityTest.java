/*
 * Robolectric tests for listen mode, which plays the cat song by itself. The first test calls step
 * repeatedly for up to 30 s of wall time, until the activity finishes. On each pass it notes every
 * key newly present in the keyboard's private keysToBePressed list and every key the instrument
 * sounds. At the end the background player must be completed and the new marks must equal the
 * melody with back-to-back repeats removed. The set of sounded keys must equal the set of marked
 * keys. The second test checks that leaving while the song loads turns no instrument on.
 */
package com.FenmeTix.activities.modes.listenmode;

import static com.FenmeTix.activities.modes.ModesTestSupport.CAT_MELODY;
import static com.FenmeTix.activities.piano.PianoTestSupport.get;
import static com.FenmeTix.activities.piano.PianoTestSupport.sounding;
import static com.FenmeTix.activities.piano.PianoTestSupport.step;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.FenmeTix.activities.modes.ModesTestSupport;
import com.FenmeTix.keyboard.ListenModeKeyboard;
import com.FenmeTix.keyboard.keysdispenser.KeysDispenser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.IntStream;

/** P10: listen mode plays the song's melody by itself over the accompaniment and ends with it. */
@RunWith(RobolectricTestRunner.class)
public class ListenModeActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void playsTheMelodyWithTheAccompanimentAndFinishes() throws Exception {
        ListenModeActivity activity = Robolectric.buildActivity(ListenModeActivity.class,
                ModesTestSupport.catSong(ListenModeActivity.class)).setup().get();
        KeysDispenser dispenser = activity.keysDispenser;
        ListenModeKeyboard keyboard = activity.listenModeKeyboard;

        // the keys marked in turn, and every key that sounded, until the song ends
        List<Integer> marked = new ArrayList<>();
        Set<Integer> sounded = new TreeSet<>();
        List<Integer> last = new ArrayList<>();
        // A wall-time limit, so a song that never ends fails the asserts instead of hanging the
        // run.
        long end = System.currentTimeMillis() + 30000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            step(5, 50);
            List<Integer> now = new ArrayList<>((List<Integer>) get(keyboard, ListenModeKeyboard.class, "keysToBePressed"));
            // Only keys missing from the previous snapshot count as new marks, so a key present in
            // consecutive snapshots is counted once.
            for (int key : now)
                if (!last.contains(key))
                    marked.add(key);
            last = now;
            // Guarded because getInstrument may return null here.
            if (keyboard.getInstrument() != null)
                sounded.addAll(sounding(keyboard.getInstrument()));
        }

        // The private mBackgroundMusicPlayer is read by reflection; its shadow state shows the
        // accompaniment ran to its end.
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED,
                shadowOf((MediaPlayer) get(dispenser, KeysDispenser.class, "mBackgroundMusicPlayer")).getState());
        // a key struck again at once stays marked, so repeats count once
        assertArrayEquals(withoutRepeats(CAT_MELODY), marked.stream().mapToInt(Integer::intValue).toArray());
        assertEquals(new TreeSet<>(marked), sounded);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingWhileTheSongLoadsLeavesNoInstrumentOn() throws Exception {
        ListenModeActivity activity = ModesTestSupport.pausedWhileLoading(ListenModeActivity.class).get();
        assertFalse(activity.listenModeKeyboard.getInstrument().isOn());
    }

    private static int[] withoutRepeats(int[] keys) {
        // Keeps index 0 and every key unlike the one before it; for example {5, 5, 7, 5} becomes
        // {5, 7, 5}.
        return IntStream.range(0, keys.length)
                .filter(i -> i == 0 || keys[i] != keys[i - 1]).map(i -> keys[i]).toArray();
    }
}
