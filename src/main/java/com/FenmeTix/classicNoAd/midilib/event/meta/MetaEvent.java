/*
 * Writes a meta event as 0xFF, its type, a length and the data. Subclasses that keep their own
 * fields pass null data and override getData to build the bytes, and writeData asks for them once
 * so the length always matches the bytes written.
 */
package com.FenmeTix.classicNoAd.midilib.event.meta;

import com.FenmeTix.classicNoAd.midilib.event.MidiEvent;

import java.io.ByteArrayOutputStream;

/**
 * A meta event (0xFF, type, length, data). Types without a class of their own (texts, key
 * signature, sequencer data and so on) are read as this class, so that a file written back keeps
 * them.
 */
public class MetaEvent extends MidiEvent {
  private final int type;
  private final byte[] data;

  public MetaEvent(long tick, int type, byte[] data) {
    super(tick);
    this.type = type;
    this.data = data;
  }

  /**
   * The data bytes as written.
   */
  protected byte[] getData() {
    return data;
  }

  @Override
  protected void writeData(ByteArrayOutputStream out) {
    // Calling getData instead of reading the field lets Tempo and TimeSignature supply bytes built
    // from their current fields.
    byte[] bytes = getData();
    out.write(0xFF);
    out.write(type);
    writeVarInt(out, bytes.length);
    out.write(bytes, 0, bytes.length);
  }
}
