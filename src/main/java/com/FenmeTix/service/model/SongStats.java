/*
 * Gson fills both fields: the index of the chosen track and the number of times it was chosen.
 */
package com.FenmeTix.service.model;

/** One entry of /restapi/getnumbofmusicpaths/: how often a track was chosen as the melody line. */
public class SongStats {
    private int musicPath;
    private int counter;

    public int getMusicPath() {
        return musicPath;
    }

    public int getCounter() {
        return counter;
    }
}
