/*
 * Factory that calls provideElementListener on its module at every get, with no caching. A null
 * result becomes a NullPointerException at once, because the provider method is not marked
 * nullable. create is a static shortcut for the constructor.
 */
package com.FenmeTix.dagger.di.fragments;

import com.FenmeTix.activities.piano.fragments.pickbackgroundmusic.PickBackgroundMusicListAdapter;

import dagger.internal.Factory;

public final class PickBackgroundMusicFragmentModule_ProvideElementListenerFactory
    implements Factory<PickBackgroundMusicListAdapter.ElementListener> {
  private final PickBackgroundMusicFragmentModule module;

  public PickBackgroundMusicFragmentModule_ProvideElementListenerFactory(
      PickBackgroundMusicFragmentModule module) {
    // Checked only when the JVM runs with assertions enabled; otherwise a null module fails later,
    // in get.
    assert module != null;
    this.module = module;
  }

  @Override
  public PickBackgroundMusicListAdapter.ElementListener get() {
    PickBackgroundMusicListAdapter.ElementListener provided = module.provideElementListener();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PickBackgroundMusicListAdapter.ElementListener> create(
      PickBackgroundMusicFragmentModule module) {
    return new PickBackgroundMusicFragmentModule_ProvideElementListenerFactory(module);
  }
}
