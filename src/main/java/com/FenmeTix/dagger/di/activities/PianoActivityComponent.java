/*
 * Dagger component that injects PianoActivity from PianoActivityModule.
 */
package com.FenmeTix.dagger.di.activities;

import com.FenmeTix.activities.piano.PianoActivity;

import dagger.Component;

@Component(modules = {PianoActivityModule.class})
public interface PianoActivityComponent {
    PianoActivity inject(PianoActivity activity);
}
