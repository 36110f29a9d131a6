/*
 * The base of every track event: it holds an absolute tick and turns it into a delta time when
 * written, while subclasses supply the status and data through writeData. Events go out one after
 * another, and each write is given the tick of the event before it.
 */
package com.FenmeTix.classicNoAd.midilib.event;

import java.io.ByteArrayOutputStream;

/**
 * An event of a MIDI track at an absolute tick. It writes itself as a track event of a standard
 * MIDI file: the delta time from the event before it, then its status and data bytes.
 */
public abstract class MidiEvent {
  private final long tick;

  protected MidiEvent(long tick) {
    this.tick = tick;
  }

  public long getTick() {
    return tick;
  }

  /**
   * Writes the delta time from previousTick, then the event itself.
   */
  public void write(ByteArrayOutputStream out, long previousTick) {
    // The delta in ticks is written as a variable-length quantity; two events on the same tick
    // give a delta of 0, written as the single byte 0x00.
    writeVarInt(out, tick - previousTick);
    writeData(out);
  }

  /**
   * Writes the status byte and what follows it. Every event carries its own status byte.
   */
  protected abstract void writeData(ByteArrayOutputStream out);

  /**
   * Writes a variable-length quantity: 7 bits a byte, most significant first, bit 7 set on every
   * byte but the last. For example, 128 gives 0x81 0x00.
   */
  protected static void writeVarInt(ByteArrayOutputStream out, long value) {
    // bits grows by 7 until the value fits: for 300, 300 >> 7 is 2, so bits becomes 14 and two
    // bytes follow, 0x82 then 0x2C.
    int bits = 7;
    while ((value >> bits) != 0) {
      bits += 7;
    }
    for (int shift = bits - 7; shift > 0; shift -= 7) {
      out.write((int) (value >> shift) & 0x7F | 0x80);
    }
    out.write((int) value & 0x7F);
  }
}
