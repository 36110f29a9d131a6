/*
 * Reading checks for MThd, takes the track count and resolution from the header, then reads chunks
 * until that many MTrk chunks have been parsed, each into a MidiTrack. Writing rebuilds the header
 * from the current track list, so the format and count always match the tracks held at that
 * moment. getTracks() hands out the list itself, so removeTrack and outside edits both change what
 * is written.
 */
package com.FenmeTix.classicNoAd.midilib;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A standard MIDI file: the MThd header (format 0 or 1, track count, ticks per quarter note) and
 * one MTrk chunk per track. Chunks of other kinds are skipped on reading.
 */
public class MidiFile {
  /**
   * Ticks per quarter note, stored as the header's last 16-bit field.
   */
  private int resolution;
  private List<MidiTrack> tracks;

  public MidiFile(int resolution, List<MidiTrack> tracks) {
    this.resolution = resolution;
    // The given list is copied, so later changes to it do not reach this file.
    this.tracks = new ArrayList<>(tracks);
  }

  public MidiFile(File file) throws IOException {
    // The stream is closed here even when read() throws.
    InputStream in = new BufferedInputStream(new FileInputStream(file));
    try {
      read(in);
    } finally {
      in.close();
    }
  }

  /**
   * Reads the file from the stream, which stays open.
   */
  public MidiFile(InputStream in) throws IOException {
    read(in);
  }

  /**
   * @return the tracks themselves; changes to the list change the file
   */
  public List<MidiTrack> getTracks() {
    return tracks;
  }

  public int getTrackCount() {
    return tracks.size();
  }

  public void removeTrack(int position) {
    tracks.remove(position);
  }

  public int getResolution() {
    return resolution;
  }

  /**
   * Writes the file, format 0 for one track and format 1 for more, each track closed by End of
   * Track.
   *
   * @return true once written
   */
  public boolean writeToFile(File file) throws IOException {
    DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
    try {
      out.writeBytes("MThd");
      // The header length is always 6: format, track count and resolution, two bytes each.
      out.writeInt(6);
      // One track gives format 0, two or more give 1; zero tracks also writes format 0, with a
      // count of 0.
      out.writeShort(tracks.size() > 1 ? 1 : 0);
      out.writeShort(tracks.size());
      out.writeShort(resolution);
      for (MidiTrack track : tracks) {
        // true asks the track to append End of Track, so every chunk ends with one.
        byte[] data = track.toBytes(true);
        out.writeBytes("MTrk");
        // The length counts only the data, not the MTrk id or this length field.
        out.writeInt(data.length);
        out.write(data);
      }
    } finally {
      out.close();
    }
    return true;
  }

  private void read(InputStream stream) throws IOException {
    DataInputStream in = new DataInputStream(stream);
    if (!readChunkId(in).equals("MThd")) {
      throw new IOException("Not a MIDI file");
    }
    byte[] header = readChunk(in);
    // Bytes after the sixth are ignored; fewer than six cannot hold the three fields.
    if (header.length < 6) {
      throw new IOException("Short MIDI header");
    }
    // header[0..1] is the format; the track list is the same for formats 0 and 1.
    int count = (header[2] & 0xFF) << 8 | header[3] & 0xFF;
    // Big-endian: bytes 0x01 0xE0 give 480 ticks per quarter.
    resolution = (header[4] & 0xFF) << 8 | header[5] & 0xFF;
    tracks = new ArrayList<>();
    // Other chunks are read and dropped without counting, so the loop ends only after count
    // tracks; a file that ends first throws EOFException from readFully.
    while (tracks.size() < count) {
      String id = readChunkId(in);
      byte[] data = readChunk(in);
      if (id.equals("MTrk")) {
        tracks.add(new MidiTrack(data));
      }
    }
  }

  private static String readChunkId(DataInputStream in) throws IOException {
    byte[] id = new byte[4];
    in.readFully(id);
    // US-ASCII, so the ids compare the same whatever the default charset.
    return new String(id, "US-ASCII");
  }

  private static byte[] readChunk(DataInputStream in) throws IOException {
    // Read as a signed int, so a length of 2^31 or more arrives negative and is refused.
    int length = in.readInt();
    if (length < 0) {
      throw new IOException("Bad chunk length");
    }
    byte[] data = new byte[length];
    in.readFully(data);
    return data;
  }
}
