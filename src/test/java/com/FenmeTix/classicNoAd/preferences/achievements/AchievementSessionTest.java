/*
 * Checks when unlocking an achievement raises the achievement dialog through the static Flags
 * fields, and checks that the level table stays the same after init is called twice. Flags,
 * preferences and LevelsCollection are shared across tests, so setUp resets the first two before
 * each test.
 */
package com.FenmeTix.classicNoAd.preferences.achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.FenmeTix.classicNoAd.preferences.constants.Flags;
import com.FenmeTix.classicNoAd.utils.SharedPrefsProvider;
import com.FenmeTix.preferences.achievements.LevelsCollection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** T10: the level-up achievements are announced through Flags; the levels stay put. */
@RunWith(RobolectricTestRunner.class)
public class AchievementSessionTest {
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        SharedPrefsProvider.getInstance(ctx).getEditor().clear().commit();
        // Flags are static and keep the last test's values, so both are reset to show no pending
        // dialog.
        Flags.ACHIEVEMENT_DIALOG = false;
        Flags.ACHIEVEMENT_ID = -1;
    }

    @Test
    public void aLevelAchievementIsAnnouncedOnce() {
        // Level 3 maps to achievement id 3 + 44 = 47, as the name check on the next line confirms.
        AchievementSession.getInstance(ctx).setAchievement(true, 3 + 44);
        assertTrue(Flags.ACHIEVEMENT_DIALOG);
        assertEquals(47, Flags.ACHIEVEMENT_ID);
        assertEquals("Level 3", AchievementCollection.get(47).getName());

        Flags.ACHIEVEMENT_DIALOG = false;
        Flags.ACHIEVEMENT_ID = -1;
        // Unlocking id 47 a second time leaves the flags as they were reset: no dialog and id -1.
        AchievementSession.getInstance(ctx).setAchievement(true, 47);
        assertFalse(Flags.ACHIEVEMENT_DIALOG);
        assertEquals(-1, Flags.ACHIEVEMENT_ID);
    }

    @Test
    public void theWelcomeAchievementIsUnlockedSilently() {
        // A false first argument unlocks the achievement without setting the dialog flag.
        AchievementSession.getInstance(ctx).setAchievement(false, 45);
        assertTrue(AchievementSession.getInstance(ctx).getAchievement(45));
        assertFalse(Flags.ACHIEVEMENT_DIALOG);
    }

    @Test
    public void initAgainKeepsTheLevels() {
        // Calling init twice must not double the table. It stays at 200 levels, starting at 100
        // and then 250 XP.
        LevelsCollection.init();
        LevelsCollection.init();
        assertEquals(100, LevelsCollection.LEVELS.get(0).getXp());
        assertEquals(250, LevelsCollection.LEVELS.get(1).getXp());
        assertEquals(200, LevelsCollection.LEVELS.size());
    }
}
