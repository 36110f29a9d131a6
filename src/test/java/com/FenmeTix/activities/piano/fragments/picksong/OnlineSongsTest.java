/*
 * Runs online song flows against a local song server that serves the bundled ModesSongs files; the
 * server is started before each test and stopped after it. The first test chains search, download,
 * report, melody-line voting and the start of play mode. Each stage waits on the global loading
 * flag or on server counters, because the service calls finish off the main thread. Token expiry
 * is forced twice, so the search and the download each have to renew the token and resend. The
 * second test holds the IO scheduler so it can recreate the activity while a download is still
 * pending.
 */
package com.FenmeTix.activities.piano.fragments.picksong;

import static com.FenmeTix.activities.piano.fragments.PianoScreen.click;
import static com.FenmeTix.activities.piano.fragments.PianoScreen.dialog;
import static com.FenmeTix.activities.piano.fragments.PianoScreen.names;
import static com.FenmeTix.activities.piano.fragments.PianoScreen.row;
import static com.FenmeTix.activities.piano.fragments.PianoScreen.songPicker;
import static com.FenmeTix.activities.piano.fragments.PianoScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.FenmeTix.R;
import com.FenmeTix.activities.modes.playmode.PlayModeActivity;
import com.FenmeTix.activities.piano.PianoActivity;
import com.FenmeTix.activities.piano.PianoTestSupport;
import com.FenmeTix.activities.piano.fragments.PianoScreen;
import com.FenmeTix.classicNoAd.midilib.MidiFile;
import com.FenmeTix.globals.Global;
import com.FenmeTix.preferences.Session;
import com.FenmeTix.service.ServiceGenerator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import songserver.SongServer;

