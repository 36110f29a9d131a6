/*
 * Holds one level's values, fixed at construction. For example, if the previous level ends at 100
 * XP and this one at 250, xp is 250 and increment is 150.
 */
package com.FenmeTix.preferences.achievements;

/**
 * A level with the total XP that completes it and the XP between the previous level's total and
 * this one's.
 */
public class Level {
    private int level;
    private int xp;
    private int increment;

    public Level(int level, int xp, int increment) {
        this.level = level;
        this.xp = xp;
        this.increment = increment;
    }

    public int getXp() {
        return xp;
    }

    public int getIncrement() {
        return increment;
    }
}
