/*
 * Shared helpers that put the tiles part of the app into a known state and open it the way the
 * user does. reset clears the stored preferences and the static Flags and then writes the few
 * values a test asks for; open walks from PianoActivity through SplashScreen to MainActivity by
 * following the intents Robolectric records. open overwrites the static piano and controller on
 * every call, so tests read controller right after opening. Every click helper idles the main
 * looper afterwards, so callers can assert straight away.
 */
package com.FenmeTix.classicNoAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.FenmeTix.Start;
import com.FenmeTix.activities.piano.PianoActivity;
import com.FenmeTix.classicNoAd.preferences.Session;
import com.FenmeTix.classicNoAd.preferences.cash.NoteCash;
import com.FenmeTix.classicNoAd.preferences.constants.Flags;
import com.FenmeTix.classicNoAd.preferences.dailyReward.DailyRewardSession;
import com.FenmeTix.classicNoAd.utils.SharedPrefsProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Opens Piano Tiles as the user does: the piano screen's Piano Tiles button, the splash, the menu. */
public class TilesTestSupport {

    /**
     * The piano screen from the latest open(), kept as the activity that MainActivity returns to.
     */
    public static PianoActivity piano;
    /**
     * Controller of the latest MainActivity; tests use it to pause, resume, recreate or destroy
     * that screen.
     */
    public static ActivityController<MainActivity> controller;

    /**
     * Fresh tiles state with the given notes: the welcome already seen and today's daily reward
     * already taken, unless a test asks for them.
     */
    public static void reset(boolean welcomeSeen, boolean rewardTaken, int notes) {
        Context ctx = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the stores that are read next see the empty
        // preferences.
        SharedPrefsProvider.getInstance(ctx).getEditor().clear().commit();
        // Flags are static fields, which clearing the preferences does not touch, so each is reset
        // here by hand.
        Flags.HIGHSCORES = false;
        Flags.ACHIEVEMENT_DIALOG = false;
        Flags.ACHIEVEMENT_ID = -1;
        Flags.LEVEL_DIALOG = false;
        Flags.BACK_BUTTON_BLOCKED = false;
        if (welcomeSeen) Session.getInstance(ctx).setWelcomeDialogShow();
        if (rewardTaken) DailyRewardSession.getInstance(ctx).takeReward();
        // Adding the difference sets an exact balance whatever the cleared store reports: with 0
        // stored and 150 asked for, 150 is added.
        NoteCash.getInstance(ctx).addNoteCash(notes - NoteCash.getInstance(ctx).getNoteCash());
    }

    /** Taps the piano screen's Piano Tiles button and follows SplashScreen to MainActivity. */
    public static MainActivity open() {
        Start.registerMedia();
        // setup() runs create, start and resume, so the toolbar button is laid out and clickable.
        piano = Robolectric.buildActivity(PianoActivity.class).setup().get();
        piano.findViewById(com.FenmeTix.R.id.toolbar_pianotiles_music_btn).performClick();
        // Robolectric records started activities instead of launching them; getNextStartedActivity
        // takes the next recorded intent off the queue.
        Intent splashIntent = shadowOf(piano).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), splashIntent.getComponent().getClassName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, splashIntent).setup().get();
        // The splash must have finished during its setup and already queued the intent for
        // MainActivity.
        assertTrue(splash.isFinishing());
        Intent mainIntent = shadowOf(splash).getNextStartedActivity();
        // MainActivity is built from the splash's own intent, so whatever it carries reaches the
        // screen.
        controller = Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        idle();
        return controller.get();
    }

    /** Runs what is posted, animations included. */
    public static void idle() {
        // The main looper is paused in these tests; idleFor moves its clock on by 500 ms and runs
        // everything that falls due, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    public static Fragment fragment(MainActivity main, String tag) {
        // Returns null when no fragment has the tag, which is what the assertNull checks on
        // dismissed dialogs rely on.
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    public static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        idle();
    }

    /** The menu's song row at this adapter position (0, 30 and 95 are ad rows), scrolled to. */
    public static View row(MainActivity main, int position) {
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.fragment_menu_song_chooser_rv);
        // A RecyclerView only binds rows near the screen, so scrolling and idling first makes sure
        // the holder exists; without this the lookup returns null.
        rv.scrollToPosition(position);
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of a view in the list's row at this adapter position. */
    public static String rowText(RecyclerView rv, int position, int id) {
        // Nothing is scrolled here; the caller must first bring the row into view, as the
        // achievements test does for row 12.
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Taps a button of the dialog shown under this tag. */
    public static void clickIn(MainActivity main, String tag, int id) {
        // Fails with a NullPointerException when no dialog is shown under the tag.
        fragment(main, tag).getView().findViewById(id).performClick();
        idle();
    }

    /** The text of the tiles message dialog shown under this tag. */
    public static String message(MainActivity main, String tag) {
        return ((TextView) fragment(main, tag).getView().findViewById(R.id.dialog_tiles_message_tv)).getText().toString();
    }
}
