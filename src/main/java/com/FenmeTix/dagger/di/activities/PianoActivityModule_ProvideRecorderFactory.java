/*
 * Fetches a Recorder from PianoActivityModule.provideRecorder() whenever the injector calls get();
 * create() is the static way to wrap a module.
 */
package com.FenmeTix.dagger.di.activities;

import com.FenmeTix.recording.Recorder;

import dagger.internal.Factory;

/**
 * Calls PianoActivityModule.provideRecorder() on every get(), so nothing is cached.
 */
public final class PianoActivityModule_ProvideRecorderFactory implements Factory<Recorder> {
  private final PianoActivityModule module;

  public PianoActivityModule_ProvideRecorderFactory(PianoActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Recorder get() {
    Recorder provided = module.provideRecorder();
    // A module returning no Recorder makes get() throw, so nothing is injected with null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Recorder> create(PianoActivityModule module) {
    return new PianoActivityModule_ProvideRecorderFactory(module);
  }
}
