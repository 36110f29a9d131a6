/*
 * Loads one MIDI file and turns a chosen track into a Song. getSongForTrack pulls that track's
 * note events as {tick, 1 on or 0 off, note, velocity} arrays sorted by tick, and may rescale the
 * first tempo in track 0. It then silences the track and writes the whole file to
 * remainingsong.mid, so the Song holds both the notes to play and a file with that track muted.
 * mMidiFile is changed in place, so removeTrack, muteTrack and getSongForTrack affect every later
 * call and write.
 */
package com.FenmeTix.utils.midiprocessor;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.Pair;

import com.FenmeTix.classicNoAd.midilib.MidiFile;
import com.FenmeTix.classicNoAd.midilib.MidiTrack;
import com.FenmeTix.classicNoAd.midilib.event.MidiEvent;
import com.FenmeTix.classicNoAd.midilib.event.NoteOff;
import com.FenmeTix.classicNoAd.midilib.event.NoteOn;
import com.FenmeTix.classicNoAd.midilib.event.ProgramChange;
import com.FenmeTix.classicNoAd.midilib.event.meta.Tempo;
import com.FenmeTix.classicNoAd.midilib.event.meta.TimeSignature;
import com.FenmeTix.utils.songloader.Song;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import timber.log.Timber;

public class MidiEditor {
    private Context context;
    private MidiFile mMidiFile;
    /**
     * Rebuilt on each getSongForTrack call and handed to the Song, which then holds the same list.
     */
    private ArrayList<int[]> notes;

