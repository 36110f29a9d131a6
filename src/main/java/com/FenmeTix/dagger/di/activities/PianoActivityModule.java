/*
 * Dagger module that supplies objects tied to one PianoActivity: the activity as Context, its
 * support FragmentManager and audio service, a Session and a Recorder built from it, a date
 * format, an evening Calendar and a loading dialog. No provider carries a scope annotation, so
 * each injection point gets the result of a fresh call.
 */
package com.FenmeTix.dagger.di.activities;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.support.v4.app.FragmentManager;

import com.FenmeTix.R;
import com.FenmeTix.activities.piano.PianoActivity;
import com.FenmeTix.preferences.Session;
import com.FenmeTix.recording.Recorder;

import dagger.Module;
import dagger.Provides;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@Module
public class PianoActivityModule {

    /**
     * Set once in the constructor; every provider below reads from it.
     */
    private PianoActivity pianoActivity;

    public PianoActivityModule(PianoActivity pianoActivity){
        this.pianoActivity = pianoActivity;
    }

    @Provides
    Context provideContext(){
        return pianoActivity;
    }

    @Provides
    Session provideSession(){
        // Calls provideContext directly rather than through Dagger, so the session is looked up
        // with the activity itself.
        return Session.getInstance(provideContext());
    }

    @Provides
    FragmentManager provideManager(){
        return pianoActivity.getSupportFragmentManager();
    }

    @Provides
    Recorder provideRecorder(){
        return new Recorder(provideContext());
    }

    @Provides
    AudioManager provideVolume(){
        return (AudioManager) pianoActivity.getSystemService(Context.AUDIO_SERVICE);
    }

    @Provides
    SimpleDateFormat provideFormat(){
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    @Provides
    Calendar provideCalendar(){
        // Keeps today's date and moves the clock to 19:00:00; called at 08:30 or at 21:10, it
        // yields 19:00:00 of that same day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 19);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar;
    }

    @Provides
    Dialog provideProgressDialog(){
        Dialog progressDialog = new Dialog(pianoActivity,android.R.style.Theme_Translucent_NoTitleBar);
        // Not cancelable, so the back key does not close it; it must be dismissed in code.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setContentView(R.layout.dialog_loading);
        return progressDialog;
    }
}
