/*
 * Dagger members injector: it first runs the Fragment supertype injector, then pulls one value
 * from each provider into MenuFragment's fields. get() is called on every injection, so with a
 * provider that does not cache, each MenuFragment receives its own list.
 */
package com.FenmeTix.classicNoAd.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.FenmeTix.classicNoAd.model.midi.MidiFilename;

import dagger.MembersInjector;

import java.util.ArrayList;

import javax.inject.Provider;

/**
 * Fills MenuFragment's injected fields from the given providers.
 */
public final class MenuFragment_MembersInjector implements MembersInjector<MenuFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<ArrayList<String>> filesListProvider;
  private final Provider<ArrayList<MidiFilename>> songsListProvider;
  private final Provider<Context> ctxProvider;

  public MenuFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ArrayList<String>> filesListProvider,
      Provider<ArrayList<MidiFilename>> songsListProvider,
      Provider<Context> ctxProvider) {
    // These asserts only act when assertions are enabled; otherwise a null provider fails later,
    // at injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert filesListProvider != null;
    this.filesListProvider = filesListProvider;
    assert songsListProvider != null;
    this.songsListProvider = songsListProvider;
    assert ctxProvider != null;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public void injectMembers(MenuFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype first, so anything injected into Fragment is set before MenuFragment's own fields.
    supertypeInjector.injectMembers(instance);
    // Fields are assigned directly, so they must be visible to this class in MenuFragment's
    // package.
    instance.filesList = filesListProvider.get();
    instance.songsList = songsListProvider.get();
    instance.ctx = ctxProvider.get();
  }

  public static MembersInjector<MenuFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ArrayList<String>> filesListProvider,
      Provider<ArrayList<MidiFilename>> songsListProvider,
      Provider<Context> ctxProvider) {
    return new MenuFragment_MembersInjector(supertypeInjector, filesListProvider, songsListProvider, ctxProvider);
  }
}
