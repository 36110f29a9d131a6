/*
 * Supplies MenuFragment's two list bindings as new, empty lists.
 */
package com.FenmeTix.classicNoAd.daggerdi.fragments;

import com.FenmeTix.classicNoAd.fragments.MenuFragment;
import com.FenmeTix.classicNoAd.model.midi.MidiFilename;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;

/**
 * The menu's lists, new for each injection: the fragment fills them in onCreateView. The Context
 * comes from ApplicationModule.
 */
@Module
public class MenuFragmentModule {

    private final MenuFragment menuFragment;

    public MenuFragmentModule(MenuFragment menuFragment) {
        this.menuFragment = menuFragment;
    }

    @Provides
    ArrayList<String> provideFilesList() {
        // A separate list on each call, so the file list and the song list are never the same
        // object.
        return new ArrayList<>();
    }

    @Provides
    ArrayList<MidiFilename> provideSongsList() {
        return new ArrayList<>();
    }
}
