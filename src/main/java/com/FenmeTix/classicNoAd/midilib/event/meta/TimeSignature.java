/*
 * Keeps the four fields of a time signature and builds its four data bytes when written. The
 * denominator is stored as the power of 2 that a file holds. The constructor takes that power
 * directly, setTimeSignature takes the real denominator and converts it, and getRealDenominator
 * turns it back.
 */
package com.FenmeTix.classicNoAd.midilib.event.meta;

/**
 * Time Signature meta event (type 0x58): numerator, denominator as a power of 2, MIDI clocks per
 * metronome click (meter) and 32nd notes per quarter note (division). 4/4, 24, 8 by default.
 */
public class TimeSignature extends MetaEvent {
  private int numerator;
  private int denominator;
  private int meter;
  private int division;

  public TimeSignature() {
    // A power of 2 means a denominator of 4, so the default writes the data 04 02 18 08.
    this(0, 4, 2, 24, 8);
  }

  public TimeSignature(long tick, int numerator, int denominatorPower, int meter, int division) {
    super(tick, 0x58, null);
    this.numerator = numerator;
    this.denominator = denominatorPower;
    this.meter = meter;
    this.division = division;
  }

  /**
   * @param denominator the real denominator, a power of 2 (4 for 4/4)
   */
  public void setTimeSignature(int numerator, int denominator, int meter, int division) {
    this.numerator = numerator;
    // For a power of 2, the count of trailing zero bits is its exponent: 8, binary 1000, gives 3.
    this.denominator = Integer.numberOfTrailingZeros(denominator);
    this.meter = meter;
    this.division = division;
  }

  public int getNumerator() {
    return numerator;
  }

  /**
   * @return the denominator as written: its power of 2 (2 for 4/4)
   */
  public int getDenominatorValue() {
    return denominator;
  }

  public int getRealDenominator() {
    // Shifts 1 left by the stored power: 2 gives 4, and 3 gives 8.
    return 1 << denominator;
  }

  public int getMeter() {
    return meter;
  }

  public int getDivision() {
    return division;
  }

  @Override
  protected byte[] getData() {
    return new byte[] {(byte) numerator, (byte) denominator, (byte) meter, (byte) division};
  }
}
