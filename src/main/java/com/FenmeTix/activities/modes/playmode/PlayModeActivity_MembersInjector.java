/*
 * Fills PlayModeActivity's @Inject fields. It first runs the injector for AppCompatActivity, then
 * sets fragmentManager, context and progressDialog from their providers. The static create method
 * builds the injector from the same four dependencies.
 */
package com.FenmeTix.activities.modes.playmode;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayModeActivity_MembersInjector
    implements MembersInjector<PlayModeActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<FragmentManager> fragmentManagerProvider;
  private final Provider<Context> contextProvider;
  private final Provider<ProgressDialog> progressDialogProvider;

  public PlayModeActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<FragmentManager> fragmentManagerProvider,
      Provider<Context> contextProvider,
      Provider<ProgressDialog> progressDialogProvider) {
    // These asserts only fire when JVM assertions are enabled. Otherwise a null dependency gets
    // through here and fails later, when it is used.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert fragmentManagerProvider != null;
    this.fragmentManagerProvider = fragmentManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert progressDialogProvider != null;
    this.progressDialogProvider = progressDialogProvider;
  }

  @Override
  public void injectMembers(PlayModeActivity instance) {
    // A null target is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass's members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.fragmentManager = fragmentManagerProvider.get();
    instance.context = contextProvider.get();
    instance.progressDialog = progressDialogProvider.get();
  }

  public static MembersInjector<PlayModeActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<FragmentManager> fragmentManagerProvider,
      Provider<Context> contextProvider,
      Provider<ProgressDialog> progressDialogProvider) {    return new PlayModeActivity_MembersInjector(
        supertypeInjector, fragmentManagerProvider, contextProvider, progressDialogProvider);
  }
}
