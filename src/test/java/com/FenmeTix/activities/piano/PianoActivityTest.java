/*
 * Robolectric tests of the piano screen on a w640dp-h360dp-xhdpi configuration. setUp resets state
 * with freshStart, and each test then builds the activity through start(). The tests drive it with
 * view clicks, touches on shown white keys and key events. They check views, files, the Cash,
 * Session and LevelSession singletons, and the intents the shadow activity records. A first start
 * shows the welcome dialog; setWelcome(true) makes the next start show it again and
 * setWelcome(false) skips it. The private helpers read a view's text, tap a key with a short hold,
 * fetch the welcome dialog's decor view and check a play-mode intent's extras.
 */
package com.FenmeTix.activities.piano;

import static com.FenmeTix.activities.piano.PianoTestSupport.await;
import static com.FenmeTix.activities.piano.PianoTestSupport.click;
import static com.FenmeTix.activities.piano.PianoTestSupport.freshStart;
import static com.FenmeTix.activities.piano.PianoTestSupport.runUntil;
import static com.FenmeTix.activities.piano.PianoTestSupport.sounding;
import static com.FenmeTix.activities.piano.PianoTestSupport.start;
import static com.FenmeTix.activities.piano.PianoTestSupport.touchShownWhiteKey;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.FenmeTix.R;
import com.FenmeTix.activities.modes.learningmode.LearningModeActivity;
import com.FenmeTix.activities.modes.playmode.PlayModeActivity;
import com.FenmeTix.keyboard.DefaultKeyboard;
import com.FenmeTix.preferences.Session;
import com.FenmeTix.preferences.achievements.AchievementsCollection;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import com.FenmeTix.activities.piano.fragments.picksong.dialogs.DeleteSongDialogFragment;
import com.FenmeTix.activities.piano.fragments.playbackplayer.PlaybackPlayerFragment;
import com.FenmeTix.classicNoAd.midilib.MidiFile;
import com.FenmeTix.classicNoAd.midilib.MidiTrack;
import com.FenmeTix.classicNoAd.midilib.event.MidiEvent;
import com.FenmeTix.classicNoAd.midilib.event.NoteOn;
import com.FenmeTix.globals.Global;
import com.FenmeTix.instruments.midi.MidiNotes;
import com.FenmeTix.preferences.achievements.LevelSession;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import android.os.Looper;

import com.FenmeTix.activities.piano.fragments.achievements.AchievementsFragment;
import com.FenmeTix.activities.piano.fragments.commercial.CommercialFragment;
import com.FenmeTix.classicNoAd.MainActivity;
import com.FenmeTix.classicNoAd.SplashScreen;
import com.FenmeTix.classicNoAd.fragments.LeaderboardFragment;
import com.FenmeTix.preferences.Cash;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.FragmentManager;

import com.FenmeTix.Start;
import com.FenmeTix.activities.piano.fragments.achievements.AchievementDialogFragment;
import com.FenmeTix.activities.piano.fragments.achievements.LevelDialogFragment;

