/*
 * Holds a loaded song in public mutable fields, with the notes list kept as given. One tick lasts
 * tempo / resolution microseconds; at 500000 and 480 that is about 1042.
 */
package com.FenmeTix.utils.songloader;

import java.io.File;
import java.util.ArrayList;

/**
 * A song for the modes: the instrument program, the tempo in microseconds per quarter note, the
 * notes as {tick, 1 on / 0 off, note, velocity} in tick order, the background file (the rest of
 * the song, or null) and the ticks per quarter note.
 */
public class Song {
  public int instrumentTag;
  public long tempo;
  public ArrayList<int[]> notes;
  public File background;
  public int resolution;

  public Song(int instrumentTag, long tempo, ArrayList<int[]> notes, File background, int resolution) {
    this.instrumentTag = instrumentTag;
    this.tempo = tempo;
    this.notes = notes;
    this.background = background;
    this.resolution = resolution;
  }
}
