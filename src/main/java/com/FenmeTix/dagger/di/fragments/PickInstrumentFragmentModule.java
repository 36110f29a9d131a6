/*
 * Dagger module holding a PickInstrumentFragment given at construction; it declares no provider
 * methods, so it adds no bindings.
 */
package com.FenmeTix.dagger.di.fragments;

import com.FenmeTix.activities.piano.fragments.pickinstrument.PickInstrumentFragment;

import dagger.Module;

@Module
public class PickInstrumentFragmentModule {

    private PickInstrumentFragment fragment;

    public PickInstrumentFragmentModule(PickInstrumentFragment fragment){
        this.fragment = fragment;
    }

}
