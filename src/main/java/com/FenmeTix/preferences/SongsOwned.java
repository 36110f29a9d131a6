/*
 * Tracks which learning songs are available as one semicolon-separated string of song ids in
 * private SharedPreferences. Each instance reads and writes the file directly without caching, and
 * each add rewrites the whole string.
 */
package com.FenmeTix.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SongsOwned {

    private static final String SONGS_OWN_PREFERENCES = "com.euvic.babypianobeats.userlearningsongs";
    private static final String SONGS_OWN_KEY = "SONGS";

    private SharedPreferences sharedPrefs;

    public SongsOwned(Context context){
        this.sharedPrefs = context.getSharedPreferences(SONGS_OWN_PREFERENCES, Context.MODE_PRIVATE);
    }

    public List<String> getSongs(){
        // Splitting an empty stored value yields one empty string, so the list is never empty.
        // Trailing empty pieces are dropped by split, but leading ones stay.
        List<String> result = new ArrayList<String>(
                Arrays.asList(
                        sharedPrefs.getString(SONGS_OWN_KEY,"").split(";")));
        return result;
    }

    public void addMultipleSongs(List<String> tags){
        for(String singleTag : tags){
            addSong(singleTag);
        }
    }

    public void addSong(String songId){
        List<String> oldSongs = getSongs();
        if(oldSongs==null) oldSongs = new ArrayList<String>();
        // Tracing a first add of "a": the read gives [""], the add gives ["", "a"], and ";a;" is
        // stored. That reads back as ["", "a"].
        if(!oldSongs.contains(songId)) oldSongs.add(songId);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(SONGS_OWN_KEY, arrayListToSemicolonSeparatedString(oldSongs));
        editor.apply();
    }

    public boolean isSongAvailable(String songId){
        // The match is exact and case-sensitive against the parsed list. Asking for "" is true,
        // because of the empty first entry.
        List<String> songs = getSongs();
        return songs.contains(songId);
    }

    private String arrayListToSemicolonSeparatedString(List<String> input){
        String output = "";
        for(int i=0; i<input.size(); i++){
            // Every id is followed by ";", so an id that contains ";" would read back as two ids.
            output+=input.get(i)+";";
        }
        return output;
    }
}
