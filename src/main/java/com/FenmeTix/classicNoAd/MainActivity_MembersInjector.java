/*
 * Puts values into MainActivity's four injected fields, after first running the superclass
 * injector on the same instance. Each injectMembers call asks every provider again. Unscoped
 * providers therefore hand a new object to each injection. create only forwards to the constructor
 * and is what the components call.
 */
package com.FenmeTix.classicNoAd;

import android.media.AudioManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import dagger.MembersInjector;

import java.util.ArrayList;
import java.util.Calendar;

import javax.inject.Provider;

/**
 * Fills MainActivity's injected fields from the given providers.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<AudioManager> mVOLUMEProvider;
  private final Provider<FragmentManager> mFragmentManagerProvider;
  private final Provider<Calendar> calendarProvider;
  private final Provider<ArrayList<DialogFragment>> dialogsProvider;

  public MainActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<AudioManager> mVOLUMEProvider,
      Provider<FragmentManager> mFragmentManagerProvider,
      Provider<Calendar> calendarProvider,
      Provider<ArrayList<DialogFragment>> dialogsProvider) {
    // Assertions run only when the VM enables them; otherwise a null provider shows up later as a
    // NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mVOLUMEProvider != null;
    this.mVOLUMEProvider = mVOLUMEProvider;
    assert mFragmentManagerProvider != null;
    this.mFragmentManagerProvider = mFragmentManagerProvider;
    assert calendarProvider != null;
    this.calendarProvider = calendarProvider;
    assert dialogsProvider != null;
    this.dialogsProvider = dialogsProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are set before MainActivity's own, so the four fields below are always
    // assigned last.
    supertypeInjector.injectMembers(instance);
    // The fields are assigned directly, which compiles only because they are non-private and in
    // this injector's package.
    instance.mVOLUME = mVOLUMEProvider.get();
    instance.mFragmentManager = mFragmentManagerProvider.get();
    instance.calendar = calendarProvider.get();
    instance.dialogs = dialogsProvider.get();
  }

  /**
   * The parameter order is the order of the fields: volume, fragment manager, calendar, then
   * dialogs. Callers must pass the providers in that order.
   */
  public static MembersInjector<MainActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<AudioManager> mVOLUMEProvider,
      Provider<FragmentManager> mFragmentManagerProvider,
      Provider<Calendar> calendarProvider,
      Provider<ArrayList<DialogFragment>> dialogsProvider) {
    return new MainActivity_MembersInjector(
        supertypeInjector, mVOLUMEProvider, mFragmentManagerProvider, calendarProvider, dialogsProvider);
  }
}
