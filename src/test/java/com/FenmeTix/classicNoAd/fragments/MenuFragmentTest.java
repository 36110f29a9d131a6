/*
 * Tests of the menu: the song list with its locks and sale buttons, buying songs with notes, the
 * Facebook login paths and the rating prompt. Each test resets the stored state and opens the app,
 * and some tests first write preference keys straight through SharedPrefsProvider. Rows are
 * reached with TilesTestSupport.row, which scrolls before it looks a row up. Some positions hold
 * ad rows, so a song's number differs from its adapter position.
 */
package com.FenmeTix.classicNoAd.fragments;

import static com.FenmeTix.classicNoAd.TilesTestSupport.click;
import static com.FenmeTix.classicNoAd.TilesTestSupport.clickIn;
import static com.FenmeTix.classicNoAd.TilesTestSupport.fragment;
import static com.FenmeTix.classicNoAd.TilesTestSupport.idle;
import static com.FenmeTix.classicNoAd.TilesTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.FenmeTix.classicNoAd.MainActivity;
import com.FenmeTix.classicNoAd.R;
import com.FenmeTix.classicNoAd.TilesTestSupport;
import com.FenmeTix.classicNoAd.dialogs.BuyDialogFragment;
import com.FenmeTix.classicNoAd.dialogs.OkDialogFragment;
import com.FenmeTix.classicNoAd.dialogs.WarningDialogFragment;
import com.FenmeTix.classicNoAd.preferences.Session;
import com.FenmeTix.classicNoAd.preferences.cash.NoteCash;
import com.FenmeTix.classicNoAd.preferences.songs.SongsOwned;
import com.FenmeTix.classicNoAd.utils.SharedPrefsProvider;
import com.FenmeTix.rating.RateUsDialog;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MenuFragmentTest {

    /** T3: songs by level, those above the player's level locked; play starts a game on the song. */
    @Test
    public void listsSongsByLevelAndPlayStartsAGame() {
        TilesTestSupport.reset(true, true, 0);
        MainActivity main = TilesTestSupport.open();
        // Position 0 is an ad row, so position 1 is the first song.
        View level1 = row(main, 1);
        assertEquals("A hunting we go", text(level1, R.id.entry_menu_fragment_songs_list_song_title_tv));
        assertEquals(View.GONE, level1.findViewById(R.id.entry_menu_fragment_songs_list_unactive_rl).getVisibility());
        // After the reset the player is at level 1, so this level-2 song shows its lock overlay.
        View level2 = row(main, 9);
        assertEquals(View.VISIBLE, level2.findViewById(R.id.entry_menu_fragment_songs_list_unactive_rl).getVisibility());
        assertEquals("Unlocks at level 2", text(level2, R.id.entry_menu_fragment_songs_list_song_locked_tv));
        View sold = row(main, 102);
        assertEquals(View.VISIBLE, sold.findViewById(R.id.entry_menu_fragment_songs_list_buy_ib).getVisibility());

        // The row is fetched again because scrolling to 102 may have recycled the view found
        // earlier.
        row(main, 1).findViewById(R.id.entry_menu_fragment_songs_list_play_ib).performClick();
        idle();
        assertEquals("Songs/1_001_30_1-A hunting we go@noauthor.mid",
                fragment(main, "1004").getArguments().getString("SongPath"));
    }

    /** T3: a level-100 song is bought with notes, refused with the warning when short, free after the reward. */
    @Test
    public void buyingTakesNotesOrWarnsOrIsFreeAfterTheReward() {
        // With a balance of 150 and 50 left after the purchase, this song costs 100 notes.
        TilesTestSupport.reset(true, true, 150);
        MainActivity main = TilesTestSupport.open();
        row(main, 102).findViewById(R.id.entry_menu_fragment_songs_list_buy_ib).performClick();
        idle();
        assertTrue(fragment(main, "2003") instanceof BuyDialogFragment);
        clickIn(main, "2003", R.id.dialog_tiles_ok_btn);
        assertEquals(50, NoteCash.getInstance(main).getNoteCash());
        assertEquals("50", text(main.getWindow().getDecorView(), R.id.activity_main_note_tv));
        // Three ad rows (0, 30 and 95) come before position 102, so it is the 100th song and is
        // stored under "100"; in the same way 101 is "099" and 99 is "097".
        assertTrue(SongsOwned.getInstance(main).getSong("100"));
        // Once the song is owned, its buy button is hidden.
        assertEquals(View.GONE, row(main, 102).findViewById(R.id.entry_menu_fragment_songs_list_buy_ib).getVisibility());

        row(main, 101).findViewById(R.id.entry_menu_fragment_songs_list_buy_ib).performClick();
        idle();
        // With 50 notes the next song cannot be paid for, so the warning is shown under "2010" and
        // neither the song nor the balance changes.
        clickIn(main, "2003", R.id.dialog_tiles_ok_btn);
        assertTrue(fragment(main, "2010") instanceof WarningDialogFragment);
        assertFalse(SongsOwned.getInstance(main).getSong("099"));
        assertEquals(50, NoteCash.getInstance(main).getNoteCash());

        // The sixth daily reward is a free song: the next buy costs nothing.
        TilesTestSupport.reset(true, false, 0);
        // The count is written after the reset, whose clear would erase it, and before open(),
        // where the reward is handed out.
        SharedPrefsProvider.getInstance().getEditor().putInt("dailyRewardCount", 5).commit();
        main = TilesTestSupport.open();
        // The reward dialog is closed first, because it uses the same tag "2003" that the buy
        // dialog would.
        clickIn(main, "2003", R.id.dialog_tiles_ok_btn);
        row(main, 99).findViewById(R.id.entry_menu_fragment_songs_list_buy_ib).performClick();
        idle();
        assertTrue(SongsOwned.getInstance(main).getSong("097"));
        // With 0 notes the song is still owned and no buy dialog was shown, so the reward made
        // this purchase free.
        assertNull(fragment(main, "2003"));
    }

    /** T12: the login button's stand-in reports an error, which the menu shows as a toast. */
    @Test
    public void facebookLoginErrorShowsTheMessage() {
        TilesTestSupport.reset(true, true, 0);
        MainActivity main = TilesTestSupport.open();
        click(main, R.id.fragment_menu_login_ib);
        assertEquals("Login failed.", ShadowToast.getTextOfLatestToast());
    }

    /** T12: a login whose profile request fails confirms the login and keeps the stored name. */
    @Test
    @SuppressWarnings("unchecked")
    public void facebookProfileRequestFailureKeepsTheName() throws Exception {
        TilesTestSupport.reset(true, true, 0);
        MainActivity main = TilesTestSupport.open();
        String name = Session.getInstance(main).getUsername();
        // LoginButton keeps its callback in a private field; reflection reaches it so onSuccess
        // can be called without the Facebook login screen.
        Field callback = LoginButton.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((FacebookCallback<LoginResult>) callback.get(main.findViewById(R.id.fragment_menu_login_fb_btn)))
                .onSuccess(new LoginResult(new AccessToken()));
        // The idle lets the profile request's failure be handled before the dialog is looked up.
        idle();
        assertTrue(fragment(main, "2009") instanceof OkDialogFragment);
        assertEquals(name, Session.getInstance(main).getUsername());
    }

    /** T13: from the second day the menu asks for a rating; after "never" it asks no more. */
    @Test
    public void ratePromptShowsFromTheMenuUntilNever() {
        TilesTestSupport.reset(true, true, 0);
        // The rating flag lives in the com.FenmeTix.preferences Session, not in the tiles Session
        // imported above.
        com.FenmeTix.preferences.Session.getInstance(RuntimeEnvironment.getApplication()).setShowRating(true);
        SharedPrefsProvider.getInstance().getEditor().putInt("rateDays", 1).commit();
        MainActivity main = TilesTestSupport.open();
        assertTrue(fragment(main, "2005") instanceof RateUsDialog);
        clickIn(main, "2005", com.FenmeTix.R.id.rate_us_dialog_never_button);
        assertNull(fragment(main, "2005"));

        // A day later the menu opens again: no prompt.
        SharedPrefsProvider.getInstance().getEditor().remove("rateDay").commit();
        // Going to the leaderboard and back resumes the menu, which reruns its rating check.
        click(main, R.id.game_fragment_leaderboard_ib);
        main.onBackPressed();
        idle();
        assertTrue(fragment(main, "1001").isResumed());
        assertNull(fragment(main, "2005"));
    }

    /**
     * Throws a ClassCastException if the view is not a TextView.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
