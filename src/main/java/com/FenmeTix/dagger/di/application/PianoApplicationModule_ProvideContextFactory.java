/*
 * Feeds the Context from PianoApplicationModule.provideContext() to the injector on each get();
 * the static create() gives a factory over a module.
 */
package com.FenmeTix.dagger.di.application;

import android.content.Context;

import dagger.internal.Factory;

/**
 * Calls PianoApplicationModule.provideContext() on every get(), so nothing is cached.
 */
public final class PianoApplicationModule_ProvideContextFactory implements Factory<Context> {
  private final PianoApplicationModule module;

  public PianoApplicationModule_ProvideContextFactory(PianoApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    Context provided = module.provideContext();
    // The null check means a module that returns no Context fails loudly at injection, not later
    // when the Context is used.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(PianoApplicationModule module) {
    return new PianoApplicationModule_ProvideContextFactory(module);
  }
}
