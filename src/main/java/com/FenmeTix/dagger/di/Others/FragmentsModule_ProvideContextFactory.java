/*
 * Hands the injector a Context from a FragmentsModule: get() returns the module's provideContext()
 * result, and create() is a static shortcut to the constructor.
 */
package com.FenmeTix.dagger.di.Others;

import android.content.Context;

import dagger.internal.Factory;

/**
 * Calls FragmentsModule.provideContext() on every get(), so nothing is cached.
 */
public final class FragmentsModule_ProvideContextFactory implements Factory<Context> {
  private final FragmentsModule module;

  public FragmentsModule_ProvideContextFactory(FragmentsModule module) {
    // Checked only when assertions are on; otherwise a null module fails on the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    Context provided = module.provideContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(FragmentsModule module) {
    return new FragmentsModule_ProvideContextFactory(module);
  }
}
