/*
 * Turns MainActivityModule.provideVolume into a Provider that never returns a null AudioManager.
 */
package com.FenmeTix.classicNoAd.daggerdi.activities;

import android.media.AudioManager;

import dagger.internal.Factory;

/**
 * Calls MainActivityModule.provideVolume() on every get(), so nothing is cached.
 */
public final class MainActivityModule_ProvideVolumeFactory implements Factory<AudioManager> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideVolumeFactory(MainActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AudioManager get() {
    AudioManager provided = module.provideVolume();
    // If getSystemService gives null, get throws here, so mVOLUME is never injected as null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static equivalent of the constructor; DaggerMainActivityComponent calls it once per component.
   */
  public static Factory<AudioManager> create(MainActivityModule module) {
    return new MainActivityModule_ProvideVolumeFactory(module);
  }
}
