/*
 * Gives the injector the analytics Tracker from PickSongFragmentModule.provideTracker() on each
 * get(); create() wraps a module in a new factory.
 */
package com.FenmeTix.dagger.di.fragments;

import com.google.android.gms.analytics.Tracker;

import dagger.internal.Factory;

/**
 * Calls PickSongFragmentModule.provideTracker() on every get(), so nothing is cached.
 */
public final class PickSongFragmentModule_ProvideTrackerFactory implements Factory<Tracker> {
  private final PickSongFragmentModule module;

  public PickSongFragmentModule_ProvideTrackerFactory(PickSongFragmentModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Tracker get() {
    Tracker provided = module.provideTracker();
    // A null Tracker is rejected with a NullPointerException, so injected code never gets null
    // from this factory.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Tracker> create(PickSongFragmentModule module) {
    return new PickSongFragmentModule_ProvideTrackerFactory(module);
  }
}