/** P19: online songs against the song-server stand-in, from the song picker (search row hidden, code callable). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OnlineSongsTest {
    /** The stand-in's page id of ModesSongs/VeryEasy/0002_0_1-Rain drops.mid (its songs sorted by path). */
    private static final int RAIN_DROPS = 11;
    /**
     * A fresh server is made for every test, so report and vote counters start from zero.
     */
    private SongServer server;

    @Before
    public void startServer() throws Exception {
        // The server serves the same files the app bundles, so its page ids follow that
        // directory's songs.
        server = PianoTestSupport.startSongServer(new File("src/main/assets/ModesSongs"));
    }

    @After
    public void stopServer() {
        // Stopped after each test so that the next test can start its own server.
        server.stop();
    }

    @Test
    public void songIsFoundDownloadedReportedAndPlayedOnItsChosenMelodyLine() throws Exception {
        PianoActivity activity = PianoScreen.start(true);
        View picker = songPicker(activity);
        // The search row is hidden, yet its field and button still work when driven directly,
        // which the steps below rely on.
        assertEquals(View.GONE, picker.findViewById(R.id.pick_song_fragment_search_rl).getVisibility());
        RecyclerView list = picker.findViewById(R.id.pick_song_fragment_rv);

        // an expired token is renewed and the search, then the download, sent again
        server.expireTokens();
        ((EditText) picker.findViewById(R.id.pick_song_fragment_search_et)).setText("drops");
        click(picker.findViewById(R.id.pick_song_fragment_search_ib));
        // waitFor polls until the single result is in and loading has ended, since the request
        // completes asynchronously.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && !Global.IS_LOADING);
        assertEquals(Collections.singletonList("0002_0_1-Rain drops"), names(list, R.id.entry_download_song_name_tv));

        server.expireTokens();
        click(row(list, "0002_0_1-Rain drops").findViewById(R.id.entry_download_btn));
        // A download is saved under its listed name, a tilde and the server page id, so this song
        // becomes "0002_0_1-Rain drops~11.mid".
        File song = new File(activity.getFilesDir(), Global.DOWNLOAD_MIDI_DIRECTORY + "/0002_0_1-Rain drops~" + RAIN_DROPS + ".mid");
        waitFor(() -> song.exists() && !Global.IS_LOADING);
        assertEquals(activity.getString(R.string.download_song_ok), ShadowToast.getTextOfLatestToast());
        // A three-track file shows that the whole MIDI file arrived and parses.
        assertEquals(3, new MidiFile(song).getTrackCount());

        // a downloaded song is not offered again
        ((EditText) picker.findViewById(R.id.pick_song_fragment_search_et)).setText("rain");
        click(picker.findViewById(R.id.pick_song_fragment_search_ib));
        waitFor(() -> !Global.IS_LOADING);
        // The same song is now on disk, so the search hides it and lists nothing.
        assertEquals(0, list.getAdapter().getItemCount());

        // reported as bad, with a message
        click(picker.findViewById(R.id.pick_song_fragment_downloads_label_ib));
        click(row(list, "0002_0_1-Rain drops").findViewById(R.id.entry_pick_song_error_btn));
        View report = dialog(activity, "ReportDialog").getView();
        ((EditText) report.findViewById(R.id.error_dialog_message_et)).setText("wrong notes");
        click(report.findViewById(R.id.error_dialog_yes_btn));
        // Waits until the server counts exactly one report for page 11 and the dialog has closed
        // after sending.
        waitFor(() -> server.getReports(RAIN_DROPS) == 1 && dialog(activity, "ReportDialog") == null);

        // others chose track 2 twice: it comes first; choosing it plays the song on that line
        for (int i = 0; i < 2; i++) {
            // Two votes for track 2 go straight to the service and block until stored, so the
            // dialog below sees them.
            ServiceGenerator.getInstance().addMusicPath(RAIN_DROPS, 2, ServiceGenerator.getToken()).toBlocking().first();
        }
        click(row(list, "0002_0_1-Rain drops").findViewById(R.id.entry_pick_song_play_mode_ib));
        RecyclerView lines = dialog(activity, Global.CHOOSE_TAG).getView().findViewById(R.id.edit_background_music_dialog_tracks_rv);
        // Waits until the counts have arrived and both rows are laid out.
        waitFor(() -> lines.getAdapter() != null && lines.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, lines.getAdapter().getItemCount());
        View first = lines.findViewHolderForAdapterPosition(0).itemView;
        String[] gm = activity.getResources().getStringArray(R.array.GENERAL_MIDI_NAMES);
        // The first row is labelled with an instrument name from the resource array, not with a
        // track number.
        assertTrue(Arrays.asList(gm).contains(((TextView) first).getText().toString()));
        click(first);
        click(dialog(activity, Global.CHOOSE_TAG).getView().findViewById(R.id.edit_background_music_dialog_done_btn));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayModeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(song.getPath(), intent.getStringExtra("song_file_name"));
        assertEquals(2, intent.getIntExtra("song_melody", -1));
        assertEquals(1.0, intent.getDoubleExtra("song_difficulty", 0), 0);
        // The chosen line is remembered per page id.
        assertEquals(2, Session.getInstance(activity).getCurrentMelodyLine(RAIN_DROPS));
        // what the mode reports automatically if the song fails (P20)
        assertEquals(RAIN_DROPS, Global.ERROR_ID);
        // The two votes from the loop plus the user's own choice make 2 + 1 = 3 for page 11.
        waitFor(() -> ServiceGenerator.getInstance().getStats(RAIN_DROPS, ServiceGenerator.getToken()).toBlocking().first()
                .get(0).getCounter() == 3);
    }

    @Test
    public void downloadWhoseScreenIsGoneIsDropped() throws Exception {
        PianoActivity activity = PianoScreen.start(true);
        View picker = songPicker(activity);
        RecyclerView list = picker.findViewById(R.id.pick_song_fragment_rv);
        ((EditText) picker.findViewById(R.id.pick_song_fragment_search_et)).setText("drops");
        click(picker.findViewById(R.id.pick_song_fragment_search_ib));
        waitFor(() -> list.getAdapter().getItemCount() == 1 && !Global.IS_LOADING);

        // the screen is made anew (the phone turned) before the server answers
        TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        try {
            PianoTestSupport.click(row(list, "0002_0_1-Rain drops").findViewById(R.id.entry_download_btn));
            activity.recreate();
            // Lets the recreated activity finish starting before the held answer is released.
            PianoTestSupport.idle();
            io.triggerActions();
            // The test passes if the late answer, whose screen is gone, ends loading without a
            // crash.
            waitFor(() -> !Global.IS_LOADING);
        } finally {
            // Resets the hooks even on failure, so later tests use the normal schedulers.
            RxJavaHooks.reset();
        }
    }
}
