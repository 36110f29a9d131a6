/*
 * Checks MidiEditor and SongLoader on MIDI assets bundled with the app, comparing their output
 * with the same asset read directly through MidiFile. tempo reads the first Tempo event of track 0
 * as microseconds per quarter note; pressed lists the note values a track or Song actually sounds.
 * A Song's notes are int arrays ordered by element 0, with element 1 equal to 1 for a press and
 * element 2 the note value; each press has a release entry, so notes holds twice as many entries
 * as presses.
 */
package com.FenmeTix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Pair;

import com.FenmeTix.classicNoAd.midilib.MidiFile;
import com.FenmeTix.classicNoAd.midilib.MidiTrack;
import com.FenmeTix.classicNoAd.midilib.event.MidiEvent;
import com.FenmeTix.classicNoAd.midilib.event.NoteOn;
import com.FenmeTix.classicNoAd.midilib.event.meta.Tempo;
import com.FenmeTix.globals.Global;
import com.FenmeTix.utils.midiprocessor.MidiEditor;
import com.FenmeTix.utils.songloader.Song;
import com.FenmeTix.utils.songloader.SongLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** P9 to P12, P19: MidiEditor and SongLoader on the bundled mode songs. */
@RunWith(RobolectricTestRunner.class)
public class MidiJobsTest {
    /**
     * The digit before the hyphen in an asset's name is the track SongLoader takes: 1 here, 0 for
     * CAT.
     */
    private static final String AIR = "ModesSongs/Easy/1005_30_1-Air de zarastro.mid";
    private static final String CAT = "ModesSongs/VeryEasy/0003_30_0-Cat song.mid";
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void editorListsProgramsAndRemovesTracks() throws Exception {
        // Track 0 holds only tempo and meter, track 1 the melody (program 0), track 2 program 4.
        assertEquals(Arrays.asList(new Pair<>(0, 1), new Pair<>(4, 2)),
                new MidiEditor(context, AIR).getTracksProgramsAndPosition());

        File out = new File(context.getFilesDir(), "edited.mid");
        MidiEditor editor = new MidiEditor(context, AIR);
        editor.removeTrack(2);
        assertTrue(editor.writeToFile(out));
        assertEquals(Arrays.asList(new Pair<>(0, 1)),
                new MidiEditor(context, out.getPath()).getTracksProgramsAndPosition());

        // Removing track 0 keeps its tempo in a new track 0 before the two note tracks.
        editor = new MidiEditor(context, AIR);
        // Removing track 0 still yields three tracks with the tempo in track 0 and both note
        // tracks at indexes 1 and 2.
        editor.removeTrack(0);
        assertTrue(editor.writeToFile(out));
        MidiFile written = new MidiFile(out), asset = asset(AIR);
        assertEquals(3, written.getTrackCount());
        assertEquals(tempo(asset), tempo(written));
        assertEquals(pressed(asset, 1), pressed(written, 1));
        assertEquals(pressed(asset, 2), pressed(written, 2));
    }

    @Test
    public void songOfATrackScalesTheTempoAndWritesTheRestAsBackground() throws Exception {
        MidiFile asset = asset(AIR);
        Song song = new MidiEditor(context, AIR).getSongForTrack(1, 1.5);
        // The tempo is microseconds per quarter note, so multiplying by 1.5 slows playback, e.g.
        // 500000 becomes 750000; the cast truncates.
        int scaled = (int) (tempo(asset) * 1.5);
        assertEquals(scaled, song.tempo);
        assertEquals(0, song.instrumentTag);
        assertEquals(480, song.resolution);
        assertEquals(pressed(asset, 1), pressed(song));
        assertEquals(2 * pressed(asset, 1).size(), song.notes.size());
        for (int i = 1; i < song.notes.size(); i++) {
            // Entries must be in non-decreasing order of element 0 even though presses and
            // releases are merged.
            assertTrue(song.notes.get(i - 1)[0] <= song.notes.get(i)[0]);
        }

        // The background keeps the scaled tempo and the accompaniment, with the melody silent.
        MidiFile background = new MidiFile(song.background);
        assertEquals(3, background.getTrackCount());
        assertEquals(scaled, tempo(background));
        // The melody track is kept but silenced, so the background still has three tracks and the
        // accompaniment stays at index 2.
        assertTrue(pressed(background, 1).isEmpty());
        assertEquals(pressed(asset, 2), pressed(background, 2));

        // Without a ratio the file's tempo stays; the chosen track's program is the instrument.
        Song accompaniment = new MidiEditor(context, AIR).getSongForTrack(2, null);
        assertEquals(tempo(asset), accompaniment.tempo);
        assertEquals(4, accompaniment.instrumentTag);
        assertEquals(pressed(asset, 2), pressed(accompaniment));

        // A last track without notes is taken as it is: nothing to play.
        asset.getTracks().add(new MidiTrack());
        File silentEnd = new File(context.getFilesDir(), "silent-end.mid");
        assertTrue(asset.writeToFile(silentEnd));
        // notes.isEmpty is checked directly because pressed(Song) fails on a song without presses.
        assertTrue(new MidiEditor(context, silentEnd.getPath()).getSongForTrack(3, null).notes.isEmpty());
    }

