/*
 * Checks the achievements screen, reached by tapping the toolbar's level area. One stored
 * achievement is written before the app opens. The test then checks the number of rows, the title
 * and state of a locked row and an unlocked row, and that back resumes the menu.
 */
package com.FenmeTix.classicNoAd.fragments;

import static com.FenmeTix.classicNoAd.TilesTestSupport.click;
import static com.FenmeTix.classicNoAd.TilesTestSupport.fragment;
import static com.FenmeTix.classicNoAd.TilesTestSupport.idle;
import static com.FenmeTix.classicNoAd.TilesTestSupport.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.FenmeTix.classicNoAd.MainActivity;
import com.FenmeTix.classicNoAd.R;
import com.FenmeTix.classicNoAd.TilesTestSupport;
import com.FenmeTix.classicNoAd.preferences.achievements.AchievementSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AchievementsFragmentTest {

    /** T7: the toolbar's level opens the achievements, each with its state; back returns. */
    @Test
    public void listsTheTilesAchievementsWithTheirState() {
        TilesTestSupport.reset(true, true, 0);
        // This is written before open() so that the list reads it when it is built.
        AchievementSession.getInstance(RuntimeEnvironment.getApplication()).setAchievement(false, 45);
        MainActivity main = TilesTestSupport.open();
        click(main, R.id.activity_main_toolbar_xp_rl);
        assertTrue(fragment(main, "1000") instanceof AchievementsFragment);
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.fragment_tiles_achievements_rv);
        // The list holds 24 rows, one per tiles achievement.
        assertEquals(24, rv.getAdapter().getItemCount());
        assertEquals("First taps", rowText(rv, 0, R.id.entry_tiles_row_title_tv));
        assertEquals("Locked", rowText(rv, 0, R.id.entry_tiles_row_value_tv));
        // The row is scrolled to and the looper idled so that it is bound before rowText reads it.
        rv.scrollToPosition(12);
        idle();
        assertEquals("Welcome", rowText(rv, 12, R.id.entry_tiles_row_title_tv));
        assertEquals("Unlocked", rowText(rv, 12, R.id.entry_tiles_row_value_tv));

        // Back removes the achievements screen; the menu fragment under "1001" must be resumed
        // again, not only present.
        click(main, R.id.fragment_tiles_achievements_back_ib);
        assertTrue(fragment(main, "1001").isResumed());
    }
}
