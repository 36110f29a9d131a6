/*
 * Stores the diamond count in preferences and mirrors it in one bound text view. Each change is
 * read back from preferences and shown, so the view always matches the stored value.
 */
package com.FenmeTix.classicNoAd.preferences.cash;

import android.content.Context;

import com.FenmeTix.classicNoAd.utils.SharedPrefsProvider;
import com.FenmeTix.classicNoAd.views.LightTextView;

/**
 * The diamonds balance, bought with notes in the shop. The toolbar text bound with
 * setupProgress shows every change.
 */
public class Diamond {

    private static final String DIAMOND_KEY = "diamonds";

    private static Diamond instance;
    private LightTextView diamondTv;

    public static Diamond getInstance(Context ctx) {
        SharedPrefsProvider.getInstance(ctx);
        if (instance == null) {
            instance = new Diamond();
        }
        return instance;
    }

    public void setupProgress(LightTextView diamondTv) {
        // Replaces any earlier view and shows the current balance at once.
        this.diamondTv = diamondTv;
        updateView();
    }

    public int getDiamond() {
        return SharedPrefsProvider.getInstance().getSharedPreferences().getInt(DIAMOND_KEY, 0);
    }

    /** A negative amount spends. */
    public void addDiamond(int diamonds) {
        // Reads the stored balance and writes the sum, so 5 plus -3 stores 2. apply updates the
        // in-memory preferences at once, so updateView reads the new value.
        SharedPrefsProvider.getInstance().getEditor().putInt(DIAMOND_KEY, getDiamond() + diamonds).apply();
        updateView();
    }

    private void updateView() {
        // Before setupProgress there is no view, and changes are only stored.
        if (diamondTv != null) diamondTv.setText(String.valueOf(getDiamond()));
    }
}