    @Test
    public void loaderTakesTheTrackFromTheNameOrTheFolder() throws Exception {
        // Assets: the number in the name decides, not the one passed (Air's is 1, Cat's 0).
        assertEquals(pressed(asset(AIR), 1), pressed(SongLoader.loadSong(context, AIR, null, 2)));
        // The track number passed to loadSong is ignored for assets: 2 and 1 here still give
        // tracks 1 and 0.
        assertEquals(pressed(asset(CAT), 0), pressed(SongLoader.loadSong(context, CAT, null, 1)));

        // Recordings: always track 1, whatever track is passed.
        File record = copy(CAT, Global.RECORD_FILE_DIRECTORY, "2024-05-01_10-30-00.mid");
        // A file in the record directory always loads track 1, whatever track is passed.
        Song recorded = SongLoader.loadSong(context, record.getPath(), null, 0);
        assertEquals(pressed(asset(CAT), 1), pressed(recorded));

        // Downloads: the track passed in.
        File download = copy(AIR, Global.DOWNLOAD_MIDI_DIRECTORY, "Air de zarastro~1005.mid");
        // A file in the download directory loads the track passed, here 2 with program 4, and a
        // ratio of 2.0 doubles the tempo value.
        Song downloaded = SongLoader.loadSong(context, download.getPath(), 2.0, 2);
        assertEquals(pressed(asset(AIR), 2), pressed(downloaded));
        assertEquals(4, downloaded.instrumentTag);
        assertEquals((int) (tempo(asset(AIR)) * 2.0), downloaded.tempo);
    }

    private MidiFile asset(String name) throws Exception {
        // try-with-resources closes the asset stream once MidiFile has parsed it.
        try (InputStream in = context.getAssets().open(name)) {
            return new MidiFile(in);
        }
    }

    private File copy(String asset, String dir, String name) throws Exception {
        File f = new File(new File(context.getFilesDir(), dir), name);
        // copy requires the target directory to exist already in the files directory; it does not
        // create it.
        assertTrue(f.getParentFile().isDirectory());
        try (InputStream in = context.getAssets().open(asset)) {
            // Files.copy without REPLACE_EXISTING throws if the file is already there.
            Files.copy(in, f.toPath());
        }
        return f;
    }

    private static int tempo(MidiFile f) {
        for (MidiEvent e : f.getTracks().get(0).getEvents()) {
            if (e instanceof Tempo) return ((Tempo) e).getMpqn();
        }
        // A file whose track 0 has no Tempo event fails the test here.
        throw new AssertionError("no tempo");
    }

    /** The notes of a track that sound, in tick order. */
    private static List<Integer> pressed(MidiFile f, int track) {
        List<Integer> notes = new ArrayList<>();
        for (MidiEvent e : f.getTracks().get(track).getEvents()) {
            // A NoteOn with velocity 0 acts as a release, so only events with velocity above 0
            // count as sounding.
            if (e instanceof NoteOn && ((NoteOn) e).getVelocity() > 0) notes.add(((NoteOn) e).getNoteValue());
        }
        return notes;
    }

    private static List<Integer> pressed(Song song) {
        List<Integer> notes = new ArrayList<>();
        for (int[] n : song.notes) {
            if (n[1] == 1) notes.add(n[2]);
        }
        // A song with no presses fails here, so every comparison made through this helper also
        // proves the song plays something.
        assertFalse(notes.isEmpty());
        return notes;
    }
}
