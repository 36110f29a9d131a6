/*
 * Turns MainActivityModule.provideManager into a Provider that never returns a null
 * FragmentManager.
 */
package com.FenmeTix.classicNoAd.daggerdi.activities;

import android.support.v4.app.FragmentManager;

import dagger.internal.Factory;

/**
 * Calls MainActivityModule.provideManager() on every get(), so nothing is cached.
 */
public final class MainActivityModule_ProvideManagerFactory implements Factory<FragmentManager> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideManagerFactory(MainActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FragmentManager get() {
    FragmentManager provided = module.provideManager();
    // If the activity gives no manager, get throws here instead of injecting null into
    // mFragmentManager.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static equivalent of the constructor; DaggerMainActivityComponent calls it once per component.
   */
  public static Factory<FragmentManager> create(MainActivityModule module) {
    return new MainActivityModule_ProvideManagerFactory(module);
  }
}
