/*
 * Holds a snapshot of the lesson state, the firstTime and isLearning flags, the keyboard and the
 * song, set once in the constructor and exposed only through getters; the flags are copied values,
 * so later changes to the activity's flags are not seen here.
 */
package com.FenmeTix.activities.modes.learningmode;

import com.FenmeTix.keyboard.LearningModeKeyboard;
import com.FenmeTix.utils.songloader.Song;

public class LearningTaskData {
    private boolean firstTime;
    private boolean isLearning;
    private LearningModeKeyboard learningModeKeyboard;
    private Song song;

    public LearningTaskData(boolean firstTime, boolean isLearning,
                            LearningModeKeyboard learningModeKeyboard, Song song) {
        this.firstTime = firstTime;
        this.isLearning = isLearning;
        this.learningModeKeyboard = learningModeKeyboard;
        this.song = song;
    }

    public boolean isFirstTime() {
        return firstTime;
    }

    public LearningModeKeyboard getLearningModeKeyboard() {
        return learningModeKeyboard;
    }

    public Song getSong() {
        return song;
    }

    public boolean isLearning() {
        return isLearning;
    }
}
