/*
 * Dagger component declaration that fills a ListenModeActivity from PianoModule and returns that
 * same activity.
 */
package com.FenmeTix.dagger.di.activities;

import com.FenmeTix.activities.modes.listenmode.ListenModeActivity;
import com.FenmeTix.dagger.di.Others.PianoModule;

import dagger.Component;

@Component(modules = {PianoModule.class})
public interface ListenModeActivityComponent {
    ListenModeActivity inject(ListenModeActivity activity);
}
