package com.FenmeTix.globals;

import android.content.res.Resources;

/**
 * Graphic sizes shared by the keyboards and the keys dispenser.
 */
public class GPXSet {

    // width of the display in pixels; the visible white keys share it
    public static int SCREEN_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;

    // width of black_key.png over width of white_key.png
    public static final double BLACK_TO_WHITE_RATIO = 0.6;
}
