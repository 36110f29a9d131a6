/*
 * Keeps the tempo as an int and builds its three data bytes only when written, so setMpqn changes
 * what goes out.
 */
package com.FenmeTix.classicNoAd.midilib.event.meta;

/**
 * Set Tempo meta event (type 0x51): microseconds per quarter note, 500000 (120 bpm) by default.
 */
public class Tempo extends MetaEvent {
  private int mpqn;

  public Tempo() {
    this(0, 500000);
  }

  public Tempo(long tick, int mpqn) {
    super(tick, 0x51, null);
    this.mpqn = mpqn;
  }

  public int getMpqn() {
    return mpqn;
  }

  public void setMpqn(int mpqn) {
    this.mpqn = mpqn;
  }

  @Override
  protected byte[] getData() {
    // Big-endian 24 bits: 500000 is 0x07A120, which gives 07 A1 20; the byte casts drop any bits
    // above the 24th.
    return new byte[] {(byte) (mpqn >> 16), (byte) (mpqn >> 8), (byte) mpqn};
  }
}
