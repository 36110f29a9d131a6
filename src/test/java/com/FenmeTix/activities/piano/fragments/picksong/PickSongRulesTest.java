/*
 * Checks picker rules that the main picker tests leave out: a downloaded favourite must ask for
 * its melody line and must go when its file is deleted. It also checks that an unreadable download
 * closes that question again, and how many times the tutorial reappears. The first test seeds a
 * download with copyAsset before the screen starts. It then holds RxJava's IO scheduler and
 * collects its errors, to prove that a late answer to a dismissed dialog is ignored. Each test
 * starts its own piano screen and reopens the picker through the toolbar where a fresh one is
 * needed.
 */
package com.FenmeTix.activities.piano.fragments.picksong;

import static com.FenmeTix.activities.piano.fragments.PianoScreen.click;
import static com.FenmeTix.activities.piano.fragments.PianoScreen.copyAsset;
import static com.FenmeTix.activities.piano.fragments.PianoScreen.dialog;
import static com.FenmeTix.activities.piano.fragments.PianoScreen.row;
import static com.FenmeTix.activities.piano.fragments.PianoScreen.songPicker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.FenmeTix.R;
import com.FenmeTix.activities.piano.PianoActivity;
import com.FenmeTix.activities.piano.fragments.PianoScreen;
import com.FenmeTix.globals.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The song picker's rules behind P8: favourites of downloaded songs, and when the tutorial shows again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PickSongRulesTest {

    private static RecyclerView list(View picker) {
        return picker.findViewById(R.id.pick_song_fragment_rv);
    }

    @Test
    public void favouriteDownloadAsksForItsMelodyLineAndGoesWithItsFile() throws Exception {
        // The tilde and number in the file name make it a downloaded song with an id.
        copyAsset("ModesSongs/VeryEasy/0003_30_0-Cat song.mid", Global.DOWNLOAD_MIDI_DIRECTORY, "Cat song~12.mid");
        PianoActivity activity = PianoScreen.start(true);
        View picker = songPicker(activity);
        click(picker.findViewById(R.id.pick_song_fragment_downloads_label_ib));
        // Stars the song from the downloads tab so that it shows up in favourites.
        click(row(list(picker), "Cat song").findViewById(R.id.entry_pick_song_favourites_iv));

        // a downloaded song has no default melody line, from whichever list it is started
        click(picker.findViewById(R.id.pick_song_fragment_favourites_label_ib));
        // The single favourite is the download.
        assertEquals(1, list(picker).getAdapter().getItemCount());
        // the dialog is closed before the melody-line counts come: their answer finds no dialog
        TestScheduler io = new TestScheduler();
        // Holds the melody-line count request until triggerActions runs.
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        List<Throwable> crashes = new ArrayList<>();
        // Errors that reach RxJava's handler are collected instead of thrown, so the test can
        // assert that none occurred.
        RxJavaHooks.setOnError(crashes::add);
        try {
            // A download's learn button opens the choose dialog instead of starting a mode.
            click(list(picker).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.entry_pick_song_learn_mode_ib));
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertNotNull(dialog(activity, Global.CHOOSE_TAG));
            dialog(activity, Global.CHOOSE_TAG).dismiss();
            PianoScreen.settle();
            // Releases the held request after the dialog is gone; the settle() after it runs
            // whatever the request posts back.
            io.triggerActions();
            PianoScreen.settle();
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            // Resets the hooks even on failure, so other tests run with the normal schedulers.
            RxJavaHooks.reset();
        }

        // deleted from the downloads, it leaves the favourites too
        click(picker.findViewById(R.id.pick_song_fragment_downloads_label_ib));
        click(row(list(picker), "Cat song").findViewById(R.id.entry_pick_song_delete_ib));
        // Confirming the delete removes the file and also its entry in the favourites set.
        click(dialog(activity, Global.DELETE_TAG).getView().findViewById(R.id.buy_dialog_yes_btn));
        click(picker.findViewById(R.id.pick_song_fragment_favourites_label_ib));
        assertEquals(0, list(picker).getAdapter().getItemCount());
        // The stored set is still present, but empty.
        assertEquals(0, activity.getSharedPreferences("favourites", 0).getStringSet("favourites", null).size());
    }

    @Test
    public void unreadableDownloadClosesItsMelodyLineDialog() throws Exception {
        File bad = copyAsset("ModesSongs/VeryEasy/0003_30_0-Cat song.mid", Global.DOWNLOAD_MIDI_DIRECTORY, "Bad song~13.mid");
        // Three bytes overwrite the MIDI data, so the file cannot be read.
        Files.write(bad.toPath(), new byte[] {1, 2, 3});
        PianoActivity activity = PianoScreen.start(true);
        View picker = songPicker(activity);
        click(picker.findViewById(R.id.pick_song_fragment_downloads_label_ib));
        click(row(list(picker), "Bad song").findViewById(R.id.entry_pick_song_learn_mode_ib));
        // The dialog must close when the read fails; waitFor polls until it does.
        PianoScreen.waitFor(() -> dialog(activity, Global.CHOOSE_TAG) == null);
        // No mode is started for the unreadable file.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tutorialClosedWithoutNeverAgainShowsOnTheNextOpensUntilTheFourth() {
        PianoActivity activity = PianoScreen.start(false);
        // Openings 1 to 3 must show the tutorial, and the fourth must not.
        for (int opening = 1; opening <= 4; opening++) {
            View picker = songPicker(activity);
            assertEquals("opening " + opening, opening < 4 ? View.VISIBLE : View.GONE,
                    picker.findViewById(R.id.pick_song_fragment_tutorial_nav_ll).getVisibility());
            if (opening < 4) {
                // Closed with yes but without ticking never again, so the tutorial may return on
                // the next open.
                click(picker.findViewById(R.id.pick_song_fragment_tutorial_close_ib));
                click(dialog(activity, Global.CLOSE_TUTORIAL_TAG).getView().findViewById(R.id.close_tutorial_dialog_yes_btn));
                assertEquals(View.GONE, picker.findViewById(R.id.pick_song_fragment_tutorial_nav_ll).getVisibility());
            }
            // Leaves the picker so that the next loop iteration opens it anew.
            click(picker.findViewById(R.id.toolbar_menu_btn));
        }
    }
}
