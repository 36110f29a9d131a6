/*
 * Names the data bytes of a note-on: value1 is the note number and value2 the velocity; a velocity
 * changed by setVelocity is masked to 7 bits when written.
 */
package com.FenmeTix.classicNoAd.midilib.event;

/**
 * Note On message (status 0x9n). A velocity of 0 stays a NoteOn.
 */
public class NoteOn extends ChannelEvent {

  public NoteOn(long tick, int channel, int note, int velocity) {
    super(tick, 0x90, channel, note, velocity);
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
