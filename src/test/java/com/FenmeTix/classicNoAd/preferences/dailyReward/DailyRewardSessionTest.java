/*
 * Checks the daily reward. It can be taken once per day, it credits notes, a multiplier lasts for
 * the day it was given, and a free song can be used only once. nextDay moves the stored reward and
 * multiplier days into the past, so the session sees a new day without changing the clock.
 */
package com.FenmeTix.classicNoAd.preferences.dailyReward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.FenmeTix.classicNoAd.preferences.Session;
import com.FenmeTix.classicNoAd.preferences.cash.NoteCash;
import com.FenmeTix.classicNoAd.utils.SharedPrefsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** T9: the daily reward. */
@RunWith(RobolectricTestRunner.class)
public class DailyRewardSessionTest {
    private Context ctx;
    private DailyRewardSession rewards;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        SharedPrefsProvider.getInstance(ctx).getEditor().clear().commit();
        // The reward table is loaded before the session is fetched, so takeReward has rewards to
        // hand out.
        DailyRewardCollection.init();
        rewards = DailyRewardSession.getInstance(ctx);
    }

    /** As if the last reward had been taken yesterday. */
    private void nextDay() {
        // Both stored days are overwritten with a day in the past, so neither matches today.
        SharedPrefsProvider.getInstance().getEditor()
                .putString(DailyRewardSession.REWARD_DAY_KEY, "2000-01-01")
                .putString(DailyRewardSession.MULTIPLIER_DAY_KEY, "2000-01-01")
                .commit();
    }

    @Test
    public void theRewardIsGivenOnceADay() {
        // With empty preferences, a reward is due right away.
        assertTrue(Session.getInstance(ctx).getShowDailyReward());
        DailyRewardCollection.Reward first = rewards.takeReward();
        assertEquals(first.getAmount(), NoteCash.getInstance(ctx).getNoteCash());
        assertFalse(Session.getInstance(ctx).getShowDailyReward());

        // A second take on the same day returns null and adds no notes.
        assertNull(rewards.takeReward());
        assertEquals(first.getAmount(), NoteCash.getInstance(ctx).getNoteCash());

        nextDay();
        assertTrue(Session.getInstance(ctx).getShowDailyReward());
        DailyRewardCollection.Reward second = rewards.takeReward();
        // Note rewards add up: the first amount plus the second.
        assertEquals(first.getAmount() + second.getAmount(), NoteCash.getInstance(ctx).getNoteCash());
    }

    @Test
    public void theMultiplierLastsTheDayAndAFreeSongIsUsedUp() {
        assertEquals(1, rewards.getMultiplier());
        boolean sawMultiplier = false, sawFreeSong = false;
        // Takes one reward per new day for one full cycle of the table, so each reward type is met
        // at least once.
        for (int day = 0; day < DailyRewardCollection.REWARDS.size(); day++) {
            nextDay();
            DailyRewardCollection.Reward reward = rewards.takeReward();
            if (reward.getType() == DailyRewardCollection.MULTIPLIER) {
                sawMultiplier = true;
                assertEquals(reward.getAmount(), rewards.getMultiplier());
            }
            if (reward.getType() == DailyRewardCollection.FREE_SONG) {
                sawFreeSong = true;
                // The first read returns true and uses up the free song, so the second read is
                // false.
                assertTrue(rewards.getFreeSong());
                assertFalse(rewards.getFreeSong());
            }
        }
        assertTrue(sawMultiplier && sawFreeSong);
        // One day later the multiplier goes back to 1.
        nextDay();
        assertEquals(1, rewards.getMultiplier());
    }
}
