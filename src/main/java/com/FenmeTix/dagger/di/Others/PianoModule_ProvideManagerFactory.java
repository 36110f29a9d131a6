/*
 * Lets the injector pull a FragmentManager out of a PianoModule: get() forwards to
 * provideManager() and passes back whatever non-null value it gives.
 */
package com.FenmeTix.dagger.di.Others;

import android.support.v4.app.FragmentManager;

import dagger.internal.Factory;

/**
 * Calls PianoModule.provideManager() on every get(), so nothing is cached.
 */
public final class PianoModule_ProvideManagerFactory implements Factory<FragmentManager> {
  private final PianoModule module;

  public PianoModule_ProvideManagerFactory(PianoModule module) {
    // The assert guards the module only with assertions enabled; a null one otherwise throws on
    // get().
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

  public static Factory<FragmentManager> create(PianoModule module) {
    return new PianoModule_ProvideManagerFactory(module);
  }
}
