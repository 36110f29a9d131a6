/*
 * Fills ListenModeActivity's injected fields. injectMembers first runs the AppCompatActivity
 * injector, then sets context and progressDialog from their providers. create is a static factory
 * taking the same three arguments as the constructor.
 */
package com.FenmeTix.activities.modes.listenmode;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListenModeActivity_MembersInjector implements MembersInjector<ListenModeActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<Context> contextProvider;
  private final Provider<ProgressDialog> progressDialogProvider;

  public ListenModeActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<Context> contextProvider,
      Provider<ProgressDialog> progressDialogProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider is stored and
    // only fails when injectMembers is called.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert progressDialogProvider != null;
    this.progressDialogProvider = progressDialogProvider;
  }

  @Override
  public void injectMembers(ListenModeActivity instance) {
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.context = contextProvider.get();
    instance.progressDialog = progressDialogProvider.get();
  }

  public static MembersInjector<ListenModeActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<Context> contextProvider,
      Provider<ProgressDialog> progressDialogProvider) {
    return new ListenModeActivity_MembersInjector(
        supertypeInjector, contextProvider, progressDialogProvider);
  }
}
