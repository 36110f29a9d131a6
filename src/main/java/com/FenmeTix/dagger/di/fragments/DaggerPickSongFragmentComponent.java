/*
 * Dagger implementation of PickSongFragmentComponent that assembles three providers: a Context and
 * a ProgressDialog from FragmentsModule, and an analytics Tracker from PickSongFragmentModule.
 * These are passed to the members injector for PickSongFragment. The Builder must receive both
 * modules before build, and inject then fills the fragment's fields through that injector and
 * returns the same fragment.
 */
package com.FenmeTix.dagger.di.fragments;

import android.app.ProgressDialog;
import android.content.Context;

import com.FenmeTix.activities.piano.fragments.picksong.PickSongFragment;
import com.FenmeTix.activities.piano.fragments.picksong.PickSongFragment_MembersInjector;
import com.FenmeTix.dagger.di.Others.FragmentsModule;
import com.FenmeTix.dagger.di.Others.FragmentsModule_ProvideContextFactory;
import com.FenmeTix.dagger.di.Others.FragmentsModule_ProvideProgressDialogFactory;
import com.google.android.gms.analytics.Tracker;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerPickSongFragmentComponent implements PickSongFragmentComponent {
  /**
   * Comes from PickSongFragmentModule, whose provideTracker builds a new Tracker each time it
   * runs.
   */
  private Provider<Tracker> provideTrackerProvider;

  private Provider<Context> provideContextProvider;

  private Provider<ProgressDialog> provideProgressDialogProvider;

  private MembersInjector<PickSongFragment> pickSongFragmentMembersInjector;

  private DaggerPickSongFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // All three providers must exist before the injector is created below, because it receives
    // them at that moment.
    this.provideContextProvider = FragmentsModule_ProvideContextFactory.create(builder.fragmentsModule);

    this.provideProgressDialogProvider =
        FragmentsModule_ProvideProgressDialogFactory.create(builder.fragmentsModule);

    this.provideTrackerProvider =
        PickSongFragmentModule_ProvideTrackerFactory.create(builder.pickSongFragmentModule);

    // The first argument is a no-op injector, followed by the providers in context, dialog,
    // tracker order.
    this.pickSongFragmentMembersInjector =
        PickSongFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            provideContextProvider,
            provideProgressDialogProvider,
            this.provideTrackerProvider);
  }

  @Override
  public PickSongFragment inject(PickSongFragment pickSongFragment) {
    // Injection writes into the given fragment and returns it, so callers can inject and use the
    // result in one expression.
    pickSongFragmentMembersInjector.injectMembers(pickSongFragment);
    return pickSongFragment;
  }

  public static final class Builder {
    private FragmentsModule fragmentsModule;

    private PickSongFragmentModule pickSongFragmentModule;

    private Builder() {}

    public PickSongFragmentComponent build() {
      // A missing module aborts build with IllegalStateException, and fragmentsModule is checked
      // first.
      if (fragmentsModule == null) {
        throw new IllegalStateException("fragmentsModule must be set");
      }
      if (pickSongFragmentModule == null) {
        throw new IllegalStateException("pickSongFragmentModule must be set");
      }
      return new DaggerPickSongFragmentComponent(this);
    }

    public Builder fragmentsModule(FragmentsModule fragmentsModule) {
      if (fragmentsModule == null) {
        throw new NullPointerException("fragmentsModule");
      }
      this.fragmentsModule = fragmentsModule;
      return this;
    }

    public Builder pickSongFragmentModule(PickSongFragmentModule pickSongFragmentModule) {
      if (pickSongFragmentModule == null) {
        throw new NullPointerException("pickSongFragmentModule");
      }
      this.pickSongFragmentModule = pickSongFragmentModule;
      return this;
    }
  }
}
