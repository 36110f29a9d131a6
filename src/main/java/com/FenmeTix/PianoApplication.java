/*
 * Runs the process-wide setup when the application object is created and keeps a static handle to
 * it for code that has no Context. onCreate calls the parent's setup first. It then plants
 * logging, injects this object, starts analytics, achievements and the service client, and makes
 * three data folders under the private files directory. trackScreenView reads the APP tracker, so
 * it depends on AnalyticsTrackers.initialize having run in onCreate.
 */
package com.FenmeTix;

import com.FenmeTix.classicNoAd.PianoTilesApplication;
import com.FenmeTix.dagger.di.application.DaggerPianoApplicationComponent;
import com.FenmeTix.dagger.di.application.PianoApplicationModule;
import com.FenmeTix.globals.Global;
import com.FenmeTix.preferences.achievements.AchievementsCollection;
import com.FenmeTix.service.ServiceGenerator;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;

import timber.log.Timber;

/**
 * The application: the Piano Tiles setup of its parent (ads, tiles collections, levels), then the
 * piano's own analytics, achievements, song-server client and the folders of its files.
 */
public class PianoApplication extends PianoTilesApplication {
    /**
     * Assigned in onCreate, so getInstance returns null if it is called before the application has
     * been created.
     */
    private static PianoApplication instance;

    @Override
    public void onCreate() {
        // The parent's setup must come first; everything below runs after the tiles setup has
        // finished.
        super.onCreate();
        instance = this;
        // One tree a process: a host that creates the application again keeps one.
        if (Timber.treeCount() == 0) Timber.plant(new Timber.DebugTree());
        DaggerPianoApplicationComponent.builder()
                .pianoApplicationModule(new PianoApplicationModule(this))
                .build()
                .injectApplication(this);
        AnalyticsTrackers.initialize(this);
        AchievementsCollection.init(this);
        ServiceGenerator.init(this);
        for (String dir : new String[]{Global.RECORD_FILE_DIRECTORY,
                Global.DOWNLOAD_MIDI_DIRECTORY, Global.BACKGROUND_MUSIC_DIRECTORY}) {
            // mkdirs also creates missing parent folders. It returns false, without throwing, when
            // the folder already exists, so the result is ignored on later launches.
            new File(getFilesDir(), dir).mkdirs();
        }
    }

    public static synchronized PianoApplication getInstance() {
        return instance;
    }

    /** Sends a screen view of the given screen to the app's tracker. */
    public void trackScreenView(String screenName) {
        // get(Target.APP) relies on AnalyticsTrackers.initialize, which is called in onCreate.
        Tracker tracker = AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
