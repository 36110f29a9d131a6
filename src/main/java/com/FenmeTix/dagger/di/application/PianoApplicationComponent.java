/*
 * Dagger component over PianoApplicationModule that runs members injection on the application and
 * exposes its Context to callers.
 */
package com.FenmeTix.dagger.di.application;

import android.content.Context;

import com.FenmeTix.PianoApplication;

import dagger.Component;

@Component(modules = PianoApplicationModule.class)
public interface PianoApplicationComponent {
    PianoApplication injectApplication(PianoApplication application);

    Context context();
}
