/*
 * Checks that each catalogue instrument loads under its own program number, that a program with no
 * samples falls back to program 0, and that at most ten keys sound at once. Global.LOADING_FLAG is
 * shared state, and loading clears it.
 */
package com.FenmeTix.instruments;

import static com.FenmeTix.activities.piano.PianoTestSupport.sounding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.FenmeTix.globals.Global;
import com.FenmeTix.instruments.midi.MidiInstrument;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** P1, P7: an instrument loads its samples from MIDIInstruments/MIDI_<program>. */
@RunWith(RobolectricTestRunner.class)
public class MidiInstrumentTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyCatalogueInstrumentLoadsItsOwnSamples() {
        for (InstrumentCategory category : Global.INSTRUMENTS) {
            for (Instrument instrument : category.getInstruments()) {
                // The flag is set before each load so the check below shows that loadRestOfSounds
                // clears it.
                Global.LOADING_FLAG = true;
                MidiInstrument midi = new MidiInstrument(context, instrument.key);
                midi.loadRestOfSounds(context);
                // The tag is the program key that was loaded. The instrument name is the failure
                // message, so a failure names the instrument.
                assertEquals(instrument.name, instrument.key, midi.getTag());
                assertFalse(Global.LOADING_FLAG);
                midi.clear();
            }
        }
        // This constructor also takes a pair of key numbers, and it must still tag program 40.
        MidiInstrument ranged = new MidiInstrument(context, 40, new int[] {60, 72});
        assertEquals(40, ranged.getTag());
        ranged.clear();
    }

    @Test
    public void aProgramWithoutSamplesFallsBackToThePiano() {
        // Program 99 has no samples, so the tag falls back to 0.
        MidiInstrument midi = new MidiInstrument(context, 99);
        assertEquals(0, midi.getTag());
        midi.clear();
    }

    @Test
    public void atMostTenKeysSoundAndTheOldestGoesFirst() throws Exception {
        MidiInstrument midi = new MidiInstrument(context, 0);
        midi.on();
        // Eleven keys, 21 to 31, are played. The limit of ten drops the first key played, 21.
        for (int key = 21; key < 32; key++)
            midi.playSound(0, key);
        List<Integer> sounding = sounding(midi);
        assertEquals(10, sounding.size());
        assertFalse(sounding.contains(21));
        midi.off();
        midi.clear();
    }
}
