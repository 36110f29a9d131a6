/*
 * Bridges PianoActivityModule.provideManager() to the injector: get() asks the module for a
 * FragmentManager each time and returns it once it is known not to be null.
 */
package com.FenmeTix.dagger.di.activities;

import android.support.v4.app.FragmentManager;

import dagger.internal.Factory;

/**
 * Calls PianoActivityModule.provideManager() on every get(), so nothing is cached.
 */
public final class PianoActivityModule_ProvideManagerFactory implements Factory<FragmentManager> {
  private final PianoActivityModule module;

  public PianoActivityModule_ProvideManagerFactory(PianoActivityModule module) {
    // Holds only when assertions are on; without them a null module throws from get().
    assert module != null;
    this.module = module;
  }

  @Override
  public FragmentManager get() {
    FragmentManager provided = module.provideManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FragmentManager> create(PianoActivityModule module) {
    return new PianoActivityModule_ProvideManagerFactory(module);
  }
}
