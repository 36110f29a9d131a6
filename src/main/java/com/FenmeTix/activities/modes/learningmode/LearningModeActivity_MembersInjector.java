/*
 * Fills the activity's injected fields: the superclass's members first, then ctx, fragmentManager
 * and dialog, each taken from its Provider at the moment of injection.
 */
package com.FenmeTix.activities.modes.learningmode;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LearningModeActivity_MembersInjector implements MembersInjector<LearningModeActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<Context> ctxProvider;
  private final Provider<FragmentManager> fragmentManagerProvider;
  private final Provider<ProgressDialog> dialogProvider;

  public LearningModeActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<Context> ctxProvider,
      Provider<FragmentManager> fragmentManagerProvider,
      Provider<ProgressDialog> dialogProvider) {
    // These asserts run only when the JVM has assertions enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert ctxProvider != null;
    this.ctxProvider = ctxProvider;
    assert fragmentManagerProvider != null;
    this.fragmentManagerProvider = fragmentManagerProvider;
    assert dialogProvider != null;
    this.dialogProvider = dialogProvider;
  }

  @Override
  public void injectMembers(LearningModeActivity instance) {
    // A null target is refused before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called on every injection, so each provider decides whether separate injections
    // share one instance.
    instance.ctx = ctxProvider.get();
    instance.fragmentManager = fragmentManagerProvider.get();
    instance.dialog = dialogProvider.get();
  }

  /**
   * Factory for the component; it keeps the providers and asks them for values only in
   * injectMembers.
   */
  public static MembersInjector<LearningModeActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<Context> ctxProvider,
      Provider<FragmentManager> fragmentManagerProvider,
      Provider<ProgressDialog> dialogProvider) {
    return new LearningModeActivity_MembersInjector(
        supertypeInjector, ctxProvider, fragmentManagerProvider, dialogProvider);
  }
}
