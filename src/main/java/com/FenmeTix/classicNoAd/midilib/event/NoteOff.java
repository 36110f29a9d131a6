/*
 * Names the data bytes of a note-off: value1 is the note number and value2 the release velocity,
 * which setVelocity may change before writing.
 */
package com.FenmeTix.classicNoAd.midilib.event;

/**
 * Note Off message (status 0x8n).
 */
public class NoteOff extends ChannelEvent {

  public NoteOff(long tick, int channel, int note, int velocity) {
    super(tick, 0x80, channel, note, velocity);
  }

  public int getNoteValue() {
    return value1;
  }

  public int getVelocity() {
    return value2;
  }

  public void setVelocity(int velocity) {
    value2 = velocity;
  }
}
