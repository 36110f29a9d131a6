/*
 * Dagger module that provides an analytics Tracker configured from the app_tracker XML resource,
 * using the wrapped fragment's context.
 */
package com.FenmeTix.dagger.di.fragments;

import android.support.v4.app.Fragment;

import com.FenmeTix.R;
import com.FenmeTix.activities.piano.fragments.picksong.PickSongFragment;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import dagger.Module;
import dagger.Provides;

@Module
public class PickSongFragmentModule {

    private Fragment fragment;

    public PickSongFragmentModule(PickSongFragment fragment){
        this.fragment = fragment;
    }

    @Provides
    Tracker provideTracker(){
        // The context is read at provide time, so the fragment must be attached, or getContext
        // returns null. Each call creates a new Tracker.
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(fragment.getContext());
        return analytics.newTracker(R.xml.app_tracker);
    }
}
