/*
 * Ties the daily reward to the calendar day by storing the day of the last reward as a
 * "yyyy-MM-dd" string and comparing it with today. A running count, never reset, picks the next
 * reward from DailyRewardCollection, so missed days skip no rewards. Notes and diamonds go
 * straight to their balances. A multiplier is kept together with its day, and a free song is kept
 * as a flag that getFreeSong takes.
 */
package com.FenmeTix.classicNoAd.preferences.dailyReward;

import android.content.Context;
import android.content.SharedPreferences;

import com.FenmeTix.classicNoAd.preferences.cash.Diamond;
import com.FenmeTix.classicNoAd.preferences.cash.NoteCash;
import com.FenmeTix.classicNoAd.utils.SharedPrefsProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Gives one daily reward a day, and keeps what a reward leaves behind: today's multiplier and a
 * free song not yet taken.
 */
public class DailyRewardSession {

    static final String REWARD_DAY_KEY = "dailyRewardDay";
    private static final String REWARD_COUNT_KEY = "dailyRewardCount";
    static final String MULTIPLIER_DAY_KEY = "dailyMultiplierDay";
    private static final String MULTIPLIER_KEY = "dailyMultiplier";
    private static final String FREE_SONG_KEY = "dailyFreeSong";

    private static DailyRewardSession instance;
    private Context ctx;

    private DailyRewardSession(Context ctx) {
        this.ctx = ctx;
    }

    public static DailyRewardSession getInstance(Context ctx) {
        SharedPrefsProvider.getInstance(ctx);
        if (instance == null) {
            instance = new DailyRewardSession(ctx);
        }
        return instance;
    }

    public boolean isRewardDue() {
        // If no reward was ever taken, the empty default matches no date, so the first reward is
        // due at once.
        return !today().equals(prefs().getString(REWARD_DAY_KEY, ""));
    }

    /**
     * Grants today's reward and returns it, or returns null when today's reward was already taken.
     */
    public DailyRewardCollection.Reward takeReward() {
        if (!isRewardDue()) return null;
        DailyRewardCollection.init();
        // The count of rewards ever taken: a count of 9 picks index 9 % 7 = 2, the multiplier.
        int count = prefs().getInt(REWARD_COUNT_KEY, 0);
        DailyRewardCollection.Reward reward = DailyRewardCollection.REWARDS.get(count % DailyRewardCollection.REWARDS.size());
        // The day and count are written before the grant, so a second call today returns null
        // instead of granting again.
        SharedPrefsProvider.getInstance().getEditor()
                .putString(REWARD_DAY_KEY, today())
                .putInt(REWARD_COUNT_KEY, count + 1)
                .apply();
        switch (reward.getType()) {
            case DailyRewardCollection.NOTES:
                NoteCash.getInstance(ctx).addNoteCash(reward.getAmount());
                break;
            case DailyRewardCollection.DIAMONDS:
                Diamond.getInstance(ctx).addDiamond(reward.getAmount());
                break;
            case DailyRewardCollection.MULTIPLIER:
                // The day is stored with the factor so that getMultiplier falls back to 1 on any
                // other day.
                SharedPrefsProvider.getInstance().getEditor()
                        .putString(MULTIPLIER_DAY_KEY, today())
                        .putInt(MULTIPLIER_KEY, reward.getAmount())
                        .apply();
                break;
            case DailyRewardCollection.FREE_SONG:
                SharedPrefsProvider.getInstance().getEditor().putBoolean(FREE_SONG_KEY, true).apply();
                break;
        }
        return reward;
    }

    /** Today's multiplier of the notes earned in games; 1 without one. */
    public int getMultiplier() {
        // A multiplier from an earlier day, or no multiplier at all, gives 1.
        if (!today().equals(prefs().getString(MULTIPLIER_DAY_KEY, ""))) return 1;
        // max keeps a stored 0 or negative factor from reducing the notes earned.
        return Math.max(1, prefs().getInt(MULTIPLIER_KEY, 1));
    }

    /** True once for each free song won: the song is taken by this call. */
    public boolean getFreeSong() {
        if (!prefs().getBoolean(FREE_SONG_KEY, false)) return false;
        // The flag is cleared before returning true, so the next call returns false until another
        // free song is won.
        SharedPrefsProvider.getInstance().getEditor().putBoolean(FREE_SONG_KEY, false).apply();
        return true;
    }

    private SharedPreferences prefs() {
        return SharedPrefsProvider.getInstance().getSharedPreferences();
    }

    private static String today() {
        // The default time zone decides when the day changes; the fixed Locale.US keeps the text
        // the same whatever the device language, so stored and new strings compare equal.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
