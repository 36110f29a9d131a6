/*
 * Dagger factory that supplies MenuFragment's song list by asking the module anew on each get(),
 * and turns a null from the module into an exception at the point of supply.
 */
package com.FenmeTix.classicNoAd.daggerdi.fragments;

import com.FenmeTix.classicNoAd.model.midi.MidiFilename;
import java.util.ArrayList;

import dagger.internal.Factory;

/**
 * Calls MenuFragmentModule.provideSongsList() on every get(), so nothing is cached.
 */
public final class MenuFragmentModule_ProvideSongsListFactory implements Factory<ArrayList<MidiFilename>> {
  private final MenuFragmentModule module;

  public MenuFragmentModule_ProvideSongsListFactory(MenuFragmentModule module) {
    // The module is kept for every later get(); this null check only acts when assertions are
    // enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public ArrayList<MidiFilename> get() {
    ArrayList<MidiFilename> provided = module.provideSongsList();
    // A null list fails here, with the @Provides message, instead of reaching the injected field.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ArrayList<MidiFilename>> create(MenuFragmentModule module) {
    return new MenuFragmentModule_ProvideSongsListFactory(module);
  }
}