/** The piano screen's jobs, each started from the launcher activity and driven through its views. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-xhdpi")
public class PianoActivityTest {

    @Before
    public void setUp() {
        // The checks on clickCounter, XP, "Level 1" and "0/100" below rely on this reset before
        // every test.
        freshStart();
    }

    /** P1: the keyboard screen shows its bars, the samples load behind a progress dialog, keys sound. */
    @Test
    public void startShowsKeyboardScreenAndLoadsTheInstrument() throws Exception {
        PianoActivity activity = start();
        // Every bar and button the screen shows on start. isShown also needs each parent to be
        // visible and the view to be attached.
        for (int id : new int[] {R.id.toolbar_pick_song_btn, R.id.toolbar_toogle_record_btn, R.id.toolbar_pause_record_btn,
                R.id.toolbar_pianotiles_music_btn, R.id.piano_activity_pb, R.id.piano_activity_size_seekbar,
                R.id.piano_activity_position_seekbar, R.id.piano_activity_keyboard}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        // The menu button is hidden on this screen.
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar_menu_btn).getVisibility());
        assertEquals("Level 1", ((TextView) activity.findViewById(R.id.piano_activity_level_tv)).getText().toString());
        // A new player is at level 1 with 0 of 100 XP.
        assertEquals("0/100", ((TextView) activity.findViewById(R.id.piano_activity_progress_tv)).getText().toString());

        Dialog progress = null;
        // Keeps the last ProgressDialog shown. It must have been shown and since dismissed, so
        // loading has ended by the time start returns.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog) progress = d;
        assertNotNull("a progress dialog showed while the samples loaded", progress);
        assertFalse(progress.isShowing());

        DefaultKeyboard keyboard = activity.findViewById(R.id.piano_activity_keyboard);
        SeekBar size = activity.findViewById(R.id.piano_activity_size_seekbar);
        SeekBar position = activity.findViewById(R.id.piano_activity_position_seekbar);
        // The size seekbar spans the keyboard's key-count range, and the shown key count and the
        // position start at the instrument's defaults.
        assertEquals(keyboard.getKeysCountRange(), size.getMax());
        assertEquals(keyboard.getInstrument().getDefaultWhiteKeysCountToShow(), keyboard.WHITE_KEYS_COUNT_TO_SHOW);
        assertEquals(keyboard.getInstrument().getDefaultPosition(), position.getProgress());

        touchShownWhiteKey(keyboard, MotionEvent.ACTION_DOWN, 2);
        // Shown white key 2 plays position + 2; for example, position 20 gives key 22, and it must
        // be the only key sounding.
        int key = position.getProgress() + 2;
        assertEquals(java.util.List.of(key), sounding(keyboard.getInstrument()));
        touchShownWhiteKey(keyboard, MotionEvent.ACTION_UP, 2);
        // the tap counts for the keyboard-taps achievements
        assertEquals(1, AchievementsCollection.clickCounter);

        // Size 0 gives the smallest view of 8 white keys, and the position seekbar's max follows
        // the new range.
        size.setProgress(0);
        assertEquals(8, keyboard.WHITE_KEYS_COUNT_TO_SHOW);
        assertEquals(keyboard.getKeysPositionRange(), position.getMax());
    }

    /** P2: the welcome dialog's answers start the three songs; later starts skip it. */
    @Test
    public void welcomeAnswersStartTheirSongsOnceOnly() throws Exception {
        PianoActivity activity = start();
        View welcome = welcome(activity);
        // The answers are on the second page, reached by the next button.
        click(welcome, R.id.welcome_dialog_next_view1_ib);
        click(welcome, R.id.welcome_dialog_answer1);
        Intent learn = shadowOf(activity).getNextStartedActivity();
        assertEquals(LearningModeActivity.class.getName(), learn.getComponent().getClassName());
        // The first answer opens learning mode on the cat song with melody -1, the same extras the
        // learning tests use.
        assertEquals("ModesSongs/VeryEasy/0003_30_0-Cat song.mid", learn.getStringExtra("song_file_name"));
        assertEquals(-1, learn.getIntExtra("song_melody", 0));
        // The dialog is removed once an answer is chosen.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("WelcomeDialog"));

        // a later start skips the welcome
        activity = start();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("WelcomeDialog"));

        // Setting the welcome flag makes the next start show the dialog again.
        Session.getInstance(activity).setWelcome(true);
        activity = start();
        welcome = welcome(activity);
        click(welcome, R.id.welcome_dialog_next_view1_ib);
        click(welcome, R.id.welcome_dialog_answer2);
        assertPlayMode(shadowOf(activity).getNextStartedActivity(), "ModesSongs/Easy/1005_30_1-Air de zarastro.mid");

        Session.getInstance(activity).setWelcome(true);
        activity = start();
        welcome = welcome(activity);
        click(welcome, R.id.welcome_dialog_rl); // page 1: a tap elsewhere does nothing
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(welcome, R.id.welcome_dialog_next_view1_ib);
        click(welcome, R.id.welcome_dialog_answer3);
        // The third answer first shows a third page; only a tap on the dialog's root then opens
        // play mode.
        assertTrue(welcome.findViewById(R.id.welcome_dialog_view3_rl).isShown());
        click(welcome, R.id.welcome_dialog_rl);
        assertPlayMode(shadowOf(activity).getNextStartedActivity(), "ModesSongs/Hard/3007_50_1-Concerto No. 8.mid");
    }

    /** P4: the volume keys raise and lower the music stream. */
    @Test
    public void volumeKeysChangeTheMusicStream() throws Exception {
        PianoActivity activity = start();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Starting from 5 leaves room for one step up and two down.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0); // the device's volume, mid-way
        int before = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // handled: the system does not change the volume a second time
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(before + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // One up and two downs end one below the start: 5, then 6, then 4.
        assertEquals(before - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** P5: record, pause, record again: the notes played outside the pause are saved, 200 XP added. */
    @Test
    public void recordingSavesTheNotesPlayedAndGivesXp() throws Exception {
        PianoActivity activity = start();
        DefaultKeyboard keyboard = activity.findViewById(R.id.piano_activity_keyboard);
        // The first shown key's position; the recorded note values are computed from it.
        int first = ((SeekBar) activity.findViewById(R.id.piano_activity_position_seekbar)).getProgress();
        // Recordings land here under the app's files dir; it starts empty, so the counts below see
        // only this test's files.
        File records = new File(activity.getFilesDir(), Global.RECORD_FILE_DIRECTORY);

        click(activity, R.id.toolbar_toogle_record_btn);
        tapKey(keyboard, 0);
        tapKey(keyboard, 2);
        click(activity, R.id.toolbar_pause_record_btn);
        tapKey(keyboard, 4); // paused: not recorded
        click(activity, R.id.toolbar_pause_record_btn);
        tapKey(keyboard, 1);
        // No file is written until the recording stops.
        assertEquals(0, records.list().length);
        click(activity, R.id.toolbar_toogle_record_btn);

        File[] saved = records.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".mid"));
        List<Integer> notes = new ArrayList<>();
        // A NoteOn with velocity 0 is a note-off in MIDI, so only real key-downs are collected, in
        // file order.
        for (MidiTrack track : new MidiFile(saved[0]).getTracks())
            for (MidiEvent e : track.getEvents())
                if (e instanceof NoteOn && ((NoteOn) e).getVelocity() > 0) notes.add(((NoteOn) e).getNoteValue());
        List<Integer> expected = new ArrayList<>();
        // Expected are the MidiNotes for first + 0, first + 2 and first + 1, in play order; the
        // key tapped during the pause is absent.
        for (int n : new int[] {0, 2, 1}) expected.add(MidiNotes.getNoteForPosition(first + n));
        assertEquals(expected, notes);
        // One saved recording gives exactly 200 XP.
        assertEquals(200, LevelSession.getInstance().getXP());

        // a stop with nothing played saves no file
        click(activity, R.id.toolbar_toogle_record_btn);
        click(activity, R.id.toolbar_toogle_record_btn);
        // Still one file after an empty start and stop.
        assertEquals(1, records.list().length);
    }

    /** P6: the playback screen lists the recordings, plays and stops one, deletes one after asking. */
    @Test
    public void playbackScreenPlaysAndDeletesRecordings() throws Exception {
        PianoActivity activity = start();
        File records = new File(activity.getFilesDir(), Global.RECORD_FILE_DIRECTORY);
        // A bundled song is copied in as a recording so the list has one playable row.
        try (InputStream in = activity.getAssets().open("ModesSongs/VeryEasy/0003_30_0-Cat song.mid")) {
            Files.copy(in, new File(records, "2024-05-01_10-00-00.mid").toPath());
        }
        // A non-.mid file beside it, which the list must leave out, since only one row is
        // expected.
        Files.write(new File(records, "notes.txt").toPath(), new byte[] {1});

        click(activity, R.id.toolbar_playback_btn);
        Fragment playback = PianoTestSupport.fragment(activity);
        assertTrue(playback instanceof PlaybackPlayerFragment);
        RecyclerView list = playback.getView().findViewById(R.id.playback_player_fragment_tracks_rv);
        await(() -> list.getAdapter() != null && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        // The row shows the file name without its .mid ending.
        assertEquals("2024-05-01_10-00-00", ((TextView) row.findViewById(R.id.entry_playback_player_song_name_tv)).getText().toString());

        click(row, R.id.entry_playback_player_play_btn);
        // Read by reflection because the fragment's player is private.
        MediaPlayer player = (MediaPlayer) PianoTestSupport.get(playback, PlaybackPlayerFragment.class, "mediaPlayer");
        assertTrue(player.isPlaying());
        click(row, R.id.entry_playback_player_play_btn);
        assertFalse(player.isPlaying());
        // A second tap on play stops the player and releases it, leaving it in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState()); // released

        // a recording that cannot be opened plays nothing and leaves no player to reuse
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        click(row, R.id.entry_playback_player_play_btn);
        // The failed open leaves the field null instead of holding a broken player.
        assertNull(PianoTestSupport.get(playback, PlaybackPlayerFragment.class, "mediaPlayer"));
        Start.registerMedia();

        click(row, R.id.entry_playback_player_delete_btn);
        // The delete dialog is tagged with its class name.
        DialogFragment ask = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DeleteSongDialogFragment.class.getName());
        click(ask.getDialog().getWindow().getDecorView(), R.id.buy_dialog_yes_btn);
        assertFalse(new File(records, "2024-05-01_10-00-00.mid").exists());
        // The list empties once the file is gone.
        await(() -> list.getAdapter().getItemCount() == 0);
    }

    /** P13: the achievements screen, an unlock (dialog, XP), a level-up dialog; Play Games needs a sign-in. */
    @Test
    public void achievementsScreenShowsGroupUnlocksAndLevelUp() throws Exception {
        PianoActivity activity = start();
        // a result for another screen (the +1 button's) while the welcome is open: no
        // Play Games client is built yet
        Intent plusOne = new Intent(Intent.ACTION_VIEW);
        activity.startActivityForResult(plusOne, 0);
        shadowOf(activity).receiveResult(plusOne, Activity.RESULT_OK, null);
        // Drains the recorded intent, so the null check after the shop button sees only intents
        // started from then on.
        shadowOf(activity).getNextStartedActivity();
        click(activity, R.id.piano_activity_achievements_ll);
        View screen = PianoTestSupport.fragment(activity).getView();
        assertTrue(PianoTestSupport.fragment(activity) instanceof AchievementsFragment);
        // The first card needs 100 taps for a prize of 10; the next cards count songs played and
        // songs learned.
        assertEquals("First steps", text(screen, R.id.fragment_achievement_title_tv));
        assertEquals("0/100", text(screen, R.id.fragment_achievement_progress_tv));
        assertEquals("10  ", text(screen, R.id.fragment_achievement_prize_tv));
        assertEquals("Just 1 song", text(screen, R.id.fragment_achievement_title2_tv));
        assertEquals("0/1", text(screen, R.id.fragment_achievement_progress2_tv));
        assertEquals("Learn 1 song", text(screen, R.id.fragment_achievement_title3_tv));
        click(screen, R.id.fragment_achievement_shop_ib);
        assertNull("no Play Games screen without a sign-in", shadowOf(activity).getNextStartedActivity());
        activity.onBackPressed();
        PianoTestSupport.idle();

        DefaultKeyboard keyboard = activity.findViewById(R.id.piano_activity_keyboard);
        // 100 taps over the first five shown keys complete the first achievement.
        for (int i = 0; i < 100; i++) tapKey(keyboard, i % 5);
        assertEquals(10 + 5, LevelSession.getInstance().getXP()); // the prize, and 1 XP each 20 taps
        // This layer shows after the unlock and is hidden once the achievements screen has been
        // opened, as checked at the end.
        assertTrue(activity.findViewById(R.id.activity_piano_expl_ll).isShown());
        click(activity, R.id.toolbar_toogle_record_btn);
        click(activity, R.id.toolbar_toogle_record_btn); // +200 XP: level 2
        // 15 + 200 = 215 XP passes level 1's total of 100.
        assertEquals(2, LevelSession.getInstance().getLevel());

        click(activity, R.id.piano_activity_achievements_ll);
        // Opening the screen now brings up the unlock dialog and the level dialog together, and
        // the card reads as unlocked.
        DialogFragment unlocked = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AchievementDialog");
        assertEquals("First steps", text(unlocked.getDialog().getWindow().getDecorView(), R.id.achievement_dialog_name_tv));
        DialogFragment level = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LevelDialog");
        assertTrue(level.getDialog().isShowing());
        screen = PianoTestSupport.fragment(activity).getView();
        assertEquals("100/100", text(screen, R.id.fragment_achievement_progress_tv));
        assertEquals("Unlocked!", text(screen, R.id.fragment_achievement_prize_tv));
        assertFalse(activity.findViewById(R.id.activity_piano_expl_ll).isShown());
    }

    /** P14: XP gained moves the level bar and, past the level's total, the level. */
    @Test
    public void xpMovesTheLevelBar() throws Exception {
        PianoActivity activity = start();
        ProgressBar bar = activity.findViewById(R.id.piano_activity_pb);
        DefaultKeyboard keyboard = activity.findViewById(R.id.piano_activity_keyboard);
        // 20 taps on one key earn 1 XP.
        for (int i = 0; i < 20; i++) tapKey(keyboard, 3);
        // Runs the main looper's posted work over 100 ms of shadow time, so the bar and text
        // update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, bar.getProgress());
        assertEquals("1/100", text(activity.getWindow().getDecorView(), R.id.piano_activity_progress_tv));

        click(activity, R.id.toolbar_toogle_record_btn);
        click(activity, R.id.toolbar_toogle_record_btn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Level 2", text(activity.getWindow().getDecorView(), R.id.piano_activity_level_tv));
        // 1 + 200 = 201 XP. Level 2's total shows as 250, and the bar reads 201 - 100 = 101, the
        // XP above level 1's total.
        assertEquals("201/250", text(activity.getWindow().getDecorView(), R.id.piano_activity_progress_tv));
        assertEquals(101, bar.getProgress());
    }

    /** P16: after 12 s without a touch the interstitial screen opens; its ad pays notes. */
    @Test
    public void idleOpensTheCommercialScreen() throws Exception {
        Session.getInstance(RuntimeEnvironment.getApplication()).setWelcome(false); // a returning user
        PianoActivity activity = start();
        // the idle timer runs on wall time
        runUntil(() -> PianoTestSupport.fragment(activity) instanceof CommercialFragment, 100, 0, 16000);
        Fragment commercial = PianoTestSupport.fragment(activity);
        assertTrue(commercial instanceof CommercialFragment);
        // While the interstitial is open, Back is blocked until the ad button is pressed.
        assertTrue(Global.BACK_BUTTON_BLOCKED);
        int cash = Cash.getInstance(activity).getCash();
        click(commercial.getView(), R.id.commercial_fragment_open_ad_btn);
        // The ad button pays CASH_FOR_COMMERCIAL and frees Back again.
        assertEquals(cash + Global.CASH_FOR_COMMERCIAL, Cash.getInstance(activity).getCash());
        assertFalse(Global.BACK_BUTTON_BLOCKED);
        click(commercial.getView(), R.id.commercial_fragment_pro_ll);
        // Activities are not yet resolved here, so the store's market link is started as it is.
        assertEquals("market://details?id=com.FenmeTix.classicNoAd.pro",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // no store app: the store's web page opens in a browser
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        click(commercial.getView(), R.id.commercial_fragment_pro_ll);
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());

        // Back acts as the ad's button only (no ad is due again yet): the screen stays
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        PianoTestSupport.idle();
        // The fragment is still the interstitial after Back.
        assertTrue(PianoTestSupport.fragment(activity) instanceof CommercialFragment);
    }

    /**
     * A screen opened from the toolbar silences the keyboard; Back closes it and the keys sound
     * again; Back on the bare keyboard closes the piano.
     */
    @Test
    public void backReturnsFromAScreenToTheKeyboardThenCloses() throws Exception {
        PianoActivity activity = start();
        DefaultKeyboard keyboard = activity.findViewById(R.id.piano_activity_keyboard);
        click(activity, R.id.toolbar_playback_btn);
        // Opening a screen from the toolbar turns the instrument off.
        assertFalse(keyboard.getInstrument().isOn());
        activity.onBackPressed();
        PianoTestSupport.idle();
        // Back removes the fragment and turns the instrument on again.
        assertNull(PianoTestSupport.fragment(activity));
        assertTrue(keyboard.getInstrument().isOn());
        touchShownWhiteKey(keyboard, MotionEvent.ACTION_DOWN, 1);
        assertFalse(sounding(keyboard.getInstrument()).isEmpty());
        touchShownWhiteKey(keyboard, MotionEvent.ACTION_UP, 1);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // With no screen open, Back finishes the activity.
        assertTrue(activity.isFinishing());
    }

    /** The achievement, level and welcome dialogs, embedded in the screen's container, show their views. */
    @Test
    public void dialogFragmentsEmbeddedInTheContainerShowTheirViews() throws Exception {
        PianoActivity activity = start();
        // Read by the achievement dialog for its name, as the check after the loop shows.
        Global.LAST_ACHIEVEMENT = "First steps";
        FragmentManager fm = activity.getSupportFragmentManager();
        for (DialogFragment f : new DialogFragment[] {AchievementDialogFragment.newInstance(activity),
                LevelDialogFragment.newInstance(activity), WelcomeDialogFragment.newInstance(activity)}) {
            // Added to a container, a DialogFragment creates no dialog and its view goes into the
            // layout, which the next two checks confirm.
            fm.beginTransaction().add(R.id.piano_activity_fragment_container, f).commitNow();
            assertNull(f.getDialog());
            assertTrue(f.getView().isShown());
        }
        assertEquals("First steps", text(activity.getWindow().getDecorView(), R.id.achievement_dialog_name_tv));
    }

    /** P21: the leaderboard button opens Piano Tiles on its leaderboard. */
    @Test
    public void leaderboardButtonOpensTilesLeaderboard() throws Exception {
        PianoActivity activity = start();
        click(activity, R.id.piano_activity_leaderboard_btn);
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), splash.getComponent().getClassName());
        // Each activity is built from the intent the previous one started: the splash screen, then
        // the main activity.
        SplashScreen s = Robolectric.buildActivity(SplashScreen.class, splash).setup().get();
        Intent main = shadowOf(s).getNextStartedActivity();
        MainActivity tiles = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        PianoTestSupport.idle();
        // The main activity opens with the leaderboard fragment in its container.
        assertTrue(tiles.getSupportFragmentManager().findFragmentById(R.id.activity_main_fragment_container)
                instanceof LeaderboardFragment);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void tapKey(DefaultKeyboard keyboard, int n) throws InterruptedException {
        touchShownWhiteKey(keyboard, MotionEvent.ACTION_DOWN, n);
        // The sleep puts a little wall time between the down and up touches.
        Thread.sleep(5);
        touchShownWhiteKey(keyboard, MotionEvent.ACTION_UP, n);
    }

    private static View welcome(PianoActivity activity) {
        // Fails the test if the welcome dialog is missing or not showing.
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("WelcomeDialog");
        assertNotNull("welcome dialog shown", f);
        assertTrue(f.getDialog().isShowing());
        return f.getDialog().getWindow().getDecorView();
    }

    private static void assertPlayMode(Intent intent, String song) throws Exception {
        assertEquals(PlayModeActivity.class.getName(), intent.getComponent().getClassName());
        Bundle b = intent.getExtras();
        assertEquals(song, b.getString("song_file_name"));
        // Every welcome answer that opens play mode passes difficulty 1.0 and melody -1.
        assertEquals(1.0, b.getDouble("song_difficulty"), 0);
        assertEquals(-1, b.getInt("song_melody"));
    }
}
