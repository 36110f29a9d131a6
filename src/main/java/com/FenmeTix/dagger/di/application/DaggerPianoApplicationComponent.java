/*
 * Dagger implementation of PianoApplicationComponent. A Builder must receive a
 * PianoApplicationModule before build. The component then serves that module's Context through a
 * factory-backed provider, and injecting the application changes none of its fields.
 */
package com.FenmeTix.dagger.di.application;

import android.content.Context;

import com.FenmeTix.PianoApplication;

import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerPianoApplicationComponent implements PianoApplicationComponent {
  private Provider<Context> provideContextProvider;

  private DaggerPianoApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Built once here; context() reads through this provider on every call.
    this.provideContextProvider =
        PianoApplicationModule_ProvideContextFactory.create(builder.pianoApplicationModule);
  }

  @Override
  public PianoApplication injectApplication(PianoApplication application) {
    // The no-op injector leaves the application untouched, and it is returned as passed in.
    MembersInjectors.<PianoApplication>noOp().injectMembers(application);
    return application;
  }

  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  public static final class Builder {
    private PianoApplicationModule pianoApplicationModule;

    private Builder() {}

    public PianoApplicationComponent build() {
      // Without the module there is no Context to provide, so build fails at once with
      // IllegalStateException.
      if (pianoApplicationModule == null) {
        throw new IllegalStateException("pianoApplicationModule must be set");
      }
      return new DaggerPianoApplicationComponent(this);
    }

    public Builder pianoApplicationModule(PianoApplicationModule pianoApplicationModule) {
      if (pianoApplicationModule == null) {
        throw new NullPointerException("pianoApplicationModule");
      }
      this.pianoApplicationModule = pianoApplicationModule;
      return this;
    }
  }
}
