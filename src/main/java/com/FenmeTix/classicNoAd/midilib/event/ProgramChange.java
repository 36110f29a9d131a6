/*
 * Stores the program as value1; the 0 passed as value2 is never written, because a 0xC0 message
 * carries one data byte.
 */
package com.FenmeTix.classicNoAd.midilib.event;

/**
 * Program Change message (status 0xCn): the instrument (General MIDI program) of a channel.
 */
public class ProgramChange extends ChannelEvent {

  public ProgramChange(long tick, int channel, int program) {
    super(tick, 0xC0, channel, program, 0);
  }

  public int getProgramNumber() {
    return value1;
  }
}
