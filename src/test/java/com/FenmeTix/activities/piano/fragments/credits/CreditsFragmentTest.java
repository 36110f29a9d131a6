/*
 * Robolectric tests of the credits screen, reached through the song picker's credits button. The
 * first test checks the list's entries in order, and that the Music text carries exactly one link
 * and a LinkMovementMethod so the link reacts to taps. The second holds the AsyncTask loads in a
 * list and detaches and reattaches the fragment so its view is made twice. It then runs both loads
 * and checks that no progress dialog stays up and the list holds all three entries.
 */
package com.FenmeTix.activities.piano.fragments.credits;

import static com.FenmeTix.activities.piano.fragments.PianoScreen.click;
import static com.FenmeTix.activities.piano.fragments.PianoScreen.names;
import static com.FenmeTix.activities.piano.fragments.PianoScreen.row;
import static com.FenmeTix.activities.piano.fragments.PianoScreen.shown;
import static com.FenmeTix.activities.piano.fragments.PianoScreen.songPicker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.FenmeTix.R;
import com.FenmeTix.activities.piano.PianoActivity;
import com.FenmeTix.activities.piano.PianoTestSupport;
import com.FenmeTix.activities.piano.fragments.PianoScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** P15: the credits, opened from the song picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CreditsFragmentTest {

    @Test
    public void oneEntryPerCreditsFileWithWorkingLinks() {
        PianoActivity activity = PianoScreen.start(true);
        click(songPicker(activity).findViewById(R.id.pick_song_fragment_credits_ib));
        RecyclerView list = shown(activity, CreditsFragment.class).getView().findViewById(R.id.credits_fragment_credits_rv);
        // names scrolls through every row, so both the order and the count of the entries are
        // checked.
        assertEquals(Arrays.asList("Code", "Music", "Sounds"), names(list, R.id.entry_credits_title_tv));

        TextView text = row(list, "Music").findViewById(R.id.entry_credits_text_tv);
        assertTrue(text.getText().toString().startsWith("All songs in this app were written for it.\n"));
        // Spans are collected over the whole text, so any extra link would fail the count.
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals("https://creativecommons.org/publicdomain/zero/1.0/", links[0].getURL());
        // Without LinkMovementMethod a TextView's URL spans do not respond to taps.
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
    }

    /** The view made again while the credits load (a rotation, a replace) leaves no progress dialog up. */
    @Test
    public void viewMadeAgainWhileLoadingLeavesNoDialogUp() {
        PianoActivity activity = PianoScreen.start(true);
        View picker = songPicker(activity);
        List<Runnable> loads = new ArrayList<>();
        // From here, AsyncTask.execute hands each task's runnable to the list instead of running
        // it.
        ShadowPausedAsyncTask.overrideExecutor(loads::add); // the loads wait until run below
        // PianoTestSupport.click rather than PianoScreen.click: settling would wait for a progress
        // dialog that cannot close while the loads are held.
        PianoTestSupport.click(picker.findViewById(R.id.pick_song_fragment_credits_ib));
        CreditsFragment credits = shown(activity, CreditsFragment.class);
        FragmentManager fm = activity.getSupportFragmentManager();
        // commitNow applies at once; detaching destroys the fragment's view and attaching makes it
        // again, which starts a second load.
        fm.beginTransaction().detach(credits).commitNow();
        fm.beginTransaction().attach(credits).commitNow();
        // One load for each time the view was made.
        assertEquals(2, loads.size());
        // The loads run on the test thread in the order they started; idle then delivers the
        // results posted to the main looper.
        for (Runnable load : loads) load.run();
        PianoTestSupport.idle();
        // getShownDialogs covers every dialog shown so far, not just the latest, so a dialog left
        // behind by the first view is caught.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof ProgressDialog && d.isShowing());
        RecyclerView list = credits.getView().findViewById(R.id.credits_fragment_credits_rv);
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
