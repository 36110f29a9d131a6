/*
 * Dagger component that injects a PickSongFragment from FragmentsModule and
 * PickSongFragmentModule, returning the fragment it was given.
 */
package com.FenmeTix.dagger.di.fragments;

import com.FenmeTix.activities.piano.fragments.picksong.PickSongFragment;
import com.FenmeTix.dagger.di.Others.FragmentsModule;

import dagger.Component;

@Component(modules = {FragmentsModule.class, PickSongFragmentModule.class})
public interface PickSongFragmentComponent {
    PickSongFragment inject(PickSongFragment fragment);
}
