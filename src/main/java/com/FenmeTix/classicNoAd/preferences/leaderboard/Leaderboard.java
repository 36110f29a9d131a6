/*
 * Keeps a local leaderboard in shared preferences as a string set of "nickname&score" entries.
 * getLeaderboardInString reads the raw set. getLeaderboard parses it into CustomLeaderboardScore
 * objects and sorts them with their own ordering. addToLeaderboard reports the score to Google
 * Analytics, adds the new entry to that list and writes the whole set back. All access goes
 * through one process-wide instance.
 */
package com.FenmeTix.classicNoAd.preferences.leaderboard;

import android.content.Context;

import com.FenmeTix.classicNoAd.R;
import com.FenmeTix.classicNoAd.utils.SharedPrefsProvider;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class Leaderboard {

    private Context ctx;
    private static Leaderboard instance = null;
    private final String LEADERBOARD = "leaderboardList";
    public static final String LEADERBOARD_ID = "YOUR_LEADERBOARD_ID";

    private Leaderboard(Context ctx){
        this.ctx = ctx;
    }

    /**
     * Only the first caller's Context is kept, and later calls ignore their argument.
     */
    public static Leaderboard getInstance(Context ctx){
        if(instance == null){
            instance = new Leaderboard(ctx);
        }
        return instance;
    }

    public ArrayList<String> getLeaderboardInString() {
        // A missing key yields an empty list. The TreeSet orders entries as plain strings;
        // getLeaderboard sorts them again by score object.
        return new ArrayList<>(new TreeSet<>(SharedPrefsProvider.getInstance().getSharedPreferences().getStringSet(LEADERBOARD, new HashSet<String>())));
    }

    public ArrayList<CustomLeaderboardScore> getLeaderboard(){

        ArrayList<String> leaders = getLeaderboardInString();
        ArrayList<CustomLeaderboardScore> highscores = new ArrayList<>();

        // Entries are stored as "nickname&score"
        for(String s: leaders){
            // Split at the last "&" only, so a nickname may contain "&" itself. The text after it
            // must be an integer, otherwise parseInt throws and the whole leaderboard fails to load.
            String[] parts = s.split("&(?=[^&]*$)");
            highscores.add(new CustomLeaderboardScore(parts[0], Integer.parseInt(parts[1]), null));
        }

        Collections.sort(highscores);

        return highscores;

    }

    public void addToLeaderboard(CustomLeaderboardScore score){

        GoogleAnalytics.getInstance(ctx).newTracker(R.xml.app_tracker)
                .send(new HitBuilders.EventBuilder()
                        .setCategory("Category: " + "LEADERBOARD")
                        .setAction("Score ")
                        .setValue(score.getScore())
                        .build());

        // Every stored entry is read back first, because the set below replaces the stored one as
        // a whole rather than extending it.
        ArrayList<CustomLeaderboardScore> highscores = getLeaderboard();

        highscores.add(score);
        Collections.sort(highscores);
        // A set keeps one copy of each string, so an entry with the same nickname and score as an
        // existing one is stored once. For example, adding "ann" with 50 while "ann&50" exists
        // leaves a single entry.
        Set<String> set = new HashSet<>();

        for(CustomLeaderboardScore cs: highscores){
            set.add(cs.getNickname() + "&" + cs.getScore());
        }

        SharedPrefsProvider.getInstance().getEditor().putStringSet(LEADERBOARD, set).apply();

    }
}
