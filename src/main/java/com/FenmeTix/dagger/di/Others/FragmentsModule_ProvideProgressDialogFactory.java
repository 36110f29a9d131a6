/*
 * Supplies a ProgressDialog from a FragmentsModule to the injector; whether each get() yields a
 * new dialog or the same one is up to provideProgressDialog.
 */
package com.FenmeTix.dagger.di.Others;

import android.app.ProgressDialog;

import dagger.internal.Factory;

/**
 * Calls FragmentsModule.provideProgressDialog() on every get(), so nothing is cached.
 */
public final class FragmentsModule_ProvideProgressDialogFactory implements Factory<ProgressDialog> {
  private final FragmentsModule module;

  public FragmentsModule_ProvideProgressDialogFactory(FragmentsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ProgressDialog get() {
    ProgressDialog provided = module.provideProgressDialog();
    // A null dialog is turned into a NullPointerException here instead of being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ProgressDialog> create(FragmentsModule module) {
    return new FragmentsModule_ProvideProgressDialogFactory(module);
  }
}
