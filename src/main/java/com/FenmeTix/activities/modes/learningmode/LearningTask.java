package com.FenmeTix.activities.modes.learningmode;

import com.FenmeTix.globals.Global;
import com.FenmeTix.instruments.midi.MidiNotes;
import com.FenmeTix.preferences.Cash;

import timber.log.Timber;

/**
 * Walks song.notes in order on its own thread. Each note holds a time, an on flag (1 adds a key,
 * anything else removes one) and a note number. It pauses after each time step until the player
 * matches.
 */
public class LearningTask implements Runnable {
    private static final int THREAD_SLEEP_TIME = 10;
    private LearningModeActivity activity;
    /**
     * time is the current step, pos the index into song.notes, count the number of keys currently
     * marked to press.
     */
    int time, pos = 0, count = 0;

    public LearningTask(LearningModeActivity act){
        activity = act;
    }

    @Override public void run() {
        activity.learningModeKeyboard.clearKeysToBePressed();
        // Starts at the first note's time, so the first group is read without a pause. A song
        // holding only the -1 marker completes at once.
        time = activity.song.notes.get(0)[0];
        activity.isLearning = true;
        // Starts true so the first group is processed without a key press.
        activity.wasMatched = true;
        while(activity.isLearning){
            // One note is handled per 10 ms tick; a group of 4 notes takes about 40 ms to appear.
            sleep();
            if(activity.wasMatched) {
                // Keys still marked at the end marker close their group first (handleKey moves time
                // to -1 and waits for the match), so the last group is played too.
                if (activity.song.notes.get(pos)[0] == -1 && (count == 0 || time == -1)) {
                    completeLesson();
                } else {
                    handleKey();
                }
            }
        }
    }

    //region Keypad control
    private void handleKey(){
        //Wait for time change and matching of last input
        int[] note = activity.song.notes.get(pos);
        // A new time closes the current group: time advances but pos does not. If any key is
        // waiting, the loop pauses for a match. If count is 0 it reads on directly.
        if(note[0] != time){
            time = note[0];
            if(count > 0){
                nextKey();
            }
        }else{
            if(note[1] == 1){
                addKey(note);
            }else{
                removeKey(note);
            }
            pos++;
        }
    }
    private void nextKey(){
        // Set back to true by onMatchingPressed.
        activity.wasMatched = false;
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                activity.learningModeKeyboard.called = false;
                if(activity.firstTime){
                    // The keyboard is redrawn only for the first group after each start.
                    activity.learningModeKeyboard.invalidate();
                    activity.firstTime = false;
                }
            }
        });
    }
    private void removeKey(final int[] note){
        activity.handler.post(new Runnable() {
            @Override public void run() {
                activity.learningModeKeyboard.removeKeyToBePressed(MidiNotes.getPositionForNote(note[2], activity));
            }
        });
        // count changes here at once, while the keyboard update runs later on the UI thread.
        count--;
    }
    private void addKey(final int[] note){
        activity.handler.post(new Runnable() {
            @Override public void run() {
                activity.learningModeKeyboard.addKeyToBePressed(MidiNotes.getPositionForNote(note[2], activity));
            }
        });
        count++;
    }
    //endregion

    //Called once end of song was reached
    private void completeLesson(){
        // Ends the run loop. The dialog and the reward follow 1000 ms later on the UI thread, even
        // when the screen has saved its state by then; the dialog then shows on return.
        activity.isLearning = false;
        activity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.learningModeKeyboard.stopInstrument();
                activity.getSupportFragmentManager().beginTransaction().add(
                        LessonCompletedDialog.newInstance(), Global.LEARN_COMPLETED_TAG).commitAllowingStateLoss();
                // The reward is added every time a lesson completes, including restarts.
                Cash.getInstance(activity).addCash(Global.CASH_FOR_LESSON);
            }
        }, 1000);
    }
    private void sleep(){
        try {
            Thread.sleep(THREAD_SLEEP_TIME);
        } catch (Exception e) {
            // An interrupted sleep is only logged; the loop stops only when isLearning is false.
            Timber.e(e);
        }
    }
}
