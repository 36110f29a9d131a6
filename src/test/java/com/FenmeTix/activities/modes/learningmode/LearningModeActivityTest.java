/*
 * Robolectric tests for the learning-mode screen, opened on a bundled song with melody -1 and
 * driven through its start button, direct keyboard touches and the completion dialog. setUp builds
 * and resumes one activity per test and waits until the song has loaded. tearDown clears
 * isLearning, then finishes and pauses the activity. The helpers read the keyboard's private
 * keysToBePressed list by reflection. They treat a step as ready only when the activity is
 * learning, nothing is matched yet, the keyboard is not called and it has keys marked. Every test
 * presses startRefreshBtn before waiting for a step.
 */
package com.FenmeTix.activities.modes.learningmode;

import static com.FenmeTix.activities.modes.ModesTestSupport.CAT_MELODY;
import static com.FenmeTix.activities.modes.ModesTestSupport.CAT_SONG;
import static com.FenmeTix.activities.modes.ModesTestSupport.touchWhiteKey;
import static com.FenmeTix.activities.piano.PianoTestSupport.get;
import static com.FenmeTix.activities.piano.PianoTestSupport.idle;
import static com.FenmeTix.activities.piano.PianoTestSupport.runUntil;
import static com.FenmeTix.activities.piano.PianoTestSupport.sounding;
import static com.FenmeTix.activities.piano.PianoTestSupport.step;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;

