/*
 * Holds a group index and its achievements; getAchievements returns the stored array itself, so
 * changes made through it change the group.
 */
package com.FenmeTix.preferences.achievements;

/**
 * The achievements open at the same time; the next group opens when all are unlocked.
 */
public class AchievementsGroup {
    private int groupIndex;
    private Achievement[] achievements;

    public AchievementsGroup(int groupIndex, Achievement[] achievements) {
        this.groupIndex = groupIndex;
        this.achievements = achievements;
    }

    public Achievement[] getAchievements() {
        return achievements;
    }
}
