/*
 * Implements ApplicationComponent. The builder takes an ApplicationModule, initialize wraps it in
 * a single Context factory, and context() asks that factory on every call. injectApplication
 * touches no fields and simply returns its argument.
 */
package com.FenmeTix.classicNoAd.daggerdi.application;

import android.content.Context;

import com.FenmeTix.classicNoAd.PianoTilesApplication;

import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Only binding is the application Context taken from ApplicationModule. build() refuses to run
 * without that module.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Created once in initialize and read by context() on every call.
   */
  private Provider<Context> provideContextProvider;

  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.provideContextProvider =
        ApplicationModule_ProvideContextFactory.create(builder.applicationModule);
  }

  @Override
  public PianoTilesApplication injectApplication(PianoTilesApplication application) {
    // PianoTilesApplication has no injected members, so this does nothing and returns the argument.
    MembersInjectors.<PianoTilesApplication>noOp().injectMembers(application);
    return application;
  }

  @Override
  public Context context() {
    // Returns the Application given to ApplicationModule, after the factory's null check.
    return provideContextProvider.get();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException("applicationModule must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    /**
     * Null is rejected at once; a module that was never set is caught separately in build().
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      if (applicationModule == null) {
        throw new NullPointerException("applicationModule");
      }
      this.applicationModule = applicationModule;
      return this;
    }
  }
}
