/*
 * Turns MainActivityModule.provideDialogs into a Provider that never hands out a null dialog list.
 */
package com.FenmeTix.classicNoAd.daggerdi.activities;

import android.support.v4.app.DialogFragment;
import java.util.ArrayList;

import dagger.internal.Factory;

/**
 * Calls MainActivityModule.provideDialogs() on every get(), so nothing is cached.
 */
public final class MainActivityModule_ProvideDialogsFactory implements Factory<ArrayList<DialogFragment>> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideDialogsFactory(MainActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ArrayList<DialogFragment> get() {
    ArrayList<DialogFragment> provided = module.provideDialogs();
    // A null list from the module stops here with a NullPointerException, so MainActivity's
    // dialogs field is never set to null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static equivalent of the constructor; DaggerMainActivityComponent calls it once per component.
   */
  public static Factory<ArrayList<DialogFragment>> create(MainActivityModule module) {
    return new MainActivityModule_ProvideDialogsFactory(module);
  }
}
