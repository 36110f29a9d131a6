/*
 * Returns the AudioManager that PianoActivityModule.provideVolume() gives, once per get() call
 * from the injector; create() wraps a module.
 */
package com.FenmeTix.dagger.di.activities;

import android.media.AudioManager;

import dagger.internal.Factory;

/**
 * Calls PianoActivityModule.provideVolume() on every get(), so nothing is cached.
 */
public final class PianoActivityModule_ProvideVolumeFactory implements Factory<AudioManager> {
  private final PianoActivityModule module;

  public PianoActivityModule_ProvideVolumeFactory(PianoActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AudioManager get() {
    AudioManager provided = module.provideVolume();
    // Null from provideVolume() is reported as a NullPointerException instead of being returned.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AudioManager> create(PianoActivityModule module) {
    return new PianoActivityModule_ProvideVolumeFactory(module);
  }
}
