/*
 * Walks the song picker's tabs, favourites, purchases, deletions and first-open tutorial on a
 * started piano screen. list() finds the song RecyclerView, assertSongs() compares its name
 * column, and tab() clicks a level or source tab and checks that only that tab has the active
 * frame. Tests seed recordings and downloads with copyAsset before start, because the picker reads
 * the files when it opens. Results are read back through started intents, toasts, files and the
 * favourites shared preferences. assertMode() consumes one started intent per call, so the mode
 * checks must run in the order in which the activities start.
 */
package com.FenmeTix.activities.piano.fragments.picksong;

import static com.FenmeTix.activities.piano.fragments.PianoScreen.click;
import static com.FenmeTix.activities.piano.fragments.PianoScreen.copyAsset;
import static com.FenmeTix.activities.piano.fragments.PianoScreen.dialog;
import static com.FenmeTix.activities.piano.fragments.PianoScreen.names;
import static com.FenmeTix.activities.piano.fragments.PianoScreen.row;
import static com.FenmeTix.activities.piano.fragments.PianoScreen.songPicker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.FenmeTix.R;
import com.FenmeTix.activities.modes.learningmode.LearningModeActivity;
import com.FenmeTix.activities.modes.listenmode.ListenModeActivity;
import com.FenmeTix.activities.modes.playmode.PlayModeActivity;
import com.FenmeTix.activities.piano.PianoActivity;
import com.FenmeTix.activities.piano.fragments.PianoScreen;
import com.FenmeTix.globals.Global;
import com.FenmeTix.preferences.Cash;
import com.FenmeTix.preferences.SongsOwned;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** P8: the song picker, opened from the piano screen's toolbar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PickSongFragmentTest {
    /**
     * Bundled very-easy song used as the purchase target and as the source file for the seeded
     * recordings and downloads.
     */
    private static final String CAT = "ModesSongs/VeryEasy/0003_30_0-Cat song.mid";
    /**
     * File name, without extension, of the seeded recording; the records tab lists it under
     * exactly this name.
     */
    private static final String RECORDING = "2024-05-01_10-00-00";

    private static RecyclerView list(View picker) {
        return picker.findViewById(R.id.pick_song_fragment_rv);
    }

    private static void assertSongs(View picker, String... songs) {
        // names() collects the name column in row order, so order matters, and no arguments means
        // the list must be empty.
        assertEquals(Arrays.asList(songs), names(list(picker), R.id.entry_pick_song_song_name_tv));
    }

    /** The tab shows its active frame; the others show the plain background. */
    private static void assertActiveTab(View picker, int tabId) {
        for (int id : new int[]{R.id.pick_song_fragment_very_easy_label_ib, R.id.pick_song_fragment_easy_label_ib,
                R.id.pick_song_fragment_normal_label_ib, R.id.pick_song_fragment_pro_label_ib,
                R.id.pick_song_fragment_records_label_ib, R.id.pick_song_fragment_downloads_label_ib,
                R.id.pick_song_fragment_favourites_label_ib}) {
            View tab = picker.findViewById(id);
            assertTrue(tab instanceof ImageButton);
            // Reads which drawable resource built the tab's background, which is how the active
            // frame is told apart from the plain one.
            boolean framed = shadowOf(tab.getBackground()).getCreatedFromResId() == R.drawable.borderframe_label_background;
            // The message is the tab's resource name, so a failure points at the wrong tab.
            assertEquals(tab.getResources().getResourceEntryName(id), id == tabId, framed);
        }
    }

    private static void tab(View picker, int tabId) {
        click(picker.findViewById(tabId));
        // Every tab change is followed by the frame check, so each use of this helper also tests
        // the highlight.
        assertActiveTab(picker, tabId);
    }

    @Test
    public void songsAreListedByLevelAndSourceAndStarredAsFavourites() throws Exception {
        // Seeded before the screen starts: a recording copied from CAT, and a download whose file
        // name carries a tilde and an id.
        copyAsset(CAT, Global.RECORD_FILE_DIRECTORY, RECORDING + ".mid");
        copyAsset("ModesSongs/Easy/1001_0_1-Happy steps.mid", Global.DOWNLOAD_MIDI_DIRECTORY, "Happy steps~1.mid");
        PianoActivity activity = PianoScreen.start(true);
        View picker = songPicker(activity);
        assertActiveTab(picker, R.id.pick_song_fragment_very_easy_label_ib);
        // Bundled songs are shown without the numeric prefix of their file names.
        assertSongs(picker, "Little bell", "Rain drops", "Cat song", "Little steps");
        tab(picker, R.id.pick_song_fragment_easy_label_ib);
        // Happy steps is also a bundled Easy song, so it shows here and, through its copy, under
        // downloads as well.
        assertSongs(picker, "Happy steps", "Sailing boat", "Air de zarastro");
        tab(picker, R.id.pick_song_fragment_normal_label_ib);
        assertSongs(picker, "Evening song", "Dancing leaves", "Mountain path");
        tab(picker, R.id.pick_song_fragment_pro_label_ib);
        assertSongs(picker, "Quick march", "Winter waltz", "Concerto No. 8");
        tab(picker, R.id.pick_song_fragment_records_label_ib);
        assertSongs(picker, RECORDING);
        tab(picker, R.id.pick_song_fragment_downloads_label_ib);
        // The download is shown as the part of its file name before the tilde.
        assertSongs(picker, "Happy steps");
        tab(picker, R.id.pick_song_fragment_favourites_label_ib);
        // No favourites exist yet, so the list is empty.
        assertSongs(picker);

        // a star adds a song to the favourites, a second one takes it out
        tab(picker, R.id.pick_song_fragment_very_easy_label_ib);
        // Favourites can be added from a level tab and from the downloads tab alike.
        click(row(list(picker), "Cat song").findViewById(R.id.entry_pick_song_favourites_iv));
        tab(picker, R.id.pick_song_fragment_downloads_label_ib);
        click(row(list(picker), "Happy steps").findViewById(R.id.entry_pick_song_favourites_iv));
        tab(picker, R.id.pick_song_fragment_favourites_label_ib);
        assertEquals(2, list(picker).getAdapter().getItemCount());
        // Starring a favourite row again removes it, and reopening the tab shows the shorter list.
        click(row(list(picker), "Cat song").findViewById(R.id.entry_pick_song_favourites_iv));
        tab(picker, R.id.pick_song_fragment_favourites_label_ib);
        // The preference then holds only the download, stored as its absolute file path, while
        // bundled songs are stored by asset path.
        assertEquals(Collections.singletonList(new File(activity.getFilesDir(), Global.DOWNLOAD_MIDI_DIRECTORY + "/Happy steps~1.mid").getPath()),
                Arrays.asList(activity.getSharedPreferences("favourites", 0).getStringSet("favourites", null).toArray()));
    }

    @Test
    public void rowsShownInReusedViewsOfferDeleteAndReportOnlyForDownloads() throws Exception {
        // each bundled song is a favourite, and so is a downloaded copy of it
        Context app = RuntimeEnvironment.getApplication();
        Set<String> favourites = new HashSet<>();
        for (String level : new String[]{Global.SONGS_VERYEASY_ASSETS, Global.SONGS_EASY_ASSETS,
                Global.SONGS_NORMAL_ASSETS, Global.SONGS_HARD_ASSETS}) {
            for (String song : app.getAssets().list(level)) {
                favourites.add(level + "/" + song);
                // The copy name uses the set size after the asset path is added: 1 for the first
                // song and 3 for the second. Each copy name is therefore unique and starts with
                // "Downloaded".
                favourites.add(copyAsset(level + "/" + song, Global.DOWNLOAD_MIDI_DIRECTORY,
                        "Downloaded " + favourites.size() + "~" + favourites.size() + ".mid").getPath());
            }
        }
        // commit() writes at once, before the screen starts and reads the set.
        app.getSharedPreferences("favourites", 0).edit().putStringSet("favourites", favourites).commit();
        View picker = songPicker(PianoScreen.start(true));
        tab(picker, R.id.pick_song_fragment_favourites_label_ib);
        int rows = list(picker).getAdapter().getItemCount();
        // Every favourite, bundled or downloaded, gets a row.
        assertEquals(favourites.size(), rows);
        // down the list and back up: rows that come into sight take the views of rows gone out of it
        for (int i = 0; i < 2 * rows; i++) {
            // p runs from 0 to rows - 1 and back again; with 26 rows, i = 26 gives p = 25. Views
            // are thus reused in both scroll directions.
            int p = i < rows ? i : 2 * rows - 1 - i;
            list(picker).scrollToPosition(p);
            // Lets the list lay out so that the holder for the scrolled-to position exists.
            PianoScreen.settle();
            View row = list(picker).findViewHolderForAdapterPosition(p).itemView;
            // Only download rows may show delete and report, so a reused view must reset both for
            // bundled rows.
            int shown = ((TextView) row.findViewById(R.id.entry_pick_song_song_name_tv)).getText().toString()
                    .startsWith("Downloaded") ? View.VISIBLE : View.GONE;
            assertEquals("row " + p, shown, row.findViewById(R.id.entry_pick_song_delete_ib).getVisibility());
            assertEquals("row " + p, shown, row.findViewById(R.id.entry_pick_song_error_btn).getVisibility());
        }
    }

    @Test
    public void lockedSongIsBoughtBeforeItStarts() {
        PianoActivity activity = PianoScreen.start(true);
        View picker = songPicker(activity);
        View cat = row(list(picker), "Cat song");
        View buy = cat.findViewById(R.id.entry_pick_song_buy_ib);
        // Cat song starts locked.
        assertEquals(View.VISIBLE, buy.getVisibility());
        // a tap on its learn button reaches the buy button that lies over it
        PianoScreen.tap(cat, cat.findViewById(R.id.entry_pick_song_learn_mode_ib));
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(dialog(activity, Global.BUY_TAG).getView().findViewById(R.id.buy_dialog_yes_btn));
        // Cash after buying the song.
        assertEquals(270, Cash.getInstance(activity).getCash());
        // Ownership is recorded under the number that starts the song's file name.
        assertTrue(new SongsOwned(activity).isSongAvailable("0003"));
        assertEquals(activity.getString(R.string.pick_song_fragment_song_bought), ShadowToast.getTextOfLatestToast());
        // The row is looked up again because the list is redrawn after the purchase.
        cat = row(list(picker), "Cat song");
        assertEquals(View.GONE, cat.findViewById(R.id.entry_pick_song_buy_ib).getVisibility());

        // learn starts at once; play and listen ask for the difficulty first
        PianoScreen.tap(cat, cat.findViewById(R.id.entry_pick_song_learn_mode_ib));
        // Learn mode is started with no difficulty, so none is checked.
        assertMode(activity, LearningModeActivity.class, null);
        click(cat.findViewById(R.id.entry_pick_song_play_mode_ib));
        click(dialog(activity, Global.DIFFICULTY_TAG).getView().findViewById(R.id.pick_difficulty_dialog_easy_btn));
        // The easy choice passes 4/3 and very easy passes 2.0; the tolerance absorbs
        // floating-point rounding.
        assertMode(activity, PlayModeActivity.class, 4 / 3.0);
        click(cat.findViewById(R.id.entry_pick_song_listen_mode_ib));
        click(dialog(activity, Global.DIFFICULTY_TAG).getView().findViewById(R.id.pick_difficulty_dialog_very_easy_btn));
        assertMode(activity, ListenModeActivity.class, 2.0);
    }

    private static void assertMode(PianoActivity activity, Class<?> mode, Double difficulty) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(mode.getName(), intent.getComponent().getClassName());
        assertEquals(CAT, intent.getStringExtra("song_file_name"));
        // Bundled songs start with melody line -1, while downloads ask for a line first.
        assertEquals(-1, intent.getIntExtra("song_melody", 0));
        if (difficulty != null) {
            assertEquals(difficulty, intent.getDoubleExtra("song_difficulty", 0), 1e-9);
        }
    }

    @Test
    public void recordingAndDownloadAreDeleted() throws Exception {
        File recording = copyAsset(CAT, Global.RECORD_FILE_DIRECTORY, RECORDING + ".mid");
        File download = copyAsset(CAT, Global.DOWNLOAD_MIDI_DIRECTORY, "Cat song~12.mid");
        PianoActivity activity = PianoScreen.start(true);
        View picker = songPicker(activity);
        // Bundled rows never offer delete.
        assertEquals(View.GONE, row(list(picker), "Cat song").findViewById(R.id.entry_pick_song_delete_ib).getVisibility());

        tab(picker, R.id.pick_song_fragment_records_label_ib);
        click(row(list(picker), RECORDING).findViewById(R.id.entry_pick_song_delete_ib));
        // The delete question reuses the buy dialog's layout, under the delete tag.
        click(dialog(activity, Global.DELETE_TAG).getView().findViewById(R.id.buy_dialog_yes_btn));
        assertFalse(recording.exists());
        // After the deletion the same tab stays active and is now empty.
        assertActiveTab(picker, R.id.pick_song_fragment_records_label_ib);
        assertSongs(picker);

        tab(picker, R.id.pick_song_fragment_downloads_label_ib);
        click(row(list(picker), "Cat song").findViewById(R.id.entry_pick_song_delete_ib));
        View question = dialog(activity, Global.DELETE_TAG).getView().findViewById(R.id.buy_dialog_question_tv);
        // The question names the download by its display name, with spaces on both sides.
        assertTrue(((android.widget.TextView) question).getText().toString().contains(" Cat song "));
        click(dialog(activity, Global.DELETE_TAG).getView().findViewById(R.id.buy_dialog_yes_btn));
        assertFalse(download.exists());
        assertActiveTab(picker, R.id.pick_song_fragment_downloads_label_ib);
        assertSongs(picker);
    }

    @Test
    public void firstOpenTutorialStepsThroughAndCloses() {
        // start(false) is the variant under which these tests expect the tutorial on first open.
        PianoActivity activity = PianoScreen.start(false);
        View picker = songPicker(activity);
        // The tutorial's navigation bar stays shown until the last step.
        View nav = picker.findViewById(R.id.pick_song_fragment_tutorial_nav_ll);
        int[] steps = {R.id.pick_song_fragment_tutorial_levels_ib, R.id.pick_song_fragment_tutorial_rec_ib,
                R.id.pick_song_fragment_tutorial_downloads_ib, R.id.pick_song_fragment_tutorial_favlist_ib,
                R.id.pick_song_fragment_tutorial_addfav_ib, R.id.pick_song_fragment_tutorial_modes_ib,
                R.id.pick_song_fragment_tutorial_achievements_ib};
        for (int step = 0; step < steps.length; step++) {
            assertEquals(View.VISIBLE, nav.getVisibility());
            for (int id : steps) {
                // Exactly one step's overlay shows at a time, in the order of steps.
                assertEquals("step " + step, id == steps[step] ? View.VISIBLE : View.GONE, picker.findViewById(id).getVisibility());
            }
            // the list ignores taps while the tutorial shows
            click(picker.findViewById(R.id.pick_song_fragment_easy_label_ib));
            assertNotNull(row(list(picker), "Cat song"));
            click(picker.findViewById(R.id.pick_song_fragment_tutorial_next_ib));
        }
        // the last step asks; "no" starts the tutorial again
        assertEquals(View.GONE, nav.getVisibility());
        click(dialog(activity, Global.CLOSE_TUTORIAL_TAG).getView().findViewById(R.id.close_tutorial_dialog_no_btn));
        assertEquals(View.VISIBLE, nav.getVisibility());
        // The tutorial restarts at the levels step.
        assertEquals(View.VISIBLE, picker.findViewById(steps[0]).getVisibility());

        // closed for good: "never again" checked
        click(picker.findViewById(R.id.pick_song_fragment_tutorial_close_ib));
        View ask = dialog(activity, Global.CLOSE_TUTORIAL_TAG).getView();
        ((CheckBox) ask.findViewById(R.id.close_tutorial_dialog_checkbox)).setChecked(true);
        // With the checkbox ticked, yes closes the tutorial for good.
        click(ask.findViewById(R.id.close_tutorial_dialog_yes_btn));
        assertEquals(View.GONE, nav.getVisibility());
        // Taps reach the tabs again once the tutorial is gone.
        tab(picker, R.id.pick_song_fragment_easy_label_ib);
        assertNotNull(row(list(picker), "Happy steps"));

        // Leaves the picker, so songPicker() opens a fresh one that must read the saved choice.
        click(picker.findViewById(R.id.toolbar_menu_btn));
        picker = songPicker(activity);
        assertEquals(View.GONE, picker.findViewById(R.id.pick_song_fragment_tutorial_nav_ll).getVisibility());
        // assertNotEquals lets the first step be either gone or invisible.
        assertNotEquals(View.VISIBLE, picker.findViewById(steps[0]).getVisibility());
    }
}
