/*
 * Tracks achievement unlocks and progress in SharedPreferences, in groups where only the current
 * group is active, and passes the XP earned to LevelSession. Event hooks such as click,
 * checkPlayProgress, checkLearnProgress, increaseTimer and setProgress compare counters or stored
 * values with the current group's Achievement quantities and call setAchievement. That method
 * records the unlock, awards XP, may advance the group and reports it to Google Play Games. The
 * click, play and learn counters live as statics on AchievementsCollection and saveState mirrors
 * them to preferences. newInstance must run before getInstance, and LevelSession.getInstance()
 * must be non-null once XP is awarded.
 */
package com.FenmeTix.preferences.achievements;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.FenmeTix.globals.Global;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import timber.log.Timber;

public class AchievementsSession {

    /**
     * The click, play and learn names are never keys by themselves; saveState and the constructor
     * append them to ACHIEVEMENT_PROGRESS.
     */
    private final String ACHIEVEMENT_KEY = "achievementKey";
    private final String ACHIEVEMENT_PROGRESS = "achievementProgress";
    private final String ACHIEVEMENT_GROUP = "achievementGroup";
    private final String ACHIEVEMENT_TIMER = "achievementTimer";
    private final String ACHIEVEMENT_CLICK = "achievementClick";
    private final String ACHIEVEMENT_PLAY = "achievementPlay";
    private final String ACHIEVEMENT_LEARN = "achievementLearn";
    /**
     * Each newInstance call replaces this, and getInstance returns null until the first call.
     */
    private static AchievementsSession instance;
    private SharedPreferences sharedPrefs;
    private SharedPreferences.Editor editor;
    /**
     * May be null; setAchievement checks before showing it.
     */
    private View explMark;

    GoogleApiClient mGoogleApiClient;

    private AchievementsSession(SharedPreferences sharedPrefs, View explMark) {
        this.sharedPrefs = sharedPrefs;
        this.editor = this.sharedPrefs.edit();
        this.explMark = explMark;
        // A counter that is already non-zero in the statics is kept over the stored value, so a
        // session built while the app runs does not roll it back.
        if (AchievementsCollection.clickCounter == 0) {
            AchievementsCollection.clickCounter = getProgress(ACHIEVEMENT_CLICK);
        }
        if (AchievementsCollection.playCounter == 0) {
            AchievementsCollection.playCounter = getProgress(ACHIEVEMENT_PLAY);
        }
        if (AchievementsCollection.learnCounter == 0) {
            AchievementsCollection.learnCounter = getProgress(ACHIEVEMENT_LEARN);
        } else
            saveState();

    }

    public static AchievementsSession newInstance(View explMark, SharedPreferences sharedPrefs, Context context) {
        // Context is accepted but not passed on.
        instance = new AchievementsSession(sharedPrefs, explMark);
        return instance;
    }

    public static AchievementsSession getInstance() {
        return instance;
    }

    public void setClient(GoogleApiClient client) {
        this.mGoogleApiClient = client;
    }

    private void saveState() {
        // Each put is applied on its own, and apply queues an asynchronous disk write.
        editor.putInt(ACHIEVEMENT_PROGRESS + ACHIEVEMENT_CLICK, AchievementsCollection.clickCounter).apply();
        editor.putInt(ACHIEVEMENT_PROGRESS + ACHIEVEMENT_PLAY, AchievementsCollection.playCounter).apply();
        editor.putInt(ACHIEVEMENT_PROGRESS + ACHIEVEMENT_LEARN, AchievementsCollection.learnCounter).apply();

    }

    public int getAchievementGroup() {
        return sharedPrefs.getInt(ACHIEVEMENT_GROUP, 0);
    }

    private void increaseAchievementGroup() {
        // This put has no apply of its own; the apply calls in saveState go through the same
        // editor and commit it along with the reset counters.
        editor.putInt(ACHIEVEMENT_GROUP, getAchievementGroup() + 1);
        // The new group's goals count from zero, and its timer is reset as well.
        AchievementsCollection.clickCounter = 0;
        AchievementsCollection.playCounter = 0;
        AchievementsCollection.learnCounter = 0;
        saveState();
        resetTimer();
    }

