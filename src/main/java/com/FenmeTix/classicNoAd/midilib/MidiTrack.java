/*
 * Parses MTrk bytes into typed events with absolute ticks and writes them back as delta times.
 * Parsing walks the chunk once: a variable-length delta, then a meta event (0xFF), a sysex event
 * (0xF0/0xF7) or a channel event, with running status carried between events; the first End of
 * Track stops the parse and its tick is kept. insertEvent keeps events sorted by tick, and toBytes
 * relies on that order because it writes each event relative to the one before. Known types become
 * Tempo, TimeSignature, NoteOn, NoteOff or ProgramChange; the rest keep their raw values in the
 * generic classes.
 */
package com.FenmeTix.classicNoAd.midilib;

import com.FenmeTix.classicNoAd.midilib.event.ChannelEvent;
import com.FenmeTix.classicNoAd.midilib.event.MidiEvent;
import com.FenmeTix.classicNoAd.midilib.event.NoteOff;
import com.FenmeTix.classicNoAd.midilib.event.NoteOn;
import com.FenmeTix.classicNoAd.midilib.event.ProgramChange;
import com.FenmeTix.classicNoAd.midilib.event.SysexEvent;
import com.FenmeTix.classicNoAd.midilib.event.meta.MetaEvent;
import com.FenmeTix.classicNoAd.midilib.event.meta.Tempo;
import com.FenmeTix.classicNoAd.midilib.event.meta.TimeSignature;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One track (MTrk chunk) of a MIDI file: its events in tick order. The End of Track event is not
 * held as an event; it is written once, after the last event, when the track is saved.
 */
public class MidiTrack {
  /**
   * The meta type of End of Track in the MIDI standard.
   */
  private static final int END_OF_TRACK = 0x2F;

  private final ArrayList<MidiEvent> events = new ArrayList<>();
  // Tick of the End of Track read from a file, so that trailing silence is kept.
  private long endTick;

  /**
   * An empty track; endTick stays 0, so its End of Track lands at the last event's tick.
   */
  public MidiTrack() {
  }

  /**
   * Reads the data of an MTrk chunk. Deltas add up to absolute ticks, and a data byte in place
   * of a status byte reuses the last channel status (running status).
   */
  MidiTrack(byte[] chunk) throws IOException {
    ByteArrayInputStream in = new ByteArrayInputStream(chunk);
    long tick = 0;
    // 0 means no channel status yet; a data byte before any status byte is refused.
    int status = 0;
    while (in.available() > 0) {
      tick += readVarInt(in);
      int b = next(in);
      // Meta event: type byte, then a variable-length length and that many data bytes.
      if (b == 0xFF) {
        int type = next(in);
        byte[] data = readBytes(in, readVarInt(in));
        if (type == END_OF_TRACK) {
          // Any bytes after End of Track are never read.
          endTick = tick;
          return;
        }
        events.add(metaEvent(tick, type, data));
      } else if (b == 0xF0 || b == 0xF7) {
        // Sysex keeps its status byte and its data, without the length.
        events.add(new SysexEvent(tick, b, readBytes(in, readVarInt(in))));
      } else {
        int value1;
        // Status bytes 0x80 to 0xEF are kept for running status; other system bytes, beyond those
        // handled above, reach the error branch.
        if (b >= 0x80 && b < 0xF0) {
          status = b;
          value1 = next(in);
        } else if (b < 0x80 && status != 0) {
          value1 = b;
        } else {
          throw new IOException("Unexpected byte " + b + " at tick " + tick);
        }
        int type = status & 0xF0;
        // Program change (0xC0) and channel pressure (0xD0) carry one data byte, the other types
        // two. Bytes 0x93 0x3C 0x64 give type 0x90, channel 3, note 60 and velocity 100.
        int value2 = type == 0xC0 || type == 0xD0 ? 0 : next(in);
        events.add(channelEvent(tick, type, status & 0x0F, value1, value2));
      }
    }
  }

