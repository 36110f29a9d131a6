/*
 * Turns MainActivityModule.provideCalendar into a Provider that never returns null.
 */
package com.FenmeTix.classicNoAd.daggerdi.activities;

import java.util.Calendar;

import dagger.internal.Factory;

/**
 * Calls MainActivityModule.provideCalendar() on every get(), so nothing is cached.
 */
public final class MainActivityModule_ProvideCalendarFactory implements Factory<Calendar> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideCalendarFactory(MainActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Calendar get() {
    Calendar provided = module.provideCalendar();
    // A null from the module fails here with a NullPointerException instead of reaching
    // MainActivity's calendar field.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static equivalent of the constructor, used by DaggerMainActivityComponent when it wires the
   * calendar binding.
   */
  public static Factory<Calendar> create(MainActivityModule module) {
    return new MainActivityModule_ProvideCalendarFactory(module);
  }
}