    public boolean getAchievement(int key) {
        // The key is the group and slot number concatenated onto the prefix, so group 1, slot 2
        // reads "achievementKey12". An unset key means locked.
        return sharedPrefs.getBoolean(ACHIEVEMENT_KEY + getAchievementGroup() + key, false);
    }

    public void setAchievement(boolean value, int key) {
        // Repeat calls for an unlocked slot do nothing, so XP is granted once per slot per group.
        if (!getAchievement(key)) {
            try {
                // The name and dialog flag are left in Global for UI code to show.
                Global.LAST_ACHIEVEMENT = AchievementsCollection.ACHIEVEMENTS.get(getAchievementGroup()).getAchievements()[key].getName();
                if (explMark != null)
                    explMark.setVisibility(View.VISIBLE);
                Global.ACHIEVEMENT_DIALOG = true;
                LevelSession.getInstance().increaseXP(AchievementsCollection.ACHIEVEMENTS.get(getAchievementGroup()).getAchievements()[key].getXp());
                // The value is stored under the current group before checkAchievementGroup runs,
                // so this unlock counts toward completing slots 0 to 2.
                editor.putBoolean(ACHIEVEMENT_KEY + getAchievementGroup() + key, value).apply();
                // Read before the group may advance, so the unlock names this achievement.
                String googlePlayId = AchievementsCollection.ACHIEVEMENTS.get(getAchievementGroup()).getAchievements()[key].getGooglePlayId();
                checkAchievementGroup();
                LevelSession.getInstance().checkXP();
                unlockOnGooglePlay(googlePlayId);
            } catch (Exception e) {
                Timber.e(e);
            }

        }
    }

    private void unlockOnGooglePlay(String id) {
        // With no client set, the unlock is not reported and this class does not retry it.
        if (mGoogleApiClient != null)
            Games.Achievements.unlock(mGoogleApiClient, id);
    }

    /**
     * The group advances only when slots 0, 1 and 2 are all unlocked, and never past the last
     * group, which stays once done.
     */
    private void checkAchievementGroup() {
        if (getAchievement(0) && getAchievement(1) && getAchievement(2) && getAchievementGroup() + 1 < AchievementsCollection.ACHIEVEMENTS.size())
            increaseAchievementGroup();
    }


    public void setProgress(int value, int key) {
        // For group 2 and key 5 the key is "achievementProgress25". The check runs right after the
        // write so that reaching the quantity unlocks at once.
        editor.putInt(ACHIEVEMENT_PROGRESS + getAchievementGroup() + key, value).apply();
        checkProgress(key);
    }

    public int getProgress(int key) {
        return sharedPrefs.getInt(ACHIEVEMENT_PROGRESS + getAchievementGroup() + key, 0);
    }

    private int getProgress(String key) {
        return sharedPrefs.getInt(ACHIEVEMENT_PROGRESS + key, 0);
    }

    private void checkProgress(int key) {
        Achievement[] achievements = AchievementsCollection.ACHIEVEMENTS.get(getAchievementGroup()).getAchievements();
        // Unlocks when the stored progress is at or above the target.
        if (achievements[key].getQuantitity() <= getProgress(key)) {
            setAchievement(true, key);
        }
    }

    private void checkClickProgress() {
        Achievement[] achievements = AchievementsCollection.ACHIEVEMENTS.get(getAchievementGroup()).getAchievements();
        // The slots are tested in order 0, 1 and 2, and at most one is passed to setAchievement
        // per call. A later slot is tested only when an earlier one does not match, whether or not
        // that earlier one is already unlocked.
        if (achievements[0].getType() == AchievementsType.PIANO_KEYS && achievements[0].getQuantitity() <= AchievementsCollection.clickCounter)
            setAchievement(true, 0);
        else {
            if (achievements[1].getType() == AchievementsType.PIANO_KEYS && achievements[1].getQuantitity() <= AchievementsCollection.clickCounter)
                setAchievement(true, 1);
            else {
                if (achievements[2].getType() == AchievementsType.PIANO_KEYS && achievements[2].getQuantitity() <= AchievementsCollection.clickCounter)
                    setAchievement(true, 2);
            }
        }
    }

