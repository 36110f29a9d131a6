/*
 * Gates the rating prompt with three stored values: a never flag, the date of the last counted
 * check and how many days have been counted. shouldShowDialog updates the last two as it goes, and
 * neverAgain sets the first.
 */
package com.FenmeTix.classicNoAd.preferences.rate;

import android.content.Context;

import com.FenmeTix.classicNoAd.utils.SharedPrefsProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * When to ask for a rating: at most once a day, from the second day the menu is used, until the
 * user has rated or asked never to be asked.
 */
public class Rate {

    private static final String NEVER_KEY = "rateNever";
    private static final String DAY_KEY = "rateDay";
    private static final String DAYS_KEY = "rateDays";

    public static boolean shouldShowDialog(Context ctx) {
        SharedPrefsProvider prefs = SharedPrefsProvider.getInstance(ctx);
        if (prefs.getSharedPreferences().getBoolean(NEVER_KEY, false)) return false;
        // The rate dialog (rating.RateUsDialog) records "rated" and "never" in the app's Session.
        if (!com.FenmeTix.preferences.Session.getInstance(ctx).getShowRating()) return false;
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (today.equals(prefs.getSharedPreferences().getString(DAY_KEY, ""))) return false;
        // Only checks that pass both opt-outs are counted. Example: the first check on one day
        // stores 1 and returns false, and further checks that day return false without counting.
        // The first check on a later day stores 2 and returns true.
        int days = prefs.getSharedPreferences().getInt(DAYS_KEY, 0) + 1;
        prefs.getEditor().putString(DAY_KEY, today).putInt(DAYS_KEY, days).apply();
        return days >= 2;
    }

    /** After rating, or on "never": no more prompts. */
    public static void neverAgain(Context ctx) {
        SharedPrefsProvider.getInstance(ctx).getEditor().putBoolean(NEVER_KEY, true).apply();
    }
}
