/*
 * Supplies the SimpleDateFormat built by PianoActivityModule.provideFormat() each time get() runs;
 * whether callers share one formatter depends on that method alone.
 */
package com.FenmeTix.dagger.di.activities;

import java.text.SimpleDateFormat;

import dagger.internal.Factory;

/**
 * Calls PianoActivityModule.provideFormat() on every get(), so nothing is cached.
 */
public final class PianoActivityModule_ProvideFormatFactory implements Factory<SimpleDateFormat> {
  private final PianoActivityModule module;

  public PianoActivityModule_ProvideFormatFactory(PianoActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SimpleDateFormat get() {
    SimpleDateFormat provided = module.provideFormat();
    // Throws rather than return null, so an injected formatter is never null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SimpleDateFormat> create(PianoActivityModule module) {
    return new PianoActivityModule_ProvideFormatFactory(module);
  }
}