    public void checkLearnProgress() {
        Achievement[] achievements = AchievementsCollection.ACHIEVEMENTS.get(getAchievementGroup()).getAchievements();
        // Same slot order and single-unlock rule as checkClickProgress, against learnCounter.
        if (achievements[0].getType() == AchievementsType.LEARN_MODE && achievements[0].getQuantitity() <= AchievementsCollection.learnCounter)
            setAchievement(true, 0);
        else {
            if (achievements[1].getType() == AchievementsType.LEARN_MODE && achievements[1].getQuantitity() <= AchievementsCollection.learnCounter)
                setAchievement(true, 1);
            else {
                if (achievements[2].getType() == AchievementsType.LEARN_MODE && achievements[2].getQuantitity() <= AchievementsCollection.learnCounter)
                    setAchievement(true, 2);
            }
        }
    }

    public void checkPlayProgress() {
        Achievement[] achievements = AchievementsCollection.ACHIEVEMENTS.get(getAchievementGroup()).getAchievements();
        // Same rule again, against playCounter.
        if (achievements[0].getType() == AchievementsType.PLAY_MODE && achievements[0].getQuantitity() <= AchievementsCollection.playCounter)
            setAchievement(true, 0);
        else {
            if (achievements[1].getType() == AchievementsType.PLAY_MODE && achievements[1].getQuantitity() <= AchievementsCollection.playCounter)
                setAchievement(true, 1);
            else {
                if (achievements[2].getType() == AchievementsType.PLAY_MODE && achievements[2].getQuantitity() <= AchievementsCollection.playCounter)
                    setAchievement(true, 2);
            }
        }
    }

    public int getTimer() {
        return sharedPrefs.getInt(ACHIEVEMENT_TIMER, 0);
    }

    public void setTimer(int value) {
        editor.putInt(ACHIEVEMENT_TIMER, value).apply();
    }

    public void resetTimer() {
        setTimer(0);
    }

    public void increaseTimer(int value) {
        Achievement[] achievements = AchievementsCollection.ACHIEVEMENTS.get(getAchievementGroup()).getAchievements();
        // The stored timer is read before this call's value is added, and the comparison is
        // strict. A target of 60 with a timer of 60 does not unlock; it unlocks on the next call,
        // after the timer has reached 60 + value.
        if (achievements[0].getType() == AchievementsType.KEYBOARD && achievements[0].getQuantitity() < getTimer())
            setAchievement(true, 0);
        else {
            if (achievements[1].getType() == AchievementsType.KEYBOARD && achievements[1].getQuantitity() < getTimer())
                setAchievement(true, 1);
            else {
                if (achievements[2].getType() == AchievementsType.KEYBOARD && achievements[2].getQuantitity() < getTimer())
                    setAchievement(true, 2);
            }
        }
        editor.putInt(ACHIEVEMENT_TIMER, getTimer() + value).apply();
    }

    public void click() {
        // Reloads any counter that is zero from the current group's progress slots 1, 10 and 19
        // before counting this click.
        if (AchievementsCollection.clickCounter == 0) {
            AchievementsCollection.clickCounter = getProgress(1);
        }
        if (AchievementsCollection.playCounter == 0) {
            AchievementsCollection.playCounter = getProgress(10);
        }
        if (AchievementsCollection.learnCounter == 0) {
            AchievementsCollection.learnCounter = getProgress(19);
        }
        saveState();
        AchievementsCollection.clickCounter++;
        // Checks run every 10th click and award XP every 20th. Going from 19 to 20 triggers both.
        if (AchievementsCollection.clickCounter % 10 == 0)
            checkClickProgress();
        if (AchievementsCollection.clickCounter % 20 == 0)
            LevelSession.getInstance().increaseXP(XPConstants.CLICKS_XP);
    }
}
