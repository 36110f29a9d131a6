/*
 * Plain static fields that any part of the process may set and MainActivity reads;
 * AchievementSession sets ACHIEVEMENT_ID together with ACHIEVEMENT_DIALOG when it announces an
 * unlock.
 */
package com.FenmeTix.classicNoAd.preferences.constants;

/**
 * Process-wide switches read by MainActivity: what to open, which dialog is pending, and whether
 * Back is ignored.
 */
public class Flags {
    /** Open the leaderboard instead of the menu on the next MainActivity start. */
    public static boolean HIGHSCORES = false;
    /** An achievement was unlocked; its id is in ACHIEVEMENT_ID. */
    public static boolean ACHIEVEMENT_DIALOG = false;
    /** The achievement to announce, -1 for none. */
    public static int ACHIEVEMENT_ID = -1;
    /** A level-up is to be announced. */
    public static boolean LEVEL_DIALOG = false;
    public static boolean BACK_BUTTON_BLOCKED = false;
}
