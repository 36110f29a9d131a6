/*
 * Pairs a track with its play count so that a sort puts the most played first.
 */
package com.FenmeTix.service.model;

import android.util.Pair;

/** A track (instrument name, track index) with the times it was chosen; the most played sort first. */
public class TracksSort implements Comparable<TracksSort> {
    private final Pair<String, Integer> track;
    private final int playTimes;

    public TracksSort(Pair<String, Integer> track, int playTimes) {
        this.track = track;
        this.playTimes = playTimes;
    }

    public Pair<String, Integer> getTrack() {
        return track;
    }

    @Override
    public int compareTo(TracksSort other) {
        // The arguments are swapped for descending order: 5 plays against 2 gives compare(2, 5) =
        // -1, so the 5 sorts first.
        return Integer.compare(other.playTimes, playTimes);
    }
}
