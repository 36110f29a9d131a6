/*
 * Builds MainActivity's injector from MainActivityModule. The builder collects the modules,
 * build() checks them, and initialize makes one factory per binding and passes them to
 * MainActivity_MembersInjector. inject runs that injector and returns the same activity.
 * ApplicationModule must also be supplied, although none of its bindings are wired here. The
 * factories are made once per component, but every call through them runs the module method again.
 */
package com.FenmeTix.classicNoAd.daggerdi.activities;

import android.media.AudioManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.FenmeTix.classicNoAd.MainActivity;
import com.FenmeTix.classicNoAd.MainActivity_MembersInjector;
import com.FenmeTix.classicNoAd.daggerdi.application.ApplicationModule;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import java.util.ArrayList;
import java.util.Calendar;

import javax.inject.Provider;

/**
 * Wires the AudioManager, fragment manager, Calendar and dialog list from MainActivityModule into
 * MainActivity.
 */
public final class DaggerMainActivityComponent implements MainActivityComponent {
  /**
   * All four providers wrap the same MainActivityModule, so every value comes from the activity
   * that module was built with.
   */
  private Provider<AudioManager> provideVolumeProvider;

  private Provider<FragmentManager> provideManagerProvider;

  private Provider<Calendar> provideCalendarProvider;

  private Provider<ArrayList<DialogFragment>> provideDialogsProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private DaggerMainActivityComponent(Builder builder) {
    assert builder != null;
    // Providers and the injector are created once here and then reused by every inject call on
    // this component.
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Every factory gets the module instance held by the builder at build time.
    this.provideVolumeProvider =
        MainActivityModule_ProvideVolumeFactory.create(builder.mainActivityModule);

    this.provideManagerProvider =
        MainActivityModule_ProvideManagerFactory.create(builder.mainActivityModule);

    this.provideCalendarProvider =
        MainActivityModule_ProvideCalendarFactory.create(builder.mainActivityModule);

    this.provideDialogsProvider =
        MainActivityModule_ProvideDialogsFactory.create(builder.mainActivityModule);

    // The provider order must match MainActivity_MembersInjector.create: volume, manager,
    // calendar, dialogs.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            provideVolumeProvider,
            provideManagerProvider,
            provideCalendarProvider,
            provideDialogsProvider);
  }

  @Override
  public MainActivity inject(MainActivity mainActivity) {
    // Injecting an activity a second time overwrites its fields, giving it a new calendar and an
    // empty dialog list.
    mainActivityMembersInjector.injectMembers(mainActivity);
    return mainActivity;
  }

  public static final class Builder {
    private MainActivityModule mainActivityModule;

    private ApplicationModule applicationModule;

    private Builder() {}

    public MainActivityComponent build() {
      // Both modules are checked only here, not in the setters, so a missing module is reported at
      // build().
      if (mainActivityModule == null) {
        throw new IllegalStateException("mainActivityModule must be set");
      }
      if (applicationModule == null) {
        throw new IllegalStateException("applicationModule must be set");
      }
      return new DaggerMainActivityComponent(this);
    }

    /**
     * Calling this setter twice keeps the last module given.
     */
    public Builder mainActivityModule(MainActivityModule mainActivityModule) {
      if (mainActivityModule == null) {
        throw new NullPointerException("mainActivityModule");
      }
      this.mainActivityModule = mainActivityModule;
      return this;
    }

    /**
     * MainActivity injects nothing from this module; it is accepted as the component names it.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      // Null is rejected at once; a module that was never set is caught separately in build().
      if (applicationModule == null) {
        throw new NullPointerException("applicationModule");
      }
      this.applicationModule = applicationModule;
      return this;
    }
  }
}
