/*
 * Forwards each get() to PianoModule.provideProgressDialog() for the injector and returns the
 * dialog, so any reuse or fresh creation is up to the module.
 */
package com.FenmeTix.dagger.di.Others;

import android.app.ProgressDialog;

import dagger.internal.Factory;

/**
 * Calls PianoModule.provideProgressDialog() on every get(), so nothing is cached.
 */
public final class PianoModule_ProvideProgressDialogFactory implements Factory<ProgressDialog> {
  private final PianoModule module;

  public PianoModule_ProvideProgressDialogFactory(PianoModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ProgressDialog get() {
    ProgressDialog provided = module.provideProgressDialog();
    // A null result stops injection with a NullPointerException instead of handing null on.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ProgressDialog> create(PianoModule module) {
    return new PianoModule_ProvideProgressDialogFactory(module);
  }
}
