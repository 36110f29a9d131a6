/*
 * Builds the maps that turn a white-key index into a key position. White keys map to themselves,
 * and black keys get numbers counted on from the last white key.
 */
package com.FenmeTix.keyboard.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Key maps of a keyboard that starts at A0. Positions follow MidiNotes: the white keys are
 * positions 0..whiteKeysCount-1, and the black keys follow them in rising order.
 */
public class KeysFactory {

    // steps within an octave from A (A, B, C, D, E, F, G) that have a black key after them
    private static final int[] PIANO_BLACK_STEPS = {0, 2, 3, 5, 6};

    /**
     * White key index to key position, which are the same.
     */
    public static Map<Integer, Integer> WhiteKeys(int whiteKeysCount) {
        Map<Integer, Integer> keys = new HashMap<>();
        for (int i = 0; i < whiteKeysCount; i++)
            keys.put(i, i);
        return keys;
    }

    /**
     * White key index to the position of the black key right after it, numbered upward from
     * whiteKeysCount, until blackKeysCount keys are placed. blackSteps lists the steps of the
     * octave (0 = A) that have a black key after them; null gives the piano's.
     */
    public static Map<Integer, Integer> BlackKeys(int blackKeysCount, int whiteKeysCount, int[] blackSteps) {
        if (blackSteps == null)
            blackSteps = PIANO_BLACK_STEPS;
        Map<Integer, Integer> keys = new HashMap<>();
        int position = whiteKeysCount;
        // For example, with the piano's 52 white and 36 black keys, whites 0 (A0), 2 (C1) and 3
        // (D1) get positions 52, 53 and 54. The 36th black follows white 49 at position 87, and
        // the cap on keys.size() leaves white 51 without one.
        for (int white = 0; white < whiteKeysCount && keys.size() < blackKeysCount; white++) {
            for (int step : blackSteps) {
                // The break gives each white key at most one black key.
                if (white % 7 == step) {
                    keys.put(white, position++);
                    break;
                }
            }
        }
        return keys;
    }
}
