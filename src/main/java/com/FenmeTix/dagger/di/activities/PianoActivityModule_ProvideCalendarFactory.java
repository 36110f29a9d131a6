/*
 * Gives the injector a Calendar taken from PianoActivityModule.provideCalendar() on each get();
 * create() builds the factory from a module.
 */
package com.FenmeTix.dagger.di.activities;

import java.util.Calendar;

import dagger.internal.Factory;

/**
 * Calls PianoActivityModule.provideCalendar() on every get(), so nothing is cached.
 */
public final class PianoActivityModule_ProvideCalendarFactory implements Factory<Calendar> {
  private final PianoActivityModule module;

  public PianoActivityModule_ProvideCalendarFactory(PianoActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Calendar get() {
    Calendar provided = module.provideCalendar();
    // Null is refused with a NullPointerException, so anything injected with this Calendar can
    // rely on it being set.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Calendar> create(PianoActivityModule module) {
    return new PianoActivityModule_ProvideCalendarFactory(module);
  }
}
