/*
 * The song text must be Base64-decoded to get the MIDI bytes.
 */
package com.FenmeTix.service.model;

/** Answer of /restapi/download/: the MIDI file in Base64. */
public class SongToEncode {
    private String song;

    public String getSong() {
        return song;
    }
}
