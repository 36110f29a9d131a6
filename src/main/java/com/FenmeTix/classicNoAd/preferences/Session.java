/*
 * Reads and writes a few user settings through SharedPrefsProvider and caches none of them, so
 * each getter sees the latest stored value. The daily reward question is passed on to
 * DailyRewardSession, using the Context kept from the first getInstance call. Setters use apply,
 * which updates the in-memory preferences at once and writes to storage in the background.
 */
package com.FenmeTix.classicNoAd.preferences;

import android.content.Context;

import com.FenmeTix.classicNoAd.preferences.dailyReward.DailyRewardSession;
import com.FenmeTix.classicNoAd.utils.SharedPrefsProvider;

/**
 * The Piano Tiles user's state: welcome seen, resume into tiles, daily reward due, name and the
 * song list position. Kept in the tiles preferences file.
 */
public class Session {

    private static final String WELCOME_KEY = "welcomeDialogShown";
    private static final String START_FROM_TILES_KEY = "startFromPianoTiles";
    private static final String USERNAME_KEY = "username";
    private static final String SONG_POSITION_KEY = "songPosition";
    private static final String DEFAULT_USERNAME = "Player";

    private static Session instance;
    private Context ctx;

    private Session(Context ctx) {
        this.ctx = ctx;
    }

    public static Session getInstance(Context ctx) {
        // This runs before the null check, so every call, not only the first, hands ctx to the
        // provider ahead of the no-argument getInstance calls below.
        SharedPrefsProvider.getInstance(ctx);
        if (instance == null) {
            // Only the first Context is kept; later calls return the same instance and ignore the
            // Context they pass.
            instance = new Session(ctx);
        }
        return instance;
    }

    /** False until the welcome dialog has been closed once. */
    public boolean getWelcomeDialog() {
        return SharedPrefsProvider.getInstance().getSharedPreferences().getBoolean(WELCOME_KEY, false);
    }

    public void setWelcomeDialogShow() {
        SharedPrefsProvider.getInstance().getEditor().putBoolean(WELCOME_KEY, true).apply();
    }

    /** True while the user was last in Piano Tiles, so the piano goes straight back there. */
    public boolean getStartFromPianotiles() {
        return SharedPrefsProvider.getInstance().getSharedPreferences().getBoolean(START_FROM_TILES_KEY, false);
    }

    public void setStartFromPianoTiles(boolean start) {
        SharedPrefsProvider.getInstance().getEditor().putBoolean(START_FROM_TILES_KEY, start).apply();
    }

    /** True until today's daily reward has been taken. */
    public boolean getShowDailyReward() {
        return DailyRewardSession.getInstance(ctx).isRewardDue();
    }

    public String getUsername() {
        // A user who never set a name reads as "Player".
        return SharedPrefsProvider.getInstance().getSharedPreferences().getString(USERNAME_KEY, DEFAULT_USERNAME);
    }

    public void setUsername(String username) {
        SharedPrefsProvider.getInstance().getEditor().putString(USERNAME_KEY, username).apply();
    }

    public int getSongPosition() {
        // Reads 0, the top of the list, until a position has been saved.
        return SharedPrefsProvider.getInstance().getSharedPreferences().getInt(SONG_POSITION_KEY, 0);
    }

    public void setSongPosition(int position) {
        SharedPrefsProvider.getInstance().getEditor().putInt(SONG_POSITION_KEY, position).apply();
    }
}
