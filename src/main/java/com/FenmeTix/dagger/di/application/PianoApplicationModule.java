/*
 * Dagger module that holds the Application it was built with and binds it as the Context, so
 * consumers get the application-wide context.
 */
package com.FenmeTix.dagger.di.application;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public final class PianoApplicationModule {

    private final Application application;

    public PianoApplicationModule(Application application){
        this.application = application;
    }

    @Provides
    Context provideContext(){
        return application;
    }
}