import com.FenmeTix.R;
import com.FenmeTix.activities.modes.ModesTestSupport;
import com.FenmeTix.activities.modes.playmode.PlayModeActivity;
import com.FenmeTix.globals.Global;
import com.FenmeTix.keyboard.LearningModeKeyboard;
import com.FenmeTix.preferences.Cash;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** P9: a lesson marks each step's keys, waits for exactly those, and ends with a reward dialog. */
@RunWith(RobolectricTestRunner.class)
public class LearningModeActivityTest {
    /**
     * Made fresh in setUp for each test; the tests use it to pause, resume, save state and
     * recreate the screen.
     */
    private ActivityController<LearningModeActivity> controller;
    private LearningModeActivity activity;
    private LearningModeKeyboard keyboard;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Done before the activity is built, so the screen starts with the piano sessions already
        // open.
        ModesTestSupport.openPianoSessions(app);
        // as PianoActivity.learnWelcome and PickSongFragment start a bundled song
        Intent intent = new Intent(app, LearningModeActivity.class)
                .putExtra("song_file_name", CAT_SONG).putExtra("song_melody", -1);
        // Robolectric's setup() takes the activity through create, start and resume, so its views
        // and keyboard exist on the next lines.
        controller = Robolectric.buildActivity(LearningModeActivity.class, intent).setup();
        activity = controller.get();
        keyboard = activity.learningModeKeyboard;
        // Waits until song is set, has notes, and its last row begins with -1. The lesson is then
        // complete before any test starts it.
        runUntil(() -> activity.song != null && !activity.song.notes.isEmpty()
                && activity.song.notes.get(activity.song.notes.size() - 1)[0] == -1, 5, 20, 10000);
    }

    @After
    public void tearDown() {
        // ButterKnife's clicks are enabled again by a post of the last click
        idle();
        // Cleared before finish so the activity is not left in the learning state that
        // waitingForKeys and completedDialog check.
        activity.isLearning = false;
        activity.finish();
        controller.pause();
    }

    @Test
    public void lessonWaitsForTheMarkedKeysPaysAndRestarts() {
        Cash cash = Cash.getInstance(activity);
        int before = cash.getCash();
        // Starts the lesson; no step marks keys until this click.
        activity.startRefreshBtn.performClick();

        // the first step marks C4 alone; another key does not move the lesson on
        runUntil(this::waitingForKeys, 5, 5, 5000);
        assertEquals(List.of(23), keysToBePressed());
        // Key 25 is not the marked key. The down/up pair must leave wasMatched false and the
        // marked list unchanged.
        touchWhiteKey(keyboard, MotionEvent.ACTION_DOWN, 25);
        touchWhiteKey(keyboard, MotionEvent.ACTION_UP, 25);
        // Gives the lesson time to react to the wrong key before the checks.
        step(5, 50);
        assertFalse(activity.wasMatched);
        assertEquals(List.of(23), keysToBePressed());

        // a pause in the middle of the lesson leaves the keys playing
        assertArrayEquals(CAT_MELODY, playLesson(() -> controller.pause().resume()));
        DialogFragment done = completedDialog();
        // One finished lesson adds exactly CASH_FOR_LESSON to the balance.
        assertEquals(before + Global.CASH_FOR_LESSON, cash.getCash());

        // restart, then start again: the lesson runs once more and pays once more
        done.getView().findViewById(R.id.completed_dialog_back_btn).performClick();
        step(5, 10);
        activity.startRefreshBtn.performClick();
        assertArrayEquals(CAT_MELODY, playLesson(null));
        done = completedDialog();
        // A balance of two payments shows that each completion pays, not only the first.
        assertEquals(before + 2 * Global.CASH_FOR_LESSON, cash.getCash());

        // the keyboard button goes back to the piano screen beneath
        View keyboardButton = done.getView().findViewById(R.id.completed_dialog_keyboard_ib);
        assertEquals(View.VISIBLE, keyboardButton.getVisibility());
        keyboardButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playButtonOpensPlayModeOnTheSameSongAndMelody() {
        activity.startRefreshBtn.performClick();
        playLesson(null);
        completedDialog().getView().findViewById(R.id.completed_dialog_ok_btn).performClick();

        // Play mode must get the same file name and the same melody -1 the lesson was opened with;
        // 0 is the default, so a missing extra fails.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayModeActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(CAT_SONG, play.getStringExtra("song_file_name"));
        assertEquals(-1, play.getIntExtra("song_melody", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingAsTheLessonEndsStillPaysAndTheDialogWaits() {
        Cash cash = Cash.getInstance(activity);
        int before = cash.getCash();
        activity.startRefreshBtn.performClick();
        playLesson(null);
        // The lesson flag drops before the dialog is shown, which leaves a gap in which to leave
        // the screen.
        runUntil(() -> !activity.isLearning, 5, 0, 5000);
        // Home before the dialog is due: the screen saves its state
        controller.pause().saveInstanceState(new Bundle()).stop();
        // Time passes while the activity is stopped; the cash must already have been added by the
        // end of it.
        step(5, 1100);
        assertEquals(before + Global.CASH_FOR_LESSON, cash.getCash());
        controller.start().resume();
        // completedDialog waits until the dialog is resumed, which can only happen once the screen
        // is back.
        completedDialog();
    }

    @Test
    public void aLessonEndsWithItsScreen() throws Exception {
        activity.startRefreshBtn.performClick();
        runUntil(this::waitingForKeys, 5, 5, 5000);
        // The private learningThread is read by reflection before recreate replaces the activity
        // that owns it.
        Thread lesson = (Thread) get(activity, LearningModeActivity.class, "learningThread");
        // turning the phone makes the screen anew
        controller.recreate();
        // join waits at most 2 s; the old screen's thread must have ended by then.
        lesson.join(2000);
        assertFalse(lesson.isAlive());
    }

    /** Holds each marked key in turn with one finger; returns the keys marked, step by step. */
    private int[] playLesson(Runnable afterFirstStep) {
        List<Integer> marked = new ArrayList<>();
        // One pass per melody note. Each pass waits for the next step, which must mark exactly one
        // key.
        while (marked.size() < CAT_MELODY.length) {
            runUntil(this::waitingForKeys, 5, 5, 5000);
            List<Integer> keys = keysToBePressed();
            assertEquals(1, keys.size());
            int key = keys.get(0);
            marked.add(key);
            touchWhiteKey(keyboard, MotionEvent.ACTION_DOWN, key);
            // Checked while the key is still held: the key sounds and the match is recorded before
            // the release.
            assertTrue("key " + key + " sounds", sounding(keyboard.getInstrument()).contains(key));
            assertTrue(activity.wasMatched);
            touchWhiteKey(keyboard, MotionEvent.ACTION_UP, key);
            // Runs the hook once, after the first key's release, so the interruption falls in the
            // middle of the lesson.
            if (marked.size() == 1 && afterFirstStep != null)
                afterFirstStep.run();
        }
        int[] result = new int[marked.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = marked.get(i);
        return result;
    }

    /** The lesson thread waits for a match and the keyboard shows what to press. */
    private boolean waitingForKeys() {
        // All four must hold. An empty marked list counts as not ready even while learning.
        return activity.isLearning && !activity.wasMatched && !keyboard.called && !keysToBePressed().isEmpty();
    }

    private DialogFragment completedDialog() {
        // The dialog must be both added under LEARN_COMPLETED_TAG and resumed, so its view exists
        // for the button clicks that follow.
        runUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(Global.LEARN_COMPLETED_TAG) != null
                && activity.getSupportFragmentManager().findFragmentByTag(Global.LEARN_COMPLETED_TAG).isResumed(), 5, 100, 5000);
        // By the time the dialog shows, the lesson has stopped.
        assertFalse(activity.isLearning);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(Global.LEARN_COMPLETED_TAG);
    }

    @SuppressWarnings("unchecked")
    private List<Integer> keysToBePressed() {
        // Copied so that later changes by the lesson do not alter the list a test compares.
        return new ArrayList<>((List<Integer>) get(keyboard, LearningModeKeyboard.class, "keysToBePressed"));
    }
}
