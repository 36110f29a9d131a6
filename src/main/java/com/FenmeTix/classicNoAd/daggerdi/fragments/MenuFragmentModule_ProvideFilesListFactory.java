/*
 * Turns MenuFragmentModule.provideFilesList into a Provider that never returns a null list of file
 * names.
 */
package com.FenmeTix.classicNoAd.daggerdi.fragments;

import java.util.ArrayList;

import dagger.internal.Factory;

/**
 * Calls MenuFragmentModule.provideFilesList() on every get(), so nothing is cached.
 */
public final class MenuFragmentModule_ProvideFilesListFactory implements Factory<ArrayList<String>> {
  private final MenuFragmentModule module;

  public MenuFragmentModule_ProvideFilesListFactory(MenuFragmentModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ArrayList<String> get() {
    ArrayList<String> provided = module.provideFilesList();
    // A null list from the module fails here with a NullPointerException instead of being injected
    // into MenuFragment.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static equivalent of the constructor; DaggerMenuFragmentComponent calls it once per component.
   */
  public static Factory<ArrayList<String>> create(MenuFragmentModule module) {
    return new MenuFragmentModule_ProvideFilesListFactory(module);
  }
}
