/*
 * Prepares mode activity tests around the bundled Cat song. catSong opens the piano's sessions,
 * registers the accompaniment with the shadow MediaPlayer and builds the intent.
 * pausedWhileLoading uses it to start a mode and pause it while the loading thread is blocked, and
 * touchWhiteKey turns a key position into a touch on the shown keyboard. The media provider and
 * descriptor transform set here are global to the test process and replace any set earlier, such
 * as Start.registerMedia's.
 */
package com.FenmeTix.activities.modes;

import static com.FenmeTix.activities.piano.PianoTestSupport.get;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.FenmeTix.R;
import com.FenmeTix.activities.piano.PianoTestSupport;
import com.FenmeTix.classicNoAd.midilib.MidiFile;
import com.FenmeTix.classicNoAd.midilib.MidiTrack;
import com.FenmeTix.classicNoAd.midilib.event.MidiEvent;
import com.FenmeTix.classicNoAd.midilib.event.meta.Tempo;
import com.FenmeTix.globals.Global;
import com.FenmeTix.keyboard.Keyboard;
import com.FenmeTix.keyboard.keysdispenser.KeysDispenser;
import com.FenmeTix.preferences.achievements.AchievementsSession;
import com.FenmeTix.preferences.achievements.LevelSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileDescriptor;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * What the mode tests share: the song, the application's start-up, the host's media, touches by key
 * position (the waits and the rest are PianoTestSupport's; the modes step 5 ms of real time).
 */
public final class ModesTestSupport {
    /**
     * The file name follows BACKGROUND_PREFIX_REG_EXP: id 0003, price 30, track 0 and title Cat
     * song.
     */
    public static final String CAT_SONG = "ModesSongs/VeryEasy/0003_30_0-Cat song.mid";
    /** Key positions of the Cat song's melody (C4 E4 G4 E4 F4 E4 D4 E4 D4 C4 E4 D4 D4 C4). */
    public static final int[] CAT_MELODY = {23, 25, 27, 25, 26, 25, 24, 25, 24, 23, 25, 24, 24, 23};

    private ModesTestSupport() {}

    /**
     * The achievement and level sessions that PianoActivity opens before it starts a mode (the
     * application itself sets up ads, achievements and levels).
     */
    public static void openPianoSessions(Context app) {
        AchievementsSession.newInstance(new View(app),
                app.getSharedPreferences("achievementsUnlockedSession", Context.MODE_PRIVATE), app);
        LevelSession.newInstance(new View(app), app.getSharedPreferences("levelSession", Context.MODE_PRIVATE),
                app.getString(R.string.level_text), app);
    }

    /**
     * The intent that PickSongFragment.onDifficultyPicked starts a listening or playing mode with
     * on the bundled Cat song, normal difficulty; the piano's sessions open and the accompaniment
     * playable.
     */
    public static Intent catSong(Class<? extends Activity> mode) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        openPianoSessions(app);
        registerAccompaniment(app);
        // pausedWhileLoading later replaces song_melody -1 with 0 and swaps the file name for a
        // downloaded copy.
        return new Intent(app, mode).putExtra("song_file_name", CAT_SONG)
                .putExtra("song_difficulty", KeysDispenser.DIFFICULTY_NORMAL).putExtra("song_melody", -1);
    }

    /**
     * The host plays filesDir/remainingsong.mid, the accompaniment that the modes write, for as
     * long as its MIDI lasts. KeysDispenser hands MediaPlayer a descriptor, so the source is named
     * by the file that the descriptor opens.
     */
    public static void registerAccompaniment(Context app) throws Exception {
        // Made canonical so it matches the resolved target read from /proc below.
        final String accompaniment = new File(app.getFilesDir(), "remainingsong.mid").getCanonicalPath();
        final Field fdField = FileDescriptor.class.getDeclaredField("fd");
        fdField.setAccessible(true);
        // Reading /proc/self/fd/<n> gives the path a descriptor opened; it exists on Linux hosts.
        // Elsewhere the fallback fd.toString() never equals the accompaniment path, so no media
        // info is given for it.
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            try {
                return Files.readSymbolicLink(Paths.get("/proc/self/fd/" + fdField.getInt(fd))).toString();
            } catch (Exception e) {
                return fd.toString();
            }
        });
        ShadowMediaPlayer.setMediaInfoProvider(source -> source.equals(DataSource.toDataSource(accompaniment))
                ? new ShadowMediaPlayer.MediaInfo(lengthMillis(new File(accompaniment)), 0) : null);
    }

    private static int lengthMillis(File midi) {
        try {
            MidiFile file = new MidiFile(midi);
            // 500000 microseconds per quarter note is the MIDI default when no Tempo event occurs.
            long ticks = 0, mpqn = 500000;
            for (MidiTrack track : file.getTracks())
                for (MidiEvent e : track.getEvents()) {
                    ticks = Math.max(ticks, e.getTick());
                    // Only one tempo is used: the last Tempo event met in track order.
                    if (e instanceof Tempo) mpqn = ((Tempo) e).getMpqn();
                }
            // The product is computed as a long before the cast. For example, last tick 3840, 480
            // ticks per quarter and 500000 give 3840 * 500000 / 480 / 1000 = 4000 ms.
            return (int) (ticks * mpqn / file.getResolution() / 1000);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the mode screen on a downloaded copy of the Cat song and pauses it while the song
     * loads: the loading thread reads the file, then waits for the assets, held here until the
     * pause is done; then lets the loading end and runs what it posted.
     */
    public static <T extends Activity> ActivityController<T> pausedWhileLoading(Class<T> mode) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Named from the title, PAGEID_EXTENSION, page id 3 and .mid, as a download is. Files.copy
        // without options fails if this file already exists.
        File song = new File(new File(app.getFilesDir(), Global.DOWNLOAD_MIDI_DIRECTORY), "Cat song~3.mid");
        try (InputStream in = app.getAssets().open(CAT_SONG)) {
            Files.copy(in, song.toPath());
        }
        List<Thread> loading = new ArrayList<>();
        // Each AsyncTask runs on its own real thread, which is recorded so the test can watch its
        // state and join it.
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            Thread t = new Thread(r);
            loading.add(t);
            t.start();
        });
        ActivityController<T> controller = Robolectric.buildActivity(mode,
                catSong(mode).putExtra("song_file_name", song.getPath()).putExtra("song_melody", 0)).create();
        // While this lock on the activity's AssetManager is held, the loading thread stops when it
        // asks for the same monitor.
        synchronized (controller.get().getAssets()) {
            controller.start().postCreate(null).resume().visible();
            long end = System.currentTimeMillis() + 5000;
            // Spins until the first loading thread is BLOCKED on that monitor, failing after 5 s,
            // so pause() lands mid-load.
            while (loading.isEmpty() || loading.get(0).getState() != Thread.State.BLOCKED)
                assertTrue("timed out", System.currentTimeMillis() < end);
            controller.pause();
        }
        // Leaving the synchronized block released the assets, so each thread can finish; each join
        // waits up to 10 s.
        for (Thread t : loading)
            t.join(10000);
        PianoTestSupport.idle();
        return controller;
    }

    /** One finger (pointer 0) touching the white key at this key position, which must show. */
    public static void touchWhiteKey(Keyboard keyboard, int action, int keyPosition) {
        // CURRENT_POSITION, read by reflection, is subtracted to give the shown index: at 20, key
        // 23 is shown at index 3.
        int shown = keyPosition - (Integer) get(keyboard, Keyboard.class, "CURRENT_POSITION");
        // With 52 white keys at positions 0 to 51, positions from 52 up are black keys.
        assertTrue("key " + keyPosition + " is on screen", keyPosition < 52 && shown >= 0 && shown < keyboard.WHITE_KEYS_COUNT_TO_SHOW);
        PianoTestSupport.touchShownWhiteKey(keyboard, action, shown);
    }
}
