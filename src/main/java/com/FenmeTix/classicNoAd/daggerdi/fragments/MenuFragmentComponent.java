/*
 * Declares the component that injects MenuFragment from MenuFragmentModule and ApplicationModule;
 * DaggerMenuFragmentComponent implements it.
 */
package com.FenmeTix.classicNoAd.daggerdi.fragments;

import com.FenmeTix.classicNoAd.daggerdi.application.ApplicationModule;
import com.FenmeTix.classicNoAd.fragments.MenuFragment;

import dagger.Component;

@Component(modules = {MenuFragmentModule.class, ApplicationModule.class})
public interface MenuFragmentComponent {
    // Returns the same fragment it was given, after its fields are set.
    MenuFragment inject(MenuFragment fragment);
}
