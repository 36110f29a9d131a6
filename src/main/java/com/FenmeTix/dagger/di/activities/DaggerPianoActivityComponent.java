/*
 * Component implementation for PianoActivity. Its builder requires a PianoActivityModule.
 * initialize wraps five of that module's methods, for the fragment manager, Recorder,
 * AudioManager, SimpleDateFormat and Calendar, in provider factories. It then passes them to
 * PianoActivity's members injector, which inject uses to fill the activity.
 */
package com.FenmeTix.dagger.di.activities;

import android.media.AudioManager;
import android.support.v4.app.FragmentManager;

import com.FenmeTix.activities.piano.PianoActivity;
import com.FenmeTix.activities.piano.PianoActivity_MembersInjector;
import com.FenmeTix.recording.Recorder;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.inject.Provider;

public final class DaggerPianoActivityComponent implements PianoActivityComponent {
  private Provider<FragmentManager> provideManagerProvider;

  private Provider<Recorder> provideRecorderProvider;

  private Provider<AudioManager> provideVolumeProvider;

  private Provider<SimpleDateFormat> provideFormatProvider;

  private Provider<Calendar> provideCalendarProvider;

  private MembersInjector<PianoActivity> pianoActivityMembersInjector;

  private DaggerPianoActivityComponent(Builder builder) {
    // This check runs only when Java assertions are enabled; build already guarantees a module.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.provideManagerProvider =
        PianoActivityModule_ProvideManagerFactory.create(builder.pianoActivityModule);

    this.provideRecorderProvider =
        PianoActivityModule_ProvideRecorderFactory.create(builder.pianoActivityModule);

    this.provideVolumeProvider =
        PianoActivityModule_ProvideVolumeFactory.create(builder.pianoActivityModule);

    this.provideFormatProvider =
        PianoActivityModule_ProvideFormatFactory.create(builder.pianoActivityModule);

    this.provideCalendarProvider =
        PianoActivityModule_ProvideCalendarFactory.create(builder.pianoActivityModule);

    // The no-op injector in the first slot adds nothing, so these five providers are the only
    // sources of values.
    this.pianoActivityMembersInjector =
        PianoActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            provideManagerProvider,
            provideRecorderProvider,
            provideVolumeProvider,
            provideFormatProvider,
            provideCalendarProvider);
  }

  @Override
  public PianoActivity inject(PianoActivity pianoActivity) {
    // Fields are filled in place, and the same activity is returned.
    pianoActivityMembersInjector.injectMembers(pianoActivity);
    return pianoActivity;
  }

  public static final class Builder {
    private PianoActivityModule pianoActivityModule;

    private Builder() {}

    public PianoActivityComponent build() {
      // Building before pianoActivityModule is set fails here, so initialize always has a module
      // to wrap.
      if (pianoActivityModule == null) {
        throw new IllegalStateException("pianoActivityModule must be set");
      }
      return new DaggerPianoActivityComponent(this);
    }

    public Builder pianoActivityModule(PianoActivityModule pianoActivityModule) {
      // A null module is refused at once rather than at build time.
      if (pianoActivityModule == null) {
        throw new NullPointerException("pianoActivityModule");
      }
      this.pianoActivityModule = pianoActivityModule;
      return this;
    }
  }
}
