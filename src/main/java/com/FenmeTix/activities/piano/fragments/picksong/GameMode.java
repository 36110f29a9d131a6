/*
 * The three game modes: listen, play and learn.
 */
package com.FenmeTix.activities.piano.fragments.picksong;

public enum GameMode {
    LISTEN,
    PLAY,
    LEARN
}
