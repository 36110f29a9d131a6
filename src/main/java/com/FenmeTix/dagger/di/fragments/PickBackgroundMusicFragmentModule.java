/*
 * Dagger module that binds the fragment it wraps as the list adapter's ElementListener, so adapter
 * events reach that fragment. The fragment must implement that interface for the return to
 * compile.
 */
package com.FenmeTix.dagger.di.fragments;

import com.FenmeTix.activities.piano.fragments.pickbackgroundmusic.PickBackgroundMusicFragment;
import com.FenmeTix.activities.piano.fragments.pickbackgroundmusic.PickBackgroundMusicListAdapter;

import dagger.Module;
import dagger.Provides;

@Module
public class PickBackgroundMusicFragmentModule {

    private PickBackgroundMusicFragment fragment;

    public PickBackgroundMusicFragmentModule(PickBackgroundMusicFragment fragment){
        this.fragment = fragment;
    }

    @Provides
    PickBackgroundMusicListAdapter.ElementListener provideElementListener(){
        return fragment;
    }

}
