/*
 * Builds fragment-level steps on top of PianoTestSupport. start resets the preference singletons
 * before launching. After every click, tap or list scroll the screen is settled: the looper and
 * background work run until no ProgressDialog shows. waitFor differs from PianoTestSupport.await
 * by moving the looper clock 40 ms per 20 ms sleep, so delayed main-thread posts come due, and it
 * allows up to 10 s. The lookups either assert or return null, so a test fails at the thing that
 * is missing. copyAsset places files in the app's storage for the lists to find.
 */
package com.FenmeTix.activities.piano.fragments;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.FenmeTix.activities.piano.PianoActivity;
import com.FenmeTix.activities.piano.PianoTestSupport;
import com.FenmeTix.activities.piano.fragments.picksong.PickSongFragment;
import com.FenmeTix.preferences.Cash;
import com.FenmeTix.preferences.InstrumentsOwned;
import com.FenmeTix.preferences.Session;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The piano screen as the fragment tests drive it: started from the launcher activity, settled
 * after each tap (the shared helpers are PianoTestSupport's).
 */
public final class PianoScreen {
    private PianoScreen() {}

    /**
     * Starts PianoActivity as on a later start (welcome seen), with a fresh wallet and owned lists;
     * the song picker's tutorial is marked seen unless it is under test.
     */
    public static PianoActivity start(boolean tutorialSeen) {
        // The application the launched activity will run in; the singletons reset below are then
        // rebuilt against it.
        Context app = RuntimeEnvironment.getApplication();
        // the preferences singletons keep the first test's Context: let them take this test's
        for (Class<?> c : new Class<?>[]{Session.class, Cash.class, InstrumentsOwned.class}) {
            PianoTestSupport.set(null, c, "instance", null);
        }
        // These writes go through the new Session, so they are in place before the launch reads
        // them.
        Session.getInstance(app).setWelcome(false);
        if (tutorialSeen) {
            Session.getInstance(app).setTutorialShown();
        }
        PianoActivity activity = PianoTestSupport.start();
        // the idle-time interstitial and rating prompt (P16, P17) are not under test here
        activity.stopInactivityTimer();
        // A progress dialog shown during startup is waited out before the test acts.
        settle();
        return activity;
    }

    /** Lets background work and the main looper run until no progress dialog shows (10 s at most). */
    public static void settle() {
        waitFor(() -> {
            // The latest dialog may be null, which counts as settled. Only the newest dialog is
            // checked, so an older progress dialog still showing under a newer one is not seen.
            Dialog d = ShadowDialog.getLatestDialog();
            return !(d instanceof ProgressDialog && d.isShowing());
        });
    }

    /** Runs what is posted, lets the work that it starts run, and waits (10 s at most) until done. */
    public static void waitFor(BooleanSupplier done) {
        // Runs what is already posted first, so a click's immediate work happens before the timed
        // loop judges done.
        PianoTestSupport.idle();
        // Each step sleeps 20 ms of real time and moves the looper clock 40 ms, for at most 10 s
        // of real time.
        PianoTestSupport.runUntil(done, 20, 40, 10000);
    }

    /** A click on a view, shown or not, that must take it; then settles. */
    public static void click(View v) {
        // Unlike PianoTestSupport.click with an id, this does not require the view to be shown.
        PianoTestSupport.click(v);
        settle();
    }

    public static View view(PianoActivity activity, int id) {
        View v = activity.findViewById(id);
        assertNotNull(v);
        return v;
    }

    /** The fragment on top of the container, of the given class. */
    public static <T extends Fragment> T shown(PianoActivity activity, Class<T> cls) {
        Fragment f = PianoTestSupport.fragment(activity);
        // A null fragment fails isInstance, and the message then shows "null". isResumed also
        // rejects a fragment that is on its way out.
        assertTrue("shown: " + cls.getSimpleName() + ", is: " + f, cls.isInstance(f) && f.isResumed());
        return cls.cast(f);
    }

    /** Opens the song picker from the toolbar; its view. */
    public static View songPicker(PianoActivity activity) {
        click(view(activity, com.FenmeTix.R.id.toolbar_pick_song_btn));
        return shown(activity, PickSongFragment.class).getView();
    }

    /** The dialog fragment showing under the tag, or null. */
    public static DialogFragment dialog(PianoActivity activity, String tag) {
        DialogFragment d = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Null when nothing is under the tag, when no dialog has been made yet, or when the dialog
        // is no longer showing.
        return d != null && d.getDialog() != null && d.getDialog().isShowing() ? d : null;
    }

    /** The first view under root showing the text, or null. */
    public static View withText(View root, String text) {
        // Depth-first, with children in index order, so the first match in pre-order wins;
        // contentEquals compares the characters and ignores spans.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of the list that shows the text; fails if none does. */
    public static View row(RecyclerView list, String text) {
        View row = rowOrNull(list, text);
        assertNotNull("row " + text, row);
        return row;
    }

    /** Scrolls the list to each row in turn until one shows the text. */
    public static View rowOrNull(RecyclerView list, String text) {
        // findViewHolderForAdapterPosition only finds positions that are laid out, so each row is
        // scrolled to and settled before it is looked up; this costs one settle per row.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            settle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(p);
            if (row != null && withText(row.itemView, text) != null) return row.itemView;
        }
        return null;
    }

    /** The texts of the list's rows, as their name views show them. */
    public static List<String> names(RecyclerView list, int nameId) {
        List<String> names = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            settle();
            // A missing holder or name view throws a NullPointerException here rather than failing
            // an assertion.
            names.add(((TextView) list.findViewHolderForAdapterPosition(p).itemView.findViewById(nameId)).getText().toString());
        }
        return names;
    }

    /**
     * A finger's tap on the middle of target, dispatched to container as the screen would: a view
     * lying over target takes it.
     */
    public static void tap(View container, View target) {
        // Starts at target's centre in its own coordinates and adds each view's left and top until
        // container. For example, a 100×40 target at (10, 200) inside a parent at (0, 56) in
        // container gives x = 60, y = 276. container must be an ancestor, or the walk reaches a
        // non-View parent and throws.
        float x = target.getWidth() / 2f, y = target.getHeight() / 2f;
        for (View v = target; v != container; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        long t = SystemClock.uptimeMillis();
        // Down then up, at the same time and place, is a tap that the views under the point
        // receive as any real one.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
            container.dispatchTouchEvent(e);
            e.recycle();
        }
        settle();
    }

    /** Copies a bundled song into the app's files, as a recording or a download would be there. */
    public static File copyAsset(String asset, String folder, String name) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File f = new File(new File(app.getFilesDir(), folder), name);
        // Creates the folder if missing; the result of mkdirs is not checked.
        f.getParentFile().mkdirs();
        try (InputStream in = app.getAssets().open(asset)) {
            // REPLACE_EXISTING overwrites a file that an earlier test left in the files folder.
            Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return f;
    }
}
