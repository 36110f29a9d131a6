/*
 * Robolectric tests for play mode on the cat song. A test starts the song, plays it to the
 * completion dialog, checks the score text and the cash, goes back and plays again. play() presses
 * start, then on every poll either moves one finger onto the due key or leaves the keys alone. It
 * stops once the dialog under PLAY_COMPLETED_TAG is resumed and compares the dialog's text with
 * its correctness argument. The two rounds are compared, so a round with the right keys must earn
 * more than one with no keys. Another test leaves during loading and expects the instrument off.
 */
package com.FenmeTix.activities.modes.playmode;

import static com.FenmeTix.activities.modes.ModesTestSupport.touchWhiteKey;
import static com.FenmeTix.activities.piano.PianoTestSupport.get;
import static com.FenmeTix.activities.piano.PianoTestSupport.runUntil;
import static com.FenmeTix.activities.piano.PianoTestSupport.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.FenmeTix.R;
import com.FenmeTix.activities.modes.ModesTestSupport;
import com.FenmeTix.globals.Global;
import com.FenmeTix.keyboard.Keyboard;
import com.FenmeTix.keyboard.PlayModeKeyboard;
import com.FenmeTix.preferences.Cash;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

/** P11: play mode scores how much of the song was played right, pays for it, and plays again. */
@RunWith(RobolectricTestRunner.class)
public class PlayModeActivityTest {
    private ActivityController<PlayModeActivity> controller;
    private PlayModeActivity activity;
    private PlayModeKeyboard keyboard;

    @Before
    public void setUp() throws Exception {
        controller = Robolectric.buildActivity(PlayModeActivity.class, ModesTestSupport.catSong(PlayModeActivity.class)).setup();
        activity = controller.get();
        keyboard = activity.playModeKeyboard;
    }

    @After
    public void tearDown() {
        // Lets queued work run before the pause ends the test.
        step(5, 10);
        controller.pause();
    }

    @Test
    public void playingTheRightKeysEarnsMoreThanPlayingNoneAndAgainRestarts() {
        Cash cash = Cash.getInstance(activity);
        int before = cash.getCash();
        DialogFragment first = play(true);
        int earnedRight = cash.getCash() - before;
        // Earnings are the truncated product. For example, if CASH_FOR_PERFECT_PLAY were 100 and
        // correctness 0.875, the cast would give 87.
        assertEquals((int) (Global.CASH_FOR_PERFECT_PLAY * first.getArguments().getDouble("correctness")), earnedRight);

        first.getView().findViewById(R.id.completed_dialog_back_btn).performClick();
        step(5, 10);
        // Back shows the start layer again, ready for a second round.
        assertEquals(View.VISIBLE, activity.startRl.getVisibility());
        before = cash.getCash();
        DialogFragment second = play(false);
        // Each round ends with a new dialog instance, not the old one reused.
        assertNotSame(first, second);
        int earnedNone = cash.getCash() - before;
        assertTrue(earnedRight + " > " + earnedNone, earnedRight > earnedNone);
    }

    @Test
    public void leavingWhileTheSongLoadsLeavesNoInstrumentOn() throws Exception {
        PlayModeActivity leaving = ModesTestSupport.pausedWhileLoading(PlayModeActivity.class).get();
        assertFalse(leaving.playModeKeyboard.getInstrument().isOn());
    }

    /**
     * Starts the song and, when asked to, holds with one finger whatever key is due; returns the
     * dialog at the end after checking that it shows the share played right and the cash earned.
     */
    @SuppressWarnings("unchecked")
    private DialogFragment play(boolean holdTheRightKeys) {
        // The start button only appears once the song has loaded.
        runUntil(() -> activity.startBtn.getVisibility() == View.VISIBLE, 5, 20, 10000);
        activity.startBtn.performClick();
        assertEquals(View.GONE, activity.startRl.getVisibility());
        // The condition also acts: each call first moves the finger, then reports whether the
        // dialog is up.
        runUntil(() -> {
            if (holdTheRightKeys) {
                List<Integer> due = (List<Integer>) get(keyboard, PlayModeKeyboard.class, "keysToBePressed");
                Map<Integer, Integer> held = (Map<Integer, Integer>) get(keyboard, Keyboard.class, "keysPressed");
                // The entry under 0 is read as the key the one finger holds, or null when none is
                // held.
                Integer holding = held.get(0);
                Integer wanted = due.isEmpty() ? null : due.get(0);
                // Releases a held key that is no longer the first due key, including when nothing
                // is due.
                if (holding != null && !holding.equals(wanted))
                    touchWhiteKey(keyboard, MotionEvent.ACTION_UP, holding);
                // Presses the first due key unless it is already held, so a key that stays due
                // over several polls is pressed only once.
                if (wanted != null && !wanted.equals(holding))
                    touchWhiteKey(keyboard, MotionEvent.ACTION_DOWN, wanted);
            }
            DialogFragment d = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(Global.PLAY_COMPLETED_TAG);
            return d != null && d.isResumed();
        }, 5, 50, 30000);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(Global.PLAY_COMPLETED_TAG);
        double correctness = dialog.getArguments().getDouble("correctness");
        String info = ((TextView) dialog.getView().findViewById(R.id.completed_dialog_info_tv)).getText().toString();
        // The +1e-9 keeps the percentage cast from dropping a point: 0.29 * 100 is
        // 28.999999999999996 in double, and the cast alone gives 28. The cash part uses the plain
        // cast, and the text ends with two spaces.
        assertEquals(activity.getString(R.string.play_mode_info1) + " " + (int) (correctness * 100 + 1e-9) + "% "
                + activity.getString(R.string.play_mode_info2) + " " + (int) (Global.CASH_FOR_PERFECT_PLAY * correctness) + "  ", info);
        return dialog;
    }
}
