/*
 * Checks the local leaderboard kept in shared preferences. Scores are stored with a nickname and
 * read back sorted best first, and a nickname containing "&" comes back whole.
 */
package com.FenmeTix.classicNoAd.preferences.leaderboard;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.FenmeTix.classicNoAd.utils.SharedPrefsProvider;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** T6: the local leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        SharedPrefsProvider.getInstance(ctx).getEditor().clear().commit();
    }

    @Test
    public void keepsScoresBestFirst() {
        Leaderboard.getInstance(ctx).addToLeaderboard(new CustomLeaderboardScore("Ann", 300, null));
        Leaderboard.getInstance(ctx).addToLeaderboard(new CustomLeaderboardScore("Bob", 1000, null));
        // A repeated nickname is kept as a separate entry, not merged, so there are three scores.
        Leaderboard.getInstance(ctx).addToLeaderboard(new CustomLeaderboardScore("Ann", 50, null));

        ArrayList<CustomLeaderboardScore> scores = Leaderboard.getInstance(ctx).getLeaderboard();
        assertEquals(3, scores.size());
        assertEquals("Bob", scores.get(0).getNickname());
        assertEquals(1000, scores.get(0).getScore());
        assertEquals(300, scores.get(1).getScore());
        assertEquals(50, scores.get(2).getScore());
    }

    @Test
    public void keepsANicknameWithTheSeparator() {
        // The nickname holds the character the test name calls the separator. It must come back
        // whole, with the score still parsed correctly.
        Leaderboard.getInstance(ctx).addToLeaderboard(new CustomLeaderboardScore("Tom&Jerry", 300, null));

        ArrayList<CustomLeaderboardScore> scores = Leaderboard.getInstance(ctx).getLeaderboard();
        assertEquals("Tom&Jerry", scores.get(0).getNickname());
        assertEquals(300, scores.get(0).getScore());
    }
}