  /**
   * Adds the event after every event with the same or a lower tick.
   */
  public void insertEvent(MidiEvent event) {
    int i = events.size();
    // Walks back from the end, so appending in tick order costs one comparison; an equal tick
    // stops the walk, which keeps insertion order.
    while (i > 0 && events.get(i - 1).getTick() > event.getTick()) {
      i--;
    }
    events.add(i, event);
  }

  /**
   * @return the events in tick order; equal ticks keep their order of insertion or reading
   */
  public List<MidiEvent> getEvents() {
    return events;
  }

  /**
   * @return the byte size of the events as written, End of Track aside. A track holding only a
   * ProgramChange at tick 0 gives 3: delta, status and program.
   */
  public int getSize() {
    return toBytes(false).length;
  }

  /**
   * The track as written: each event with its delta time, then End of Track when asked.
   */
  byte[] toBytes(boolean endOfTrack) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Deltas start from tick 0, so the first event's delta is its own tick.
    long tick = 0;
    for (MidiEvent event : events) {
      // Each delta is taken against the previous event's tick, which relies on the list being in
      // tick order.
      event.write(out, tick);
      tick = event.getTick();
    }
    if (endOfTrack) {
      // Placed at the later of endTick and the last event, so trailing silence read from a file is
      // kept but never falls before an event: with a last event at 960 and endTick 1920, the delta
      // is 960.
      new MetaEvent(Math.max(endTick, tick), END_OF_TRACK, new byte[0]).write(out, tick);
    }
    return out.toByteArray();
  }

  private static MidiEvent metaEvent(long tick, int type, byte[] d) {
    // Tempo is three big-endian bytes of microseconds per quarter note; a tempo meta of another
    // length stays a plain MetaEvent.
    if (type == 0x51 && d.length == 3) {
      return new Tempo(tick, (d[0] & 0xFF) << 16 | (d[1] & 0xFF) << 8 | d[2] & 0xFF);
    }
    if (type == 0x58 && d.length == 4) {
      // Numerator, denominator as a power of two, clocks per click and 32nd notes per quarter,
      // passed in file order.
      return new TimeSignature(tick, d[0] & 0xFF, d[1] & 0xFF, d[2] & 0xFF, d[3] & 0xFF);
    }
    return new MetaEvent(tick, type, d);
  }

  private static MidiEvent channelEvent(long tick, int type, int channel, int value1, int value2) {
    switch (type) {
      case 0x80:
        return new NoteOff(tick, channel, value1, value2);
      case 0x90:
        return new NoteOn(tick, channel, value1, value2);
      case 0xC0:
        return new ProgramChange(tick, channel, value1);
      default:
        // Other channel types (key pressure, controller, channel pressure, pitch bend) keep their
        // type and raw values.
        return new ChannelEvent(tick, type, channel, value1, value2);
    }
  }

  private static int next(ByteArrayInputStream in) throws EOFException {
    int b = in.read();
    // read() gives -1 at the end of the chunk; running out in the middle of an event throws
    // instead.
    if (b < 0) {
      throw new EOFException("Track ends inside an event");
    }
    return b;
  }

  private static long readVarInt(ByteArrayInputStream in) throws EOFException {
    long value = 0;
    int b;
    do {
      b = next(in);
      // Seven bits per byte, and a set high bit means more bytes follow: 0x81 0x00 gives 128, and
      // 0x60 gives 96.
      value = value << 7 | b & 0x7F;
    } while ((b & 0x80) != 0);
    return value;
  }

  private static byte[] readBytes(ByteArrayInputStream in, long length) throws EOFException {
    // For a ByteArrayInputStream, available() is the exact number of bytes left, so the read below
    // always fills the array, and the int cast only runs for lengths that fit in the chunk.
    if (length > in.available()) {
      throw new EOFException("Track ends inside an event");
    }
    byte[] data = new byte[(int) length];
    in.read(data, 0, data.length);
    return data;
  }
}
