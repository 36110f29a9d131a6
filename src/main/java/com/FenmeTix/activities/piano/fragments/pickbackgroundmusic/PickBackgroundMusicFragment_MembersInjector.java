/*
 * Dagger members injector for PickBackgroundMusicFragment. It first lets the Fragment-level
 * injector fill the inherited members, then sets the fragment's progressDialog from the provider;
 * create is a plain factory around the constructor.
 */
package com.FenmeTix.activities.piano.fragments.pickbackgroundmusic;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PickBackgroundMusicFragment_MembersInjector implements MembersInjector<PickBackgroundMusicFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<ProgressDialog> progressDialogProvider;

  public PickBackgroundMusicFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ProgressDialog> progressDialogProvider) {
    // The assert checks run only when Java assertions are enabled; otherwise a null argument is
    // stored and fails later inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert progressDialogProvider != null;
    this.progressDialogProvider = progressDialogProvider;
  }

  @Override
  public void injectMembers(PickBackgroundMusicFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are filled before this class's own field, and the provider is asked for a
    // dialog on every call.
    supertypeInjector.injectMembers(instance);
    instance.progressDialog = progressDialogProvider.get();
  }

  public static MembersInjector<PickBackgroundMusicFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ProgressDialog> progressDialogProvider) {
    return new PickBackgroundMusicFragment_MembersInjector(supertypeInjector, progressDialogProvider);
  }
}
