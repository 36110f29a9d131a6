/*
 * Checks the white and black key maps built for the full 52 white-key range against the MIDI note
 * of each key position. Every white key must land on the expected note, and each key must be one
 * semitone below the black key after it or, where there is none, below the next white key.
 */
package com.FenmeTix.keyboard;

import static org.junit.Assert.assertEquals;

import com.FenmeTix.instruments.midi.MidiInstrument;
import com.FenmeTix.instruments.midi.MidiNotes;
import com.FenmeTix.keyboard.utils.KeysFactory;

import org.junit.Test;

import java.util.Map;

/** The key maps that MidiInstrument builds agree with the note of each key position. */
public class KeysFactoryTest {

    @Test
    public void eachBlackKeyIsTheSemitoneAboveItsWhiteKey() {
        Map<Integer, Integer> white = KeysFactory.WhiteKeys(MidiInstrument.WHITE_KEYS);
        // 36 black keys are built across the 52 white keys, keyed by the white key they follow.
        Map<Integer, Integer> black = KeysFactory.BlackKeys(36, MidiInstrument.WHITE_KEYS, null);
        assertEquals(52, white.size());
        assertEquals(36, black.size());
        for (int w = 0; w < 52; w++) {
            int note = MidiNotes.getNoteForPosition(white.get(w));
            // Note 21 is A0. Each 7 white keys add an octave of 12, and the offsets step through
            // A, B, C, D, E, F, G. For example, w = 2 gives 21 + 0 + 3 = 24.
            assertEquals(21 + w / 7 * 12 + new int[] {0, 2, 3, 5, 7, 8, 10}[w % 7], note);
            // Where no black key follows, as after B and E, the next white key is the semitone
            // above. The last white key, 51, has no next key to check.
            if (black.containsKey(w))
                assertEquals(note + 1, MidiNotes.getNoteForPosition(black.get(w)));
            else if (w < 51)
                assertEquals(note + 1, MidiNotes.getNoteForPosition(white.get(w + 1)));
        }
    }
}
