/*
 * Component implementation for PlayModeActivity. Its builder requires a PianoModule. initialize
 * wraps that module's fragment manager, context and progress dialog methods in provider factories
 * and passes them to the activity's members injector, which inject uses to fill the activity. The
 * providers are handed over with the manager first, unlike the learning mode component.
 */
package com.FenmeTix.dagger.di.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.FenmeTix.activities.modes.playmode.PlayModeActivity;
import com.FenmeTix.activities.modes.playmode.PlayModeActivity_MembersInjector;
import com.FenmeTix.dagger.di.Others.PianoModule;
import com.FenmeTix.dagger.di.Others.PianoModule_ProvideContextFactory;
import com.FenmeTix.dagger.di.Others.PianoModule_ProvideManagerFactory;
import com.FenmeTix.dagger.di.Others.PianoModule_ProvideProgressDialogFactory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerPlayModeActivityComponent implements PlayModeActivityComponent {
  private Provider<FragmentManager> provideManagerProvider;

  private Provider<Context> provideContextProvider;

  private Provider<ProgressDialog> provideProgressDialogProvider;

  private MembersInjector<PlayModeActivity> playModeActivityMembersInjector;

  private DaggerPlayModeActivityComponent(Builder builder) {
    // This check runs only when Java assertions are enabled; build already guarantees a module.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.provideManagerProvider = PianoModule_ProvideManagerFactory.create(builder.pianoModule);

    this.provideContextProvider = PianoModule_ProvideContextFactory.create(builder.pianoModule);

    this.provideProgressDialogProvider =
        PianoModule_ProvideProgressDialogFactory.create(builder.pianoModule);

    // The no-op injector in the first slot adds nothing, so only these three providers supply
    // values.
    this.playModeActivityMembersInjector =
        PlayModeActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            provideManagerProvider,
            provideContextProvider,
            provideProgressDialogProvider);
  }

  @Override
  public PlayModeActivity inject(PlayModeActivity playModeActivity) {
    // Fields are filled in place, and the same activity is returned.
    playModeActivityMembersInjector.injectMembers(playModeActivity);
    return playModeActivity;
  }

  public static final class Builder {
    private PianoModule pianoModule;

    private Builder() {}

    public PlayModeActivityComponent build() {
      // Building before pianoModule is set fails here, so initialize always has a module to wrap.
      if (pianoModule == null) {
        throw new IllegalStateException("pianoModule must be set");
      }
      return new DaggerPlayModeActivityComponent(this);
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
