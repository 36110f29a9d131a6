/*
 * Keeps the ids of bought songs as one string set in the tiles preferences; getSong checks
 * membership and buySong writes a grown copy of the set.
 */
package com.FenmeTix.classicNoAd.preferences.songs;

import android.content.Context;

import com.FenmeTix.classicNoAd.utils.SharedPrefsProvider;

import java.util.HashSet;
import java.util.Set;

/**
 * The Piano Tiles songs the user has bought, by id.
 */
public class SongsOwned {

    private static final String SONGS_KEY = "tilesSongsOwned";

    private static SongsOwned instance;

    public static SongsOwned getInstance(Context ctx) {
        // Sets up SharedPrefsProvider, since getSongs and buySong use its no-argument getInstance,
        // which returns null until this has run.
        SharedPrefsProvider.getInstance(ctx);
        if (instance == null) {
            instance = new SongsOwned();
        }
        return instance;
    }

    public boolean getSong(String id) {
        return getSongs().contains(id);
    }

    public void buySong(String id) {
        // Copied before adding, as the set getStringSet returns must not be changed in place.
        Set<String> songs = new HashSet<>(getSongs());
        songs.add(id);
        SharedPrefsProvider.getInstance().getEditor().putStringSet(SONGS_KEY, songs).apply();
    }

    private Set<String> getSongs() {
        return SharedPrefsProvider.getInstance().getSharedPreferences().getStringSet(SONGS_KEY, new HashSet<String>());
    }
}
