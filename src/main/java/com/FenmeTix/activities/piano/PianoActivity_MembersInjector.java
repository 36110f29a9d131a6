/*
 * Dagger field injection for PianoActivity. It holds the FragmentActivity injector plus one
 * provider per injected field. injectMembers runs the supertype injector first, then sets
 * fragmentManager, recorder, volumeManager, formatter and calendar from their providers. get is
 * called on each provider at every injection, so whether instances are shared depends on how those
 * providers are scoped.
 */
package com.FenmeTix.activities.piano;

import android.media.AudioManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.FenmeTix.recording.Recorder;

import dagger.MembersInjector;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.inject.Provider;

public final class PianoActivity_MembersInjector
  implements MembersInjector<PianoActivity> {
  private final MembersInjector<FragmentActivity> supertypeInjector;
  private final Provider<FragmentManager> fragmentManagerProvider;
  private final Provider<Recorder> recorderProvider;
  private final Provider<AudioManager> volumeManagerProvider;
  private final Provider<SimpleDateFormat> formatterProvider;
  private final Provider<Calendar> calendarProvider;

  public PianoActivity_MembersInjector(
      MembersInjector<FragmentActivity> supertypeInjector,
      Provider<FragmentManager> fragmentManagerProvider,
      Provider<Recorder> recorderProvider,
      Provider<AudioManager> volumeManagerProvider,
      Provider<SimpleDateFormat> formatterProvider,
      Provider<Calendar> calendarProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert fragmentManagerProvider != null;
    this.fragmentManagerProvider = fragmentManagerProvider;
    assert recorderProvider != null;
    this.recorderProvider = recorderProvider;
    assert volumeManagerProvider != null;
    this.volumeManagerProvider = volumeManagerProvider;
    assert formatterProvider != null;
    this.formatterProvider = formatterProvider;
    assert calendarProvider != null;
    this.calendarProvider = calendarProvider;
  }

  @Override
  public void injectMembers(PianoActivity instance) {
    // A null instance fails here with a clear message, before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.fragmentManager = fragmentManagerProvider.get();
    instance.recorder = recorderProvider.get();
    instance.volumeManager = volumeManagerProvider.get();
    instance.formatter = formatterProvider.get();
    instance.calendar = calendarProvider.get();
  }

  /**
   * Static factory that passes its arguments straight to the constructor.
   */
  public static MembersInjector<PianoActivity> create(
      MembersInjector<FragmentActivity> supertypeInjector,
      Provider<FragmentManager> fragmentManagerProvider,
      Provider<Recorder> recorderProvider,
      Provider<AudioManager> volumeManagerProvider,
      Provider<SimpleDateFormat> formatterProvider,
      Provider<Calendar> calendarProvider) {
    return new PianoActivity_MembersInjector(
        supertypeInjector,
        fragmentManagerProvider,
        recorderProvider,
        volumeManagerProvider,
        formatterProvider,
        calendarProvider);
  }
}
