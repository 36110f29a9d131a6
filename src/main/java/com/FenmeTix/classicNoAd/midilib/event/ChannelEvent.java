/*
 * Holds one channel message and writes it back as a status byte built from type and channel,
 * followed by its data bytes masked to 7 bits; subclasses give names to value1 and value2.
 */
package com.FenmeTix.classicNoAd.midilib.event;

import java.io.ByteArrayOutputStream;

/**
 * A channel message: a type (the high nibble of the status, 0x80 to 0xE0), a channel (0 to 15)
 * and one or two data bytes. Kinds without a class of their own (aftertouch, controllers, pitch
 * bend) are read as this class, so that a file written back keeps them.
 */
public class ChannelEvent extends MidiEvent {
  private final int type;
  private final int channel;
  protected int value1;
  protected int value2;

  public ChannelEvent(long tick, int type, int channel, int value1, int value2) {
    super(tick);
    this.type = type;
    this.channel = channel;
    this.value1 = value1;
    this.value2 = value2;
  }

  public int getChannel() {
    return channel;
  }

  @Override
  protected void writeData(ByteArrayOutputStream out) {
    // & binds tighter than |, so type 0x90 and channel 3 give the status 0x93; any bits of type
    // below 0xF0 and of channel above 0x0F are dropped.
    out.write(type & 0xF0 | channel & 0x0F);
    // Data bytes keep only 7 bits, so a stored 200 goes out as 72.
    out.write(value1 & 0x7F);
    // Program change and channel pressure carry one data byte.
    if (type != 0xC0 && type != 0xD0) {
      out.write(value2 & 0x7F);
    }
  }
}
