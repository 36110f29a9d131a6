/*
 * Declares the application-level component over ApplicationModule: it exposes the Context binding
 * and an inject method for PianoTilesApplication. DaggerApplicationComponent implements it.
 */
package com.FenmeTix.classicNoAd.daggerdi.application;

import android.content.Context;

import com.FenmeTix.classicNoAd.PianoTilesApplication;

import dagger.Component;

@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {
    /**
     * Returns the same application object it was given.
     */
    PianoTilesApplication injectApplication(PianoTilesApplication application);

    /**
     * Exposes the application Context to code holding this component.
     */
    Context context();
}
