/*
 * Dagger component that injects a PlayModeActivity from PianoModule's bindings and returns the
 * same activity.
 */
package com.FenmeTix.dagger.di.activities;

import com.FenmeTix.activities.modes.playmode.PlayModeActivity;
import com.FenmeTix.dagger.di.Others.PianoModule;

import dagger.Component;

@Component(modules = PianoModule.class)
public interface PlayModeActivityComponent {
    PlayModeActivity inject(PlayModeActivity activity);
}
