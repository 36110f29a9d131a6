/*
 * One lazily made singleton wraps a private SharedPreferences store; readers use
 * getSharedPreferences and writers take an editor and call apply.
 */
package com.FenmeTix.classicNoAd.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The one preferences file of the Piano Tiles part. getInstance(Context) sets it up once with the
 * application context; getInstance() then hands it out.
 */
public class SharedPrefsProvider {

    private static final String PREFERENCES = "com.FenmeTix.classicNoAd.prefs";

    private static SharedPrefsProvider instance;
    private final SharedPreferences sharedPreferences;

    private SharedPrefsProvider(Context ctx) {
        // The application context is used so the singleton does not keep the caller's activity
        // alive.
        sharedPreferences = ctx.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static SharedPrefsProvider getInstance(Context ctx) {
        if (instance == null) {
            instance = new SharedPrefsProvider(ctx);
        }
        return instance;
    }

    public static SharedPrefsProvider getInstance() {
        return instance;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /**
     * Each call returns a new editor, so writes must be chained on one editor before apply, as
     * Rate does.
     */
    public SharedPreferences.Editor getEditor() {
        return sharedPreferences.edit();
    }
}
