/*
 * Dagger component that injects a PickInstrumentFragment, declaring FragmentsModule and
 * PickInstrumentFragmentModule as its modules, so its builder needs both.
 */
package com.FenmeTix.dagger.di.fragments;

import com.FenmeTix.activities.piano.fragments.pickinstrument.PickInstrumentFragment;
import com.FenmeTix.dagger.di.Others.FragmentsModule;

import dagger.Component;

@Component(modules = {FragmentsModule.class, PickInstrumentFragmentModule.class})
public interface PickInstrumentFragmentComponent {
    PickInstrumentFragment inject(PickInstrumentFragment fragment);
}
