/*
 * Binds Context to the Application object given to the constructor, so a Context injected from
 * here is never an activity.
 */
package com.FenmeTix.classicNoAd.daggerdi.application;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public final class ApplicationModule {

    private final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    @Provides
    Context provideContext() {
        return application;
    }
}
