/*
 * Keeps four running counters in memory, loaded from preferences when the single instance is made,
 * and unlocks catalogue entries whose target a counter reaches. Callers add to a counter and then
 * call the matching check; increaseTimer and addSong do their own check. Unlocks and the set of
 * played songs are stored at once, but the counters only when saveState runs, so anything added
 * after the last saveState is lost when the process ends. An announced unlock leaves its id in
 * Flags for MainActivity to show.
 */
package com.FenmeTix.classicNoAd.preferences.achievements;

import android.content.Context;
import android.content.SharedPreferences;

import com.FenmeTix.classicNoAd.preferences.constants.Flags;
import com.FenmeTix.classicNoAd.utils.SharedPrefsProvider;

import java.util.HashSet;
import java.util.Set;

/**
 * The player's Piano Tiles achievements: the counters that the game feeds (taps, completed songs,
 * bonus tiles, play time, songs played) and which achievements are unlocked. Counters are kept in
 * memory and written by saveState; an unlock is written at once.
 */
public class AchievementSession {

    private static final String UNLOCKED_KEY = "tilesAchievement";
    private static final String TAPS_KEY = "tilesTaps";
    private static final String COMPLETED_KEY = "tilesCompleted";
    private static final String BONUS_KEY = "tilesBonus";
    private static final String TIMER_KEY = "tilesTimer";
    private static final String SONGS_KEY = "tilesSongsPlayed";

    private static AchievementSession instance;

    private int taps;
    private int completed;
    private int bonus;
    private int timer;

    private AchievementSession() {
        // The catalogue must exist before any check walks it.
        AchievementCollection.init();
        SharedPreferences prefs = SharedPrefsProvider.getInstance().getSharedPreferences();
        taps = prefs.getInt(TAPS_KEY, 0);
        completed = prefs.getInt(COMPLETED_KEY, 0);
        bonus = prefs.getInt(BONUS_KEY, 0);
        timer = prefs.getInt(TIMER_KEY, 0);
    }

    public static AchievementSession getInstance(Context ctx) {
        // This comes before construction, so the provider has been given ctx by the time the
        // constructor reads the saved counters.
        SharedPrefsProvider.getInstance(ctx);
        if (instance == null) {
            instance = new AchievementSession();
        }
        return instance;
    }

    public boolean getAchievement(int id) {
        // Each achievement has its own key, so id 45 is stored under "tilesAchievement45"; an id
        // that was never unlocked reads false.
        return SharedPrefsProvider.getInstance().getSharedPreferences().getBoolean(UNLOCKED_KEY + id, false);
    }

    /**
     * Unlocks the achievement once. With announce true it is handed to MainActivity's dialogs
     * through Flags; false unlocks it silently.
     */
    public void setAchievement(boolean announce, int id) {
        // An id that is already unlocked returns here, so it is not announced again and the Flags
        // keep whatever is pending.
        if (getAchievement(id)) return;
        SharedPrefsProvider.getInstance().getEditor().putBoolean(UNLOCKED_KEY + id, true).apply();
        if (announce) {
            // Flags hold a single id, so when one check unlocks several entries, the last one in
            // catalogue order is the one announced.
            Flags.ACHIEVEMENT_ID = id;
            Flags.ACHIEVEMENT_DIALOG = true;
        }
    }

    public void addTaps(int count) {
        taps += count;
    }

    public void addCompleted() {
        completed++;
    }

    public void addBonus(int count) {
        bonus += count;
    }

    public void checkTap() {
        check(AchievementCollection.TAPS, taps);
    }

    public void checkCompleted() {
        check(AchievementCollection.COMPLETED_SONGS, completed);
    }

    public void checkBonus() {
        check(AchievementCollection.BONUS_TILES, bonus);
    }

    /**
     * Play time is counted in seconds, the same unit as the PLAY_TIME targets.
     */
    public void increaseTimer(int seconds) {
        timer += seconds;
        check(AchievementCollection.PLAY_TIME, timer);
    }

    /** Counts each song once, whoever its author. */
    public void addSong(String author, String id) {
        // The stored set is copied because the set getStringSet returns must not be changed in
        // place; the copy is what gets saved.
        Set<String> songs = new HashSet<>(SharedPrefsProvider.getInstance().getSharedPreferences()
                .getStringSet(SONGS_KEY, new HashSet<String>()));
        // Songs are counted by id in a set, so playing the same song again leaves the size
        // unchanged.
        songs.add(id);
        SharedPrefsProvider.getInstance().getEditor().putStringSet(SONGS_KEY, songs).apply();
        check(AchievementCollection.SONGS_PLAYED, songs.size());
    }

    public void saveState() {
        SharedPrefsProvider.getInstance().getEditor()
                .putInt(TAPS_KEY, taps)
                .putInt(COMPLETED_KEY, completed)
                .putInt(BONUS_KEY, bonus)
                .putInt(TIMER_KEY, timer)
                .apply();
    }

    /**
     * Every entry of this kind whose target is at most count is unlocked: with taps at 1000, ids 1
     * and 2 pass and id 3 (target 10000) does not.
     */
    private void check(int type, int count) {
        for (AchievementCollection.Achievement achievement : AchievementCollection.ACHIEVEMENTS) {
            if (achievement.getType() == type && achievement.getTarget() <= count) {
                setAchievement(true, achievement.getId());
            }
        }
    }
}
