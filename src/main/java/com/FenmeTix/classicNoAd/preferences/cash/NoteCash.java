/*
 * Stores the note balance in preferences and shows it in whichever text view was bound last. Every
 * add writes the new total and then refreshes that view from the stored value.
 */
package com.FenmeTix.classicNoAd.preferences.cash;

import android.content.Context;

import com.FenmeTix.classicNoAd.utils.SharedPrefsProvider;
import com.FenmeTix.classicNoAd.views.LightTextView;

/**
 * The notes balance, earned in games and spent in the shop. The toolbar text bound with
 * setupProgress shows every change.
 */
public class NoteCash {

    private static final String NOTE_CASH_KEY = "noteCash";

    private static NoteCash instance;
    private LightTextView noteTv;

    public static NoteCash getInstance(Context ctx) {
        SharedPrefsProvider.getInstance(ctx);
        if (instance == null) {
            instance = new NoteCash();
        }
        return instance;
    }

    public void setupProgress(LightTextView noteTv) {
        // Binding shows the balance at once, without waiting for the next change.
        this.noteTv = noteTv;
        updateView();
    }

    public int getNoteCash() {
        return SharedPrefsProvider.getInstance().getSharedPreferences().getInt(NOTE_CASH_KEY, 0);
    }

    /** A negative amount spends. */
    public void addNoteCash(int notes) {
        // The new total is the old one plus notes: 120 plus 50 stores 170, and -50 from 120 stores
        // 70. Under apply the in-memory preferences change at once, so the refresh below shows the
        // new total.
        SharedPrefsProvider.getInstance().getEditor().putInt(NOTE_CASH_KEY, getNoteCash() + notes).apply();
        updateView();
    }

    private void updateView() {
        // With no view bound yet, the balance is still stored but nothing is shown.
        if (noteTv != null) noteTv.setText(String.valueOf(getNoteCash()));
    }
}
