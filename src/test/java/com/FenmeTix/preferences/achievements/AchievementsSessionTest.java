/*
 * Exercises AchievementsSession against the static catalogue AchievementsCollection, the Cash
 * wallet and a LevelSession on the "levelSession" preferences that the session's XP lands in.
 * Collect-mode progress is fed through Cash.addCash, learn progress through the static
 * AchievementsCollection.learnCounter plus checkLearnProgress. An unlock sets
 * Global.LAST_ACHIEVEMENT and Global.ACHIEVEMENT_DIALOG, shows the explMark view and adds the
 * achievement's XP. The preferences hold the current group under "achievementGroup" and each
 * unlock under "achievementKey" followed by the group and slot, so tests seed state by writing
 * those keys before the session is built.
 */
package com.FenmeTix.preferences.achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.FenmeTix.globals.Global;
import com.FenmeTix.preferences.Cash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/** P13: an achievement's progress unlocks it once, with its XP; a full group opens the next. */
@RunWith(RobolectricTestRunner.class)
public class AchievementsSessionTest {
    private Activity activity;
    private SharedPreferences prefs;
    private View explMark;
    private LevelSession levels;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the application initialises the catalogue and the levels
        AchievementsCollection.init(activity);
        // LEVELS is static, so it is built only when no earlier test in the process has done so.
        if (LevelsCollection.LEVELS == null)
            LevelsCollection.init();
        prefs = activity.getSharedPreferences("achievementsUnlockedSession", Context.MODE_PRIVATE);
        explMark = new View(activity);
        explMark.setVisibility(View.GONE);
        levels = LevelSession.newInstance(explMark,
                activity.getSharedPreferences("levelSession", Context.MODE_PRIVATE), "Level", activity);
        // These globals are static and outlive a test, so they are reset for each one to see only
        // its own unlock.
        Global.LAST_ACHIEVEMENT = null;
        Global.ACHIEVEMENT_DIALOG = false;
    }

    @Test
    public void collectedNotesUnlockTheAchievementOnceWithItsXp() {
        prefs.edit().putInt("achievementGroup", 1).commit();
        AchievementsSession session = AchievementsSession.newInstance(explMark, prefs, activity);
        // Slot 1 of group 1 is used because the preferences above made 1 the current group, and
        // getAchievement takes a slot of the current group.
        Achievement collect = AchievementsCollection.ACHIEVEMENTS.get(1).getAchievements()[1];
        assertEquals(AchievementsType.COLLECT_MODE, collect.getType());

        // One unit short of the achievement's quantity must leave it locked with no XP; the single
        // extra unit below then meets it.
        Cash.getInstance(activity).addCash(collect.getQuantitity() - 1);
        assertFalse(session.getAchievement(1));
        assertEquals(0, levels.getXP());

        Cash.getInstance(activity).addCash(1);
        assertTrue(session.getAchievement(1));
        assertEquals(collect.getXp(), levels.getXP());
        assertEquals(collect.getName(), Global.LAST_ACHIEVEMENT);
        assertTrue(Global.ACHIEVEMENT_DIALOG);
        assertEquals(View.VISIBLE, explMark.getVisibility());

        // LAST_ACHIEVEMENT is cleared so that a second unlock would show up; more cash after the
        // unlock must neither grant XP again nor set it.
        Global.LAST_ACHIEVEMENT = null;
        Cash.getInstance(activity).addCash(10);
        assertEquals(collect.getXp(), levels.getXP());
        assertNull(Global.LAST_ACHIEVEMENT);
    }

    @Test
    public void theLastOfAGroupOpensTheNextGroup() {
        // Slots 0 and 1 of group 0 are marked done, so the learn achievement in slot 2 is all that
        // keeps the group open.
        prefs.edit().putBoolean("achievementKey00", true).putBoolean("achievementKey01", true).commit();
        AchievementsSession session = AchievementsSession.newInstance(explMark, prefs, activity);
        AchievementsCollection.learnCounter = 0;
        session.checkLearnProgress();
        assertEquals(0, session.getAchievementGroup());

        AchievementsCollection.learnCounter = 1; // "Learn 1 song", slot 2 of group 0
        session.checkLearnProgress();
        // Finishing the last open slot moves to group 1, resets learnCounter to 0 and leaves the
        // new group's slots locked; the XP equals slot 2's alone because slots 0 and 1 were
        // seeded, not earned.
        assertEquals(1, session.getAchievementGroup());
        assertEquals(0, AchievementsCollection.learnCounter);
        assertFalse(session.getAchievement(2)); // the slots of the new group
        assertEquals(AchievementsCollection.ACHIEVEMENTS.get(0).getAchievements()[2].getXp(), levels.getXP());
    }

    @Test
    public void theLastGroupStaysOnceDone() {
        int last = AchievementsCollection.ACHIEVEMENTS.size() - 1;
        // The key joins the group index and slot, e.g. with last 9 it is "achievementKey91"; slots
        // 1 and 2 are done so slot 0 finishes the last group.
        prefs.edit().putInt("achievementGroup", last).putBoolean("achievementKey" + last + "1", true)
                .putBoolean("achievementKey" + last + "2", true).commit();
        AchievementsSession session = AchievementsSession.newInstance(explMark, prefs, activity);
        AchievementsCollection.learnCounter = 1000; // "Learn 1000 songs", slot 0
        session.checkLearnProgress();
        assertTrue(session.getAchievement(0));
        // There is no following group, so the index stays at the last one.
        assertEquals(last, session.getAchievementGroup());
        Cash.getInstance(activity).addCash(1); // reads the current group
        // learnCounter is static, so the 1000 is cleared before it can leak into later tests.
        AchievementsCollection.learnCounter = 0;
    }

    @Test
    public void everyAchievementHasItsOwnId() {
        // HashSet.add returns false for an id already seen, so a duplicate across any groups fails
        // with that id in the message.
        Set<Integer> ids = new HashSet<>();
        for (AchievementsGroup group : AchievementsCollection.ACHIEVEMENTS)
            for (Achievement a : group.getAchievements())
                assertTrue("id " + a.getId(), ids.add(a.getId()));
    }
}
