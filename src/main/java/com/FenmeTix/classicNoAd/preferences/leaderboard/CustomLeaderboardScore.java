/*
 * A score row with a name, a score and an optional picture Uri; compareTo reverses the natural
 * order, so sorting a list puts the best score first.
 */
package com.FenmeTix.classicNoAd.preferences.leaderboard;

import android.net.Uri;

/**
 * One leaderboard entry. Sorting puts the highest score first.
 */
public class CustomLeaderboardScore implements Comparable<CustomLeaderboardScore> {

    private final String nickname;
    private final int score;
    /** The player's picture, where the entry comes from an online leaderboard; null for local ones. */
    private final Uri iconUri;

    public CustomLeaderboardScore(String nickname, int score, Uri iconUri) {
        this.nickname = nickname;
        this.score = score;
        this.iconUri = iconUri;
    }

    public String getNickname() {
        return nickname;
    }

    public int getScore() {
        return score;
    }

    public Uri getIconUri() {
        return iconUri;
    }

    @Override
    public int compareTo(CustomLeaderboardScore other) {
        // The arguments are swapped: for 30 against 10 the result is negative, so 30 sorts first.
        // Equal scores compare as 0 whatever the nicknames.
        return Integer.compare(other.score, score);
    }
}
