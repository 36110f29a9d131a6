/*
 * Dagger members injector for PickSongFragment. injectMembers first runs the Fragment supertype
 * injector, then sets context, progressDialog and tracker by asking each provider when injection
 * happens. create is a static factory that takes the same four arguments as the constructor.
 */
package com.FenmeTix.activities.piano.fragments.picksong;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.android.gms.analytics.Tracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PickSongFragment_MembersInjector implements MembersInjector<PickSongFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<Context> contextProvider;
  private final Provider<ProgressDialog> progressDialogProvider;
  private final Provider<Tracker> trackerProvider;

  public PickSongFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<Context> contextProvider,
      Provider<ProgressDialog> progressDialogProvider,
      Provider<Tracker> trackerProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // accepted here and fails later in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert progressDialogProvider != null;
    this.progressDialogProvider = progressDialogProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(PickSongFragment instance) {
    // A null instance throws at once, before the supertype injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.context = contextProvider.get();
    instance.progressDialog = progressDialogProvider.get();
    instance.tracker = trackerProvider.get();
  }

  public static MembersInjector<PickSongFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<Context> contextProvider,
      Provider<ProgressDialog> progressDialogProvider,
      Provider<Tracker> trackerProvider) {
    return new PickSongFragment_MembersInjector(
        supertypeInjector, contextProvider, progressDialogProvider, trackerProvider);
  }
}
