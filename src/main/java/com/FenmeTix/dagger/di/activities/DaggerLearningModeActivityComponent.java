/*
 * Component implementation for LearningModeActivity. Its builder requires a PianoModule.
 * initialize wraps that module's context, fragment manager and progress dialog methods in provider
 * factories and passes them to the activity's members injector. inject then uses that injector to
 * fill the activity's fields.
 */
package com.FenmeTix.dagger.di.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.FenmeTix.activities.modes.learningmode.LearningModeActivity;
import com.FenmeTix.activities.modes.learningmode.LearningModeActivity_MembersInjector;
import com.FenmeTix.dagger.di.Others.PianoModule;
import com.FenmeTix.dagger.di.Others.PianoModule_ProvideContextFactory;
import com.FenmeTix.dagger.di.Others.PianoModule_ProvideManagerFactory;
import com.FenmeTix.dagger.di.Others.PianoModule_ProvideProgressDialogFactory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerLearningModeActivityComponent implements LearningModeActivityComponent {
  private Provider<Context> provideContextProvider;

  private Provider<FragmentManager> provideManagerProvider;

  private Provider<ProgressDialog> provideProgressDialogProvider;

  private MembersInjector<LearningModeActivity> learningModeActivityMembersInjector;

  private DaggerLearningModeActivityComponent(Builder builder) {
    // This check runs only when Java assertions are enabled; build already refuses a builder
    // without a module.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.provideContextProvider = PianoModule_ProvideContextFactory.create(builder.pianoModule);

    this.provideManagerProvider = PianoModule_ProvideManagerFactory.create(builder.pianoModule);

    this.provideProgressDialogProvider =
        PianoModule_ProvideProgressDialogFactory.create(builder.pianoModule);

    // The no-op injector in the first slot adds no injection of its own, so the three providers
    // are the only sources of values.
    this.learningModeActivityMembersInjector =
        LearningModeActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            provideContextProvider,
            provideManagerProvider,
            provideProgressDialogProvider);
  }

  @Override
  public LearningModeActivity inject(LearningModeActivity learningActivity) {
    // Fields are filled in place, and the same activity is returned.
    learningModeActivityMembersInjector.injectMembers(learningActivity);
    return learningActivity;
  }

  public static final class Builder {
    private PianoModule pianoModule;

    private Builder() {}

    public LearningModeActivityComponent build() {
      // Building before pianoModule is set fails here, so initialize always has a module to wrap.
      if (pianoModule == null) {
        throw new IllegalStateException("pianoModule must be set");
      }
      return new DaggerLearningModeActivityComponent(this);
    }

    public Builder pianoModule(PianoModule pianoModule) {
      // A null module is refused at once rather than at build time.
      if (pianoModule == null) {
        throw new NullPointerException("pianoModule");
      }
      this.pianoModule = pianoModule;
      return this;
    }
  }
}
