/*
 * Dagger component that injects a PickBackgroundMusicFragment from FragmentsModule and
 * PickBackgroundMusicFragmentModule, both of which its builder must be given.
 */
package com.FenmeTix.dagger.di.fragments;

import com.FenmeTix.activities.piano.fragments.pickbackgroundmusic.PickBackgroundMusicFragment;
import com.FenmeTix.dagger.di.Others.FragmentsModule;

import dagger.Component;

@Component(modules = {FragmentsModule.class, PickBackgroundMusicFragmentModule.class})
public interface PickBackgroundMusicFragmentComponent {
    PickBackgroundMusicFragment inject(PickBackgroundMusicFragment fragment);
}