    /**
     * filePath is a full path. Paths under the app files directory or external storage are
     * opened as files; anything else is opened as an asset name. If loading fails, mMidiFile stays
     * null.
     */
    public MidiEditor(Context context, String filePath) {
        this.context = context;
        try {
            if (filePath.contains(context.getFilesDir().getPath()) || filePath.contains(Environment.getExternalStorageDirectory().getPath())) {
                mMidiFile = new MidiFile(new File(filePath));
            } else {
                AssetFileDescriptor afd = context.getAssets().openFd(filePath);
                mMidiFile = new MidiFile(afd.createInputStream());
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * @return int - Program Change, 128 for percussion (channel 9), no ProgramChange = previous program (0 at start), int - trackPosition
     */
    public ArrayList<Pair<Integer, Integer>> getTracksProgramsAndPosition() {
        // previous carries over to later tracks that reach a NoteOn before any ProgramChange. For
        // example, a track with program 40 followed by such a track yields 40 for both.
        int previous = 0;
        ArrayList<Pair<Integer, Integer>> result = new ArrayList<>();
        for (int i = 0; i < mMidiFile.getTrackCount(); i++) {
            boolean added = true;
            MidiTrack T = mMidiFile.getTracks().get(i);
            // Scanning stops at the first ProgramChange or the first NoteOn, so a ProgramChange
            // after a note is ignored. A track with neither leaves added true and gets no entry,
            // so the list can be shorter than the track count.
            for (MidiEvent E : T.getEvents()) {
                if (E.getClass().equals(ProgramChange.class)) {
                    // Channel 9 is the General MIDI percussion channel, and 128 lies outside the 0
                    // to 127 program range.
                    if (((ProgramChange) E).getChannel() == 9) {
                        previous = 128;
                        result.add(new Pair<>(previous, i));
                    } else {
                        previous = ((ProgramChange) E).getProgramNumber();
                        result.add(new Pair<>(previous, i));
                    }
                    added = true;
                    break;
                }
                if (E.getClass().equals(NoteOn.class)) {
                    added = false;
                    break;
                }
            }
            if (!added) {
                result.add(new Pair<>(previous, i));
            }
        }
        return result;
    }

    public void removeTrack(int trackPosition) {
        // The counter drops on every match, so the loop stops after two TimeSignature or Tempo
        // events of any mix. The new track goes in at index 1 and becomes index 0 once the old
        // track 0 is removed.
        if (trackPosition == 0) {
            int itemsToBeCopied = 2;
            MidiTrack tempoTrack = new MidiTrack();
            for (MidiEvent E : mMidiFile.getTracks().get(0).getEvents()) {
                if (E.getClass().equals(TimeSignature.class)) {
                    itemsToBeCopied--;
                    tempoTrack.insertEvent(E);
                }
                if (E.getClass().equals(Tempo.class)) {
                    itemsToBeCopied--;
                    tempoTrack.insertEvent(E);
                }
                if (itemsToBeCopied == 0) {
                    break;
                }
            }
            mMidiFile.getTracks().add(1, tempoTrack);
        }
        mMidiFile.removeTrack(trackPosition);
    }

    public void muteTrack(int trackPosition) {
        long tick = 0;
        // tick ends as the tick of the last NoteOn or NoteOff in event order.
        for (MidiEvent E : mMidiFile.getTracks().get(trackPosition).getEvents()) {
            if (E.getClass().equals(NoteOn.class)) {
                ((NoteOn) E).setVelocity(0);
                tick = E.getTick();
            }
            if (E.getClass().equals(NoteOff.class)) {
                ((NoteOff) E).setVelocity(0);
                tick = E.getTick();
            }
        }
        // Appends a zero-velocity NoteOn on channel 1, 2000 ticks after the last note event, which
        // makes the track run past it.
        mMidiFile.getTracks().get(trackPosition).insertEvent(new NoteOn(tick + 2000, 1, 0, 0));
    }

    public boolean writeToFile(File f) {
        boolean result = false;
        try {
            // The file is recreated empty before writing. Any exception is logged and the method
            // returns false.
            if (f.exists())
                f.delete();
            f.createNewFile();
            result = mMidiFile.writeToFile(f);
        } catch (Exception e) {
            Timber.e(e);
        }
        return result;
    }

    /**
     * A track without NoteOn is skipped by retrying the next index; the last track is used as is.
     * A NullPointerException here is ignored, and the requested track is used as is.
     */
    public Song getSongForTrack(int trackPos, @Nullable Double tempoRatio) {
        try {
            if (!checkIfContainsNotes(trackPos) && trackPos + 1 < mMidiFile.getTrackCount())
                return getSongForTrack(trackPos + 1, tempoRatio);
        } catch (NullPointerException ne) {
        }
        // Microseconds per quarter note from track 0, or 500000 if there is none.
        long tempo = getTempo();
        notes = new ArrayList<>();
        int program = getProgram(trackPos);
        // If the track has even one NoteOff, the explicit on and off events are used; otherwise
        // repeated NoteOns are paired up below.
        boolean ONOFFTYPE = false;
        for (MidiEvent E : mMidiFile.getTracks().get(trackPos).getEvents()) {
            if (E.getClass().equals(NoteOff.class)) {
                ONOFFTYPE = true;
                break;
            }
        }
        if (ONOFFTYPE) {
            for (MidiEvent E : mMidiFile.getTracks().get(trackPos).getEvents()) {
                if (E.getClass().equals(NoteOn.class)) {
                    NoteOn no = (NoteOn) E;
                    // The tick is narrowed to int to fit the int[] layout shared with the .bpb
                    // loader.
                    notes.add(new int[]{(int) no.getTick(), 1,  no.getNoteValue(), no.getVelocity()});
                } else if (E.getClass().equals(NoteOff.class)) {
                    NoteOff no = (NoteOff) E;
                    notes.add(new int[]{(int) no.getTick(), 0,  no.getNoteValue(), no.getVelocity()});
                }
            }
        } else {
            // Without NoteOff events, a repeated NoteOn of the same note closes it
            ArrayList<Integer> opened = new ArrayList<>();
            for (MidiEvent E : mMidiFile.getTracks().get(trackPos).getEvents()) {
                if (E.getClass().equals(NoteOn.class)) {
                    NoteOn no = (NoteOn) E;
                    int[] note = new int[]{(int) no.getTick(), 1, no.getNoteValue(), no.getVelocity()};
                    // NoteOn 60 at tick 0 opens the note, and NoteOn 60 at tick 480 becomes {480,
                    // 0, 60, velocity}. Velocity plays no part, so a zero-velocity NoteOn still
                    // toggles.
                    if (opened.contains(note[2])) {
                        opened.remove((Integer) note[2]);
                        note[1] = 0;
                    } else
                        opened.add(note[2]);
                    notes.add(note);
                }
            }
        }
        // Collections.sort is stable, so events on the same tick keep their track order.
        sortNotes();

        // Only the first Tempo in track 0 is scaled. For example, 500000 times 1.5 gives 750000
        // microseconds per quarter, which plays slower.
        if (tempoRatio != null) {
            for (MidiEvent E : mMidiFile.getTracks().get(0).getEvents()) {
                if (E.getClass().equals(TimeSignature.class)) {
                    ((TimeSignature) E).setTimeSignature(4, 4, 24, 8);
                    TimeSignature TS = (TimeSignature) E;
                    Log.e("TS", TS.getNumerator() + "/" + TS.getDenominatorValue() + "(" + TS.getRealDenominator() + ") " + TS.getMeter() + " " + TS.getDivision());
                }
                if (E.getClass().equals(Tempo.class)) {
                    ((Tempo) E).setMpqn((int) (((Tempo) E).getMpqn() * tempoRatio));
                    tempo = ((Tempo) E).getMpqn();
                    Log.e("TEMPO", ((Tempo) E).getMpqn() + "");
                    break;
                }
            }
        }

        // Muting runs after notes has copied the velocities, so the Song keeps the real values
        // while the written file has this track silent.
        muteTrack(trackPos);
        // The same file name is overwritten on every call.
        File remainingSongFile = new File(context.getFilesDir(), "remainingsong.mid");
        writeToFile(remainingSongFile);
        return new Song(program, tempo, notes, remainingSongFile, mMidiFile.getResolution());
    }

    private boolean checkIfContainsNotes(int trackPos) throws NullPointerException {
        for (MidiEvent E : mMidiFile.getTracks().get(trackPos).getEvents()) {
            if (E.getClass().equals(NoteOn.class))
                return true;
        }
        return false;
    }

    /**
     * Falls back to the MIDI default of 500000 microseconds per quarter note when track 0 has no
     * Tempo; 60000000 / 500000 = 120 BPM.
     */
    private long getTempo() {
        for (MidiEvent E : mMidiFile.getTracks().get(0).getEvents()) {
            if (E.getClass().equals(Tempo.class))
                return ((Tempo) E).getMpqn();
        }
        return 500000;
    }

    /**
     * An index past the end is clamped to the last track. The search then walks back to earlier
     * tracks; for example, track 3 without a ProgramChange and track 2 with 40 gives 40.
     */
    private int getProgram(int trackPos) {
        while (trackPos >= mMidiFile.getTrackCount()) {
            trackPos--;
        }
        for (MidiEvent E : mMidiFile.getTracks().get(trackPos).getEvents()) {
            if (E.getClass().equals(ProgramChange.class))
                return ((ProgramChange) E).getProgramNumber();
        }
        if (trackPos != 0)
            return getProgram(trackPos - 1);
        return 0; // No ProgramChange event found so it probably is Piano
    }

    private void sortNotes() {
        Collections.sort(notes, new Comparator<int[]>() {
            @Override
            public int compare(int[] lhs, int[] rhs) {
                // The order depends only on the tick at index 0.
                return Integer.valueOf(lhs[0]).compareTo(rhs[0]);
            }
        });
    }
}
