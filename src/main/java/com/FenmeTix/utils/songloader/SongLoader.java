/*
 * Builds a Song either from a MIDI file through MidiEditor or from a line-based text file, chosen
 * by whether the name contains the MIDI extension. For MIDI, the path decides the track.
 * Recordings use track 1, downloads use the caller's songTrack, and asset songs read the track
 * index from their own file name. Text files are parsed here, and the Song gets a fixed resolution
 * and no remaining-song file.
 */
package com.FenmeTix.utils.songloader;

import android.content.Context;
import android.support.annotation.Nullable;

import com.FenmeTix.globals.Global;
import com.FenmeTix.utils.midiprocessor.MidiEditor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import timber.log.Timber;

/**
 * Responsible for loading songs from file
 */

public class SongLoader {

    /**
     * Ticks per quarter note given to .bpb songs, whose text has no resolution.
     */
    private static final int BASIC_RESOLUTION = 480;

    /**
     * Set only inside loadBPB, then closed and set back to null in its finally block.
     */
    private static BufferedReader songReader;

    // Params: fileName of .mid or .bpb file
    public static Song loadSong(Context context, String fileName, @Nullable Double tempoSpeed, int songTrack) {
        Song song;
        // This is a substring test, so the extension can match anywhere in the path.
        if (fileName.contains(Global.MIDI_NOTES_EXTENSION))
            song = loadMID(context, fileName, tempoSpeed, songTrack);
        else
            song = loadBPB(context, fileName, fileName.contains(context.getFilesDir().getPath()));
        return song;
    }

    /**
     *
     * @param fileName fileName of .bpb file
     * @return new Song created from .bpb file
     */
    private static Song loadBPB(Context context, String fileName, boolean fileIsInDeviceMemory) {

        int instrumentTag = 0;
        long tempo = 0;
        ArrayList<int[]> notes = new ArrayList<int[]>();

        try {
            if (!fileIsInDeviceMemory)
                songReader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
            else
                songReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(fileName))));
            instrumentTag = Integer.valueOf(songReader.readLine());
            tempo = Long.valueOf(songReader.readLine());

            for (; ; ) {
                String line = songReader.readLine();
                // The loop ends on a literal "null" line. If the stream ends first, readLine
                // returns null, and the exception is caught below with the notes read so far kept.
                if (line.equals("null"))
                    break;

                String[] note = line.split(" ");
                // Fields are split on spaces. Field 1 equal to "On" gives 1, and anything else
                // gives 0. Field 2 is skipped, and fields 3 and 4 lose their first two characters,
                // so a token of two prefix characters then 64 gives 64.
                int[] parcedNote = new int[] { // Tick, "Note On/Off", "Note", "Velocity"
                        Integer.valueOf(note[0]),
                        note[1].equals("On") ? 1 : 0,
                        Integer.valueOf(note[3].substring(2)),
                        Integer.valueOf(note[4].substring(2))
                };

                notes.add(parcedNote);
            }

        } catch (Exception e) {
            // Any read or parse error keeps the default 0 values and the partial note list, and a
            // Song is still returned.
            Timber.e(e);
        } finally {

            try {
                if (songReader != null) {
                    songReader.close();
                    songReader = null;
                }
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        return new Song(instrumentTag, tempo, notes, null, BASIC_RESOLUTION);
    }

    private static Song loadMID(Context context, String fileName, Double tempoSpeed, int songTrack) {
        Song song;
        if (fileName.contains(Global.RECORD_FILE_DIRECTORY)) { // RECORD
            MidiEditor editor = new MidiEditor(context, fileName);
            song = editor.getSongForTrack(1, tempoSpeed); // track 0 is meta events only
        } else { // DOWNLOAD
            if(fileName.contains(Global.DOWNLOAD_MIDI_DIRECTORY)) {
                MidiEditor editor = new MidiEditor(context, fileName);
                song = editor.getSongForTrack(songTrack, tempoSpeed);
            } else { // DEFAULT SONGS FROM ASSETS FOLDER
                // Takes the text from the last separator up to the extension and cuts it at the
                // first '-'. The third '_' field is the track index: "/a_b_3-x" gives "/a_b_3" and
                // then track 3.
                String selectedSong = fileName.substring(fileName.lastIndexOf(File.separator), fileName.indexOf(Global.MIDI_NOTES_EXTENSION));
                selectedSong = selectedSong.split("-")[0];
                String[] infos = selectedSong.split("_");
                MidiEditor editor = new MidiEditor(context, fileName);
                song = editor.getSongForTrack(Integer.valueOf(infos[2]), tempoSpeed); // 0 track is info only
            }
        }
        return song;
    }
}
