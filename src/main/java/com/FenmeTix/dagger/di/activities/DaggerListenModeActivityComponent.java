/*
 * Component implementation for ListenModeActivity. Its builder requires a PianoModule. initialize
 * wraps that module's context and progress dialog methods in provider factories and passes them to
 * the activity's members injector, which inject uses to fill the activity. Unlike the other mode
 * components, no FragmentManager is wired here.
 */
package com.FenmeTix.dagger.di.activities;

import android.app.ProgressDialog;
import android.content.Context;

import com.FenmeTix.activities.modes.listenmode.ListenModeActivity;
import com.FenmeTix.activities.modes.listenmode.ListenModeActivity_MembersInjector;
import com.FenmeTix.dagger.di.Others.PianoModule;
import com.FenmeTix.dagger.di.Others.PianoModule_ProvideContextFactory;
import com.FenmeTix.dagger.di.Others.PianoModule_ProvideProgressDialogFactory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerListenModeActivityComponent implements ListenModeActivityComponent {
  private Provider<Context> provideContextProvider;

  private Provider<ProgressDialog> provideProgressDialogProvider;

  private MembersInjector<ListenModeActivity> listenModeActivityMembersInjector;

  private DaggerListenModeActivityComponent(Builder builder) {
    // This check runs only when Java assertions are enabled; build already guarantees a module.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.provideContextProvider = PianoModule_ProvideContextFactory.create(builder.pianoModule);

    this.provideProgressDialogProvider =
        PianoModule_ProvideProgressDialogFactory.create(builder.pianoModule);

    // The no-op injector in the first slot adds nothing, so only the context and dialog providers
    // supply values.
    this.listenModeActivityMembersInjector =
        ListenModeActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            provideContextProvider,
            provideProgressDialogProvider);
  }

  @Override
  public ListenModeActivity inject(ListenModeActivity listenActivity) {
    // Fields are filled in place, and the same activity is returned.
    listenModeActivityMembersInjector.injectMembers(listenActivity);
    return listenActivity;
  }

  public static final class Builder {
    private PianoModule pianoModule;

    private Builder() {}

    public ListenModeActivityComponent build() {
      // Building before pianoModule is set fails here.
      if (pianoModule == null) {
        throw new IllegalStateException("pianoModule must be set");
      }
      return new DaggerListenModeActivityComponent(this);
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
