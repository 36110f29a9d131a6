/*
 * Robolectric test of the background-music picker opened from the toolbar button. It reads the
 * activity's private backgroundMP by reflection to see what is playing. One test walks the whole
 * flow: the list includes bundled songs and a download, a song plays looping, the toolbar button
 * stops it, and a new song replaces and releases the old player. It then edits a song's tracks and
 * checks that a download that is not a song opens no editor.
 */
package com.FenmeTix.activities.piano.fragments.pickbackgroundmusic;

import static com.FenmeTix.activities.piano.fragments.PianoScreen.click;
import static com.FenmeTix.activities.piano.fragments.PianoScreen.copyAsset;
import static com.FenmeTix.activities.piano.fragments.PianoScreen.dialog;
import static com.FenmeTix.activities.piano.fragments.PianoScreen.names;
import static com.FenmeTix.activities.piano.fragments.PianoScreen.row;
import static com.FenmeTix.activities.piano.fragments.PianoScreen.shown;
import static com.FenmeTix.activities.piano.fragments.PianoScreen.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.FenmeTix.R;
import com.FenmeTix.activities.piano.PianoActivity;
import com.FenmeTix.activities.piano.PianoTestSupport;
import com.FenmeTix.activities.piano.fragments.PianoScreen;
import com.FenmeTix.classicNoAd.midilib.MidiFile;
import com.FenmeTix.globals.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** P12: background music, picked from the piano screen's toolbar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PickBackgroundMusicFragmentTest {

    private static MediaPlayer player(PianoActivity activity) {
        // Read afresh on each call because the activity replaces the player object when another
        // song starts.
        return (MediaPlayer) PianoTestSupport.get(activity, PianoActivity.class, "backgroundMP");
    }

    private static RecyclerView open(PianoActivity activity) {
        click(view(activity, R.id.toolbar_background_music_btn));
        return shown(activity, PickBackgroundMusicFragment.class).getView().findViewById(R.id.pick_background_music_fragment_list_rv);
    }

    @Test
    public void songPlaysBehindTheKeyboardWholeOrEditedUntilStopped() throws Exception {
        // Copied before the screen starts so the list built on opening includes it; the list shows
        // it as "Snow".
        copyAsset("ModesSongs/Hard/3004_50_0-Winter waltz.mid", Global.DOWNLOAD_MIDI_DIRECTORY, "Snow~5.mid");
        PianoActivity activity = PianoScreen.start(true);
        RecyclerView list = open(activity);
        List<String> songs = names(list, R.id.entry_pick_background_music_song_namt_tv);
        // The count covers the bundled songs plus the one download.
        assertEquals(14, songs.size());
        assertTrue(songs.containsAll(Arrays.asList("Little bell", "Happy steps", "Evening song", "Concerto No. 8", "Snow")));

        click(row(list, "Rain drops").findViewById(R.id.entry_pick_background_music_play_ib));
        // Playing writes a copy of the song into the background-music folder; before any edit it
        // has three tracks.
        File copy = new File(activity.getFilesDir(), Global.BACKGROUND_MUSIC_DIRECTORY + "/0002_0_1-Rain drops.mid");
        assertEquals(3, new MidiFile(copy).getTrackCount());
        // Playing closes the picker without leaving a back-stack entry.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(player(activity).isPlaying());
        assertTrue(player(activity).isLooping());
        // Kept so the test can later check that this player was released when replaced.
        MediaPlayer first = player(activity);

        // the toolbar button stops it
        click(view(activity, R.id.toolbar_background_music_btn));
        assertFalse(player(activity).isPlaying());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

        // edited: a track switched off (dimmed) is left out of what plays
        list = open(activity);
        click(row(list, "Snow").findViewById(R.id.entry_pick_background_music_play_ib));
        assertTrue(player(activity).isPlaying());
        // ShadowMediaPlayer reaches END only after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState()); // the replaced player is released
        // Stopped first, since the button only opens the picker when nothing is playing.
        click(view(activity, R.id.toolbar_background_music_btn));
        list = open(activity);
        click(row(list, "Rain drops").findViewById(R.id.entry_pick_background_music_edit_ib));
        View edit = dialog(activity, Global.EDIT_TAG).getView();
        RecyclerView tracks = edit.findViewById(R.id.edit_background_music_dialog_tracks_rv);
        // The dialog lists two rows for the copy's three tracks.
        assertEquals(2, tracks.getAdapter().getItemCount());
        View track = tracks.findViewHolderForAdapterPosition(1).itemView;
        // Clicking a track row switches it off; 0.3 alpha is its dimmed look.
        click(track);
        assertEquals(0.3f, track.getAlpha(), 1e-6);
        // Done rewrites the copy without the switched-off track, so its count drops from 3 to 2,
        // and music is playing afterwards.
        click(edit.findViewById(R.id.edit_background_music_dialog_done_btn));
        assertEquals(2, new MidiFile(copy).getTrackCount());
        assertTrue(player(activity).isPlaying());

        // a download that is no song: editing it opens no dialog, the list stays
        Files.write(new File(activity.getFilesDir(), Global.DOWNLOAD_MIDI_DIRECTORY + "/Broken~7.mid").toPath(), "no song".getBytes());
        // Stops the playing music so the button opens the picker again.
        click(view(activity, R.id.toolbar_background_music_btn));
        list = open(activity);
        click(row(list, "Broken").findViewById(R.id.entry_pick_background_music_edit_ib));
        // Null means no dialog is showing under the edit tag.
        assertNull(dialog(activity, Global.EDIT_TAG));
        // The picker is still the resumed fragment on top.
        shown(activity, PickBackgroundMusicFragment.class);
    }
}
