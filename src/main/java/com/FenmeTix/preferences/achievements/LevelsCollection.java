package com.FenmeTix.preferences.achievements;

import java.util.ArrayList;
import java.util.List;

public class LevelsCollection {

    /**
     * These statics accumulate inside init, so the list is built once: a later init keeps it.
     */
    private static int increment = 150;
    private static int incIncrement = 20;
    private static int exp = 100;

    public static List<Level> LEVELS;

    /**
     * Each level's xp is the cumulative total needed. This gives 100 for level 1, then 250 and
     * 420, with steps of 150, 170 and 190. A level's increment is its own span, the XP from the
     * previous level's total to its own (100, 150, 170, ...), which the level bar fills.
     */
    public static void init(){
        if (LEVELS != null) return;
        LEVELS = new ArrayList<>();
        LEVELS.add(new Level(1, exp, exp));
        for (int i = 2; i <= 200; i++) {
            exp += increment;
            LEVELS.add(new Level(i, exp, increment));
            increment += incIncrement;
        }
    }

}
