/*
 * Adapts PianoModule.provideContext() to the Factory interface, so the injector can fetch a
 * Context through get() or build the factory with create().
 */
package com.FenmeTix.dagger.di.Others;

import android.content.Context;

import dagger.internal.Factory;

/**
 * Calls PianoModule.provideContext() on every get(), so nothing is cached.
 */
public final class PianoModule_ProvideContextFactory implements Factory<Context> {
  private final PianoModule module;

  public PianoModule_ProvideContextFactory(PianoModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    Context provided = module.provideContext();
    // Rejecting null here makes a module that returns nothing fail at injection time, with this
    // message.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(PianoModule module) {
    return new PianoModule_ProvideContextFactory(module);
  }
}
