/*
 * Holds a system exclusive message as its status byte and raw data. It is written as the status,
 * then the data length as a variable-length quantity, then the data, so 5 bytes after 0xF0 give F0
 * 05 followed by the five bytes.
 */
package com.FenmeTix.classicNoAd.midilib.event;

import java.io.ByteArrayOutputStream;

/**
 * A system exclusive event (status 0xF0, or 0xF7 for a continuation or escape), kept as its raw
 * data so that a file written back keeps it.
 */
public class SysexEvent extends MidiEvent {
  private final int status;
  private final byte[] data;

  public SysexEvent(long tick, int status, byte[] data) {
    super(tick);
    this.status = status;
    this.data = data;
  }

  @Override
  protected void writeData(ByteArrayOutputStream out) {
    out.write(status);
    writeVarInt(out, data.length);
    out.write(data, 0, data.length);
  }
}
