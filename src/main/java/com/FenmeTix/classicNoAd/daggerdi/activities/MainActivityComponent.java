/*
 * Declares the component that injects MainActivity from MainActivityModule and ApplicationModule;
 * DaggerMainActivityComponent implements it.
 */
package com.FenmeTix.classicNoAd.daggerdi.activities;

import com.FenmeTix.classicNoAd.MainActivity;
import com.FenmeTix.classicNoAd.daggerdi.application.ApplicationModule;

import dagger.Component;

@Component(modules = {MainActivityModule.class, ApplicationModule.class})
public interface MainActivityComponent {
    // Injects the fields and returns the same activity instance.
    MainActivity inject(MainActivity mainActivity);
}
