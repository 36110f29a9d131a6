/*
 * Robolectric tests of MainActivity's own screens: the toolbar, the welcome, the daily reward, the
 * level-up dialogs and the quit prompt. Each test calls TilesTestSupport.reset before
 * TilesTestSupport.open, because opening reads the stored state that reset writes. Each test then
 * changes state through the preference singletons (LevelSession, Diamond, NoteCash) or through
 * taps. It checks the dialogs by their fragment tag and the toolbar by its view text. After every
 * change the main looper is idled, so that posted fragment transactions and view updates have run
 * before anything is asserted.
 */
package com.FenmeTix.classicNoAd;

import static com.FenmeTix.classicNoAd.TilesTestSupport.click;
import static com.FenmeTix.classicNoAd.TilesTestSupport.clickIn;
import static com.FenmeTix.classicNoAd.TilesTestSupport.fragment;
import static com.FenmeTix.classicNoAd.TilesTestSupport.idle;
import static com.FenmeTix.classicNoAd.TilesTestSupport.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.FenmeTix.classicNoAd.dialogs.AchievementDialogFragment;
import com.FenmeTix.classicNoAd.dialogs.DailyRewardDialogFragment;
import com.FenmeTix.classicNoAd.dialogs.LevelDialogFragment;
import com.FenmeTix.classicNoAd.dialogs.QuitDialogFragment;
import com.FenmeTix.classicNoAd.dialogs.WelcomeDialogFragment;
import com.FenmeTix.classicNoAd.fragments.GameFragment;
import com.FenmeTix.classicNoAd.fragments.MenuFragment;
import com.FenmeTix.classicNoAd.preferences.cash.Diamond;
import com.FenmeTix.classicNoAd.preferences.cash.NoteCash;
import com.FenmeTix.classicNoAd.preferences.constants.Flags;
import com.FenmeTix.classicNoAd.preferences.level.LevelSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {

    /** T1: the toolbar shows level, XP, notes and diamonds; its back button returns to the piano. */
    @Test
    public void opensOnTheMenuWithToolbarAndBackReturnsToThePiano() {
        // The welcome is marked seen and the reward taken, so no dialog covers the menu, and the
        // balance is set to exactly 340 for the note counter.
        TilesTestSupport.reset(true, true, 340);
        MainActivity main = TilesTestSupport.open();
        // The XP and diamonds are added after opening, and the idle lets the toolbar catch up; per
        // the assertions, 60 XP still leaves the player at level 1 with a progress of 60.
        LevelSession.getInstance(main).increaseXP(60);
        Diamond.getInstance(main).addDiamond(2);
        idle();

        assertTrue(fragment(main, "1001") instanceof MenuFragment);
        assertEquals("Lvl 1", ((TextView) main.findViewById(R.id.activity_main_xp_tv)).getText().toString());
        assertEquals(60, ((ProgressBar) main.findViewById(R.id.activity_main_toolbar_xp_pb)).getProgress());
        assertEquals("340", ((TextView) main.findViewById(R.id.activity_main_note_tv)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.activity_main_diamond_tv)).getText().toString());

        // The activity finishing means control goes back to the PianoActivity that open() started
        // Piano Tiles from.
        click(main, R.id.activity_main_back_btn);
        assertTrue(main.isFinishing());
    }

    /** T2: the first open shows the welcome; answer 1 plays its song, a tap on page 3 the hard one. */
    @Test
    public void welcomeAnswersStartGamesOnTheNamedSongs() {
        // The welcome is left unseen so that opening shows it under tag "2002".
        TilesTestSupport.reset(false, true, 0);
        MainActivity main = TilesTestSupport.open();
        assertTrue(fragment(main, "2002") instanceof WelcomeDialogFragment);
        // The answer buttons are on the welcome's second page, so next must be tapped first.
        clickIn(main, "2002", R.id.welcome_dialog_next_ib);
        clickIn(main, "2002", R.id.welcome_dialog_answer1_btn);
        assertEquals("Songs/1_001_30_1-A hunting we go@noauthor.mid",
                ((GameFragment) fragment(main, "1004")).getArguments().getString("SongPath"));

        // A fresh reset is needed because the first run stored the welcome as seen.
        TilesTestSupport.reset(false, true, 0);
        main = TilesTestSupport.open();
        clickIn(main, "2002", R.id.welcome_dialog_next_ib);
        clickIn(main, "2002", R.id.welcome_dialog_answer3_btn);
        // After answer 3 the song only starts on a tap on the dialog's root layout.
        clickIn(main, "2002", R.id.welcome_dialog_rl);
        assertEquals("Songs/2_004_50_1-Hanon@noauthor.mid",
                ((GameFragment) fragment(main, "1004")).getArguments().getString("SongPath"));
        // Seen once: the next open goes to the menu without it.
        main = TilesTestSupport.open();
        // No reset precedes this open, so the stored "welcome seen" from the run above is kept and
        // the welcome does not appear.
        assertNull(fragment(main, "2002"));
    }

    /** T9: the daily reward shows and is given once a day. */
    @Test
    public void dailyRewardIsGivenOnceADay() {
        // The reward is left untaken and the notes start at 0, so the 50 checked below is the
        // reward alone.
        TilesTestSupport.reset(true, false, 0);
        MainActivity main = TilesTestSupport.open();
        assertTrue(fragment(main, "2003") instanceof DailyRewardDialogFragment);
        assertEquals("Daily reward: 50 notes!", message(main, "2003"));
        // The notes are credited as soon as the dialog shows, before its OK is tapped.
        assertEquals(50, NoteCash.getInstance(main).getNoteCash());
        clickIn(main, "2003", R.id.dialog_tiles_ok_btn);
        assertNull(fragment(main, "2003"));

        // Pausing and resuming reruns the activity's resume checks; on the same day neither the
        // dialog nor the credit may come back.
        TilesTestSupport.controller.pause().resume();
        idle();
        assertNull(fragment(main, "2003"));
        assertEquals(50, NoteCash.getInstance(main).getNoteCash());
    }

    /** T10: playing past the level's XP shows the level dialog once, then the achievement's. */
    @Test
    public void levelUpShowsLevelThenAchievementDialog() {
        TilesTestSupport.reset(true, true, 0);
        MainActivity main = TilesTestSupport.open();
        // The XP is set below the threshold so that only the XP from playing a song carries the
        // player to level 2.
        LevelSession.getInstance(main).setXP(90);
        TilesTestSupport.row(main, 1).findViewById(R.id.entry_menu_fragment_songs_list_play_ib).performClick();
        idle();
        assertTrue(fragment(main, "2006") instanceof LevelDialogFragment);
        assertEquals("Level up! You have reached level 2.", message(main, "2006"));
        // The flag is cleared once the dialog is shown; otherwise the next resume would show the
        // level dialog a second time.
        assertFalse(Flags.LEVEL_DIALOG);

        // The level's achievement is announced at the next resume; the level dialog is not again.
        TilesTestSupport.controller.pause().resume();
        // The achievement dialog comes from the resume, so the idle is needed before it can be
        // found under "2004".
        idle();
        assertNull(fragment(main, "2006"));
        assertTrue(fragment(main, "2004") instanceof AchievementDialogFragment);
        assertEquals("Achievement unlocked: Level 2", message(main, "2004"));
    }

    /** T10: after the screen is recreated, as on rotation, a level-up shows its dialog on the new one. */
    @Test
    public void levelUpAfterRotationShowsTheLevelDialog() {
        TilesTestSupport.reset(true, true, 0);
        TilesTestSupport.open();
        // recreate() destroys the activity and returns a new instance, which must be used from
        // here on, because the old one's fragment manager no longer shows dialogs.
        MainActivity main = TilesTestSupport.controller.recreate().get();
        idle();
        LevelSession.getInstance(main).setXP(200);
        // Setting the XP alone, with no game played, is enough to raise the level dialog on the
        // recreated screen.
        idle();
        assertTrue(fragment(main, "2006") instanceof LevelDialogFragment);
    }

    /** T11: Back on the menu asks before leaving; no stays, yes returns to the piano. */
    @Test
    public void backOnTheMenuAsksBeforeQuitting() {
        TilesTestSupport.reset(true, true, 0);
        MainActivity main = TilesTestSupport.open();
        // Back is called directly on the activity, so the menu's handling of it is tested without
        // a key event.
        main.onBackPressed();
        idle();
        assertTrue(fragment(main, "2007") instanceof QuitDialogFragment);
        // "No" dismisses the prompt and leaves the activity running; a second Back must raise a
        // new prompt.
        clickIn(main, "2007", R.id.dialog_tiles_no_btn);
        assertNull(fragment(main, "2007"));
        assertFalse(main.isFinishing());

        main.onBackPressed();
        idle();
        clickIn(main, "2007", R.id.dialog_tiles_ok_btn);
        assertTrue(main.isFinishing());
    }
}
