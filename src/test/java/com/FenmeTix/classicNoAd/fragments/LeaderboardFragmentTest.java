/*
 * Checks the leaderboard's three tabs. Three scores are stored before the app opens. The
 * leaderboard button on the menu opens it under "1003". The test checks the default list, the
 * best-scores list and the world tab's unavailable panel, and that back leads to the menu.
 */
package com.FenmeTix.classicNoAd.fragments;

import static com.FenmeTix.classicNoAd.TilesTestSupport.click;
import static com.FenmeTix.classicNoAd.TilesTestSupport.fragment;
import static com.FenmeTix.classicNoAd.TilesTestSupport.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.FenmeTix.classicNoAd.MainActivity;
import com.FenmeTix.classicNoAd.R;
import com.FenmeTix.classicNoAd.TilesTestSupport;
import com.FenmeTix.classicNoAd.preferences.leaderboard.CustomLeaderboardScore;
import com.FenmeTix.classicNoAd.preferences.leaderboard.Leaderboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LeaderboardFragmentTest {

    /** T6: my scores, best scores best first, world best not available, back to the menu. */
    @Test
    public void showsLocalScoresAndWorldBestIsNotAvailable() {
        TilesTestSupport.reset(true, true, 0);
        Leaderboard board = Leaderboard.getInstance(RuntimeEnvironment.getApplication());
        // There are two "Player" entries and one "Anna"; the default tab shows 2 rows with 300
        // first, so it holds the two "Player" entries with the best first.
        board.addToLeaderboard(new CustomLeaderboardScore("Player", 300, null));
        board.addToLeaderboard(new CustomLeaderboardScore("Anna", 500, null));
        board.addToLeaderboard(new CustomLeaderboardScore("Player", 100, null));
        MainActivity main = TilesTestSupport.open();
        // The leaderboard is opened from the menu and is expected under tag "1003".
        click(main, R.id.game_fragment_leaderboard_ib);
        assertTrue(fragment(main, "1003") instanceof LeaderboardFragment);
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.leaderboard_fragment_rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("1. Player", rowText(rv, 0, R.id.entry_tiles_row_title_tv));
        assertEquals("300", rowText(rv, 0, R.id.entry_tiles_row_value_tv));

        click(main, R.id.leaderboard_fragment_bestscores_btn);
        // The same RecyclerView stays in place while its contents change between tabs, so rv is
        // still valid.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("1. Anna", rowText(rv, 0, R.id.entry_tiles_row_title_tv));
        // Row 2 is the last row and holds 100, the lowest of 500, 300 and 100: the list runs best
        // first.
        assertEquals("100", rowText(rv, 2, R.id.entry_tiles_row_value_tv));

        click(main, R.id.leaderboard_fragment_world_best_btn);
        // The world tab shows a panel with a message instead of rows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.leaderboard_fragment_not_available_ll).getVisibility());
        assertEquals("The world leaderboard needs Google Play Games, which is not available.",
                ((TextView) main.findViewById(R.id.leaderboard_fragment_not_available_tv)).getText().toString());

        click(main, R.id.leaderboard_fragment_back_ib);
        assertTrue(fragment(main, "1001").isResumed());
    }
}
