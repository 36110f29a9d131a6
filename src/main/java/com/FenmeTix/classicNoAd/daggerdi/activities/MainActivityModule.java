/*
 * Supplies MainActivity's four bindings. The audio service and fragment manager are read from the
 * activity on each call, and the calendar and dialog list are created new each time.
 */
package com.FenmeTix.classicNoAd.daggerdi.activities;

import android.content.Context;
import android.media.AudioManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.FenmeTix.classicNoAd.MainActivity;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Builds MainActivity's bindings from the activity given to the constructor. Nothing is scoped, so
 * each injection gets a fresh calendar and dialog list. The Context comes from ApplicationModule.
 */
@Module
public class MainActivityModule {

    private final MainActivity mainActivity;

    public MainActivityModule(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Provides
    AudioManager provideVolume() {
        // getSystemService with AUDIO_SERVICE returns an AudioManager typed as Object, hence the
        // cast.
        return (AudioManager) mainActivity.getSystemService(Context.AUDIO_SERVICE);
    }

    @Provides
    FragmentManager provideManager() {
        // Returns the activity's existing support manager, so every injection gets that same
        // instance.
        return mainActivity.getSupportFragmentManager();
    }

    @Provides
    Calendar provideCalendar() {
        // Today at 19:00:00, the time of the daily reminder.
        Calendar calendar = Calendar.getInstance();
        // Only hour, minute and second are set, so the date and milliseconds are those of the
        // moment getInstance ran.
        calendar.set(Calendar.HOUR_OF_DAY, 19);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar;
    }

    @Provides
    ArrayList<DialogFragment> provideDialogs() {
        // A new empty list on each call; no list is shared between injections.
        return new ArrayList<>();
    }
}
