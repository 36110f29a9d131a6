/*
 * Holds the XP awarded for each activity, and picks play-mode XP by accuracy band.
 */
package com.FenmeTix.preferences.achievements;

public class XPConstants {

    public static final int LEARN_XP = 50;
    public static final int RECORD_XP = 200;
    public static final int CLICKS_XP = 1;
    public static final int LISTEN_XP = 30;
    public static final int CHANGE_XP = 10;

    private static final int PLAY49_XP = 30;
    private static final int PLAY70_XP = 50;
    private static final int PLAY99_XP = 80;
    private static final int PLAY100_XP = 200;

    /**
     * All bounds are strict: 1.0 gives 200, 0.99 gives 80, 0.71 gives 50, and 0.5 or less gives
     * 30.
     */
    public static int getPlayXP(double accuracy) {
        if (accuracy > 0.99)
            return PLAY100_XP;
        if (accuracy > 0.71)
            return PLAY99_XP;
        if (accuracy > 0.5)
            return PLAY70_XP;
        return PLAY49_XP;
    }
}
