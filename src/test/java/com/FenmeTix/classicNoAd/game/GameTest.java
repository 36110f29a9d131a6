/*
 * Plays the first menu song through the real game screen, PianoView, and checks its rules,
 * pausing, results, credits and achievements. Touches are computed from each tile's lane and row
 * and from the board's offset, read by reflection from private fields, and time passes only by
 * idling the main looper. @Before opens the app with no dialogs shown, and @After tears the screen
 * down. reach and tap let a test play like a player, and lose ends a game with a wrong tap.
 */
package com.FenmeTix.classicNoAd.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.FenmeTix.classicNoAd.MainActivity;
import com.FenmeTix.classicNoAd.R;
import com.FenmeTix.classicNoAd.TilesTestSupport;
import com.FenmeTix.classicNoAd.dialogs.PauseDialogFragment;
import com.FenmeTix.classicNoAd.dialogs.ResultDialogFragment;
import com.FenmeTix.classicNoAd.fragments.GameFragment;
import com.FenmeTix.classicNoAd.fragments.LeaderboardFragment;
import com.FenmeTix.classicNoAd.fragments.MenuFragment;
import com.FenmeTix.classicNoAd.preferences.achievements.AchievementSession;
import com.FenmeTix.classicNoAd.preferences.cash.NoteCash;
import com.FenmeTix.classicNoAd.preferences.constants.Flags;
import com.FenmeTix.classicNoAd.preferences.level.LevelSession;
import com.FenmeTix.classicNoAd.views.PianoView;
import com.FenmeTix.instruments.midi.MidiNotes;
import com.FenmeTix.preferences.achievements.XPConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** The Piano Tiles game, played through MainActivity's menu, game screen, pause and result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameTest {
    /**
     * The song path of the menu's first song, used to check which song a game was started with.
     */
    private static final String HUNTING = "Songs/1_001_30_1-A hunting we go@noauthor.mid";

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** Opens Piano Tiles from the piano screen's button, with the welcome and daily reward taken. */
    @Before
    public void open() {
        // The welcome is marked seen and the reward taken, so no dialog covers the menu's play
        // button.
        TilesTestSupport.reset(true, true, 0);
        main = TilesTestSupport.open();
        controller = TilesTestSupport.controller;
    }

    @After
    public void close() {
        // The game's instrument stops with its screen.
        controller.pause().stop().destroy();
    }

    /** T4: right taps play their notes and score, Back pauses and resume goes on, a wrong tap ends. */
    @Test
    public void rightTapsScoreBackPausesAndAWrongTapEndsTheGame() throws Exception {
        PianoView view = play();
        assertFalse(view.isRunning());
        // The board only starts moving once tile 0, the start tile, is tapped.
        tap(view, 0);
        assertTrue(view.isRunning());
        tap(view, 1);
        tap(view, 2);
        // Only tiles 1 and 2 add points; the start tile scores nothing.
        assertEquals(points(view, 1) + points(view, 2), get(view, "score"));
        Object instrument = get(game(), "instrument");
        // A right tap plays the tile's note: the instrument's active keys hold the key position of
        // tile 2's first note.
        assertTrue(((List<?>) get(instrument, "activeKeys")).contains(MidiNotes.getPositionForNote(notes(view, 2)[0], main)));

        // The tiles are left to fall for 200 ms so that the offset is no longer at its start.
        idle(200);
        main.onBackPressed();
        idle(100);
        assertTrue(dialog("2008") instanceof PauseDialogFragment);
        assertFalse(view.isRunning());
        // The offset is how far the board has scrolled, in rows; it is saved to show that it does
        // not move while paused.
        double stopped = (Double) get(view, "offset");
        idle(5000);
        // A delta of 0 means the offset is exactly unchanged after 5 s in the pause dialog.
        assertEquals(stopped, (Double) get(view, "offset"), 0);
        click(dialog("2008").getView(), R.id.dialog_fragment_pause_resume_btn);
        idle(100);
        assertTrue(view.isRunning());
        double offset = (Double) get(view, "offset");
        // 100 ms after resuming, the offset has moved by less than half a row, so the game
        // continues from where it stopped and does not catch up on the 5 s spent paused.
        assertTrue(offset > stopped && offset < stopped + 0.5);

        // One lane to the right of tile 3, at its row, is an empty cell, so this tap ends the
        // game.
        touch(view, lane(view, 3) + 1, row(view, 3));
        assertFalse(view.isRunning());
        // While the loss plays out Back is blocked and ignored; after 1000 ms the result is shown
        // over the game and the block is lifted.
        assertTrue(Flags.BACK_BUTTON_BLOCKED);
        main.onBackPressed();
        idle(1000);
        assertTrue(dialog("2001") instanceof ResultDialogFragment);
        assertTrue(container() instanceof GameFragment);
        assertFalse(Flags.BACK_BUTTON_BLOCKED);
    }

    /**
     * T5: the result shows the notes (a quarter of the score) and the points with the level bonus;
     * Back returns to the menu; notes and XP are credited once.
     */
    @Test
    public void resultCreditsOnceAndBackReturnsToTheMenu() throws Exception {
        // The level is set to 3 before playing, which the points check below depends on.
        LevelSession.getInstance(main).setLevel(3);
        PianoView view = play();
        int xp = LevelSession.getInstance(main).getXP();
        int notes = NoteCash.getInstance(main).getNoteCash();
        // Tiles 0 to 8 are each awaited and tapped in turn, so the score comes from tiles 1 to 8.
        for (int i = 0; i <= 8; i++) {
            reach(view, i);
            tap(view, i);
        }
        int score = (Integer) get(view, "score");
        int maxScore = (Integer) get(view, "maxScore");
        ResultDialogFragment result = lose(view);

        // The notes are a quarter of the score in integer division; the points are checked only
        // after a further idle.
        assertEquals(String.valueOf(score / 4), text(result, R.id.dialog_fragment_result_score_value_tv));
        idle(1000);
        // With level 3, the points are score + score / 4.0 × 3: a score of 40 shows "10" notes and
        // 70 points.
        assertEquals(String.valueOf((int) (score + score / 4.0 * 3)), text(result, R.id.dialog_fragment_result_points_value_tv));
        assertEquals(notes + score / 4, NoteCash.getInstance(main).getNoteCash());
        click(result.getView(), R.id.dialog_fragment_result_back_ib);
        idle(1000);

        assertTrue(container() instanceof MenuFragment);
        assertNull(dialog("2001"));
        // The balance is checked again after Back to show that the notes were credited once, not
        // again on leaving.
        assertEquals(notes + score / 4, NoteCash.getInstance(main).getNoteCash());
        // As an example, with a score of 20 and a maxScore of 40 the first term is (int) (20 /
        // 120.0 × 150) = 25, and getPlayXP(0.2) is added to it.
        assertEquals(xp + (int) (score / (3.0 * maxScore) * 150) + XPConstants.getPlayXP(score / 100.0),
                LevelSession.getInstance(main).getXP());
    }

    /** T5: Again on the result starts the same song on a new game, before it has begun. */
    @Test
    public void againReplaysTheSameSong() throws Exception {
        PianoView view = play();
        tap(view, 0);
        GameFragment first = game();
        click(lose(view).getView(), R.id.dialog_fragment_result_again_ib);
        idle(1000);

        assertTrue(container() instanceof GameFragment);
        // Again creates a new GameFragment instead of reusing the first one.
        assertNotSame(first, game());
        assertEquals(HUNTING, game().getArguments().getString("SongPath"));
        // The new game is idle with a score of 0 until its start tile is tapped.
        assertFalse(game().getPianoView().isRunning());
        assertEquals(0, get(game().getPianoView(), "score"));
        assertNull(dialog("2001"));
    }

    /** T5: Leaderboard on the result opens the leaderboard, with the menu under it. */
    @Test
    public void leaderboardFromTheResult() throws Exception {
        PianoView view = play();
        tap(view, 0);
        click(lose(view).getView(), R.id.dialog_fragment_result_leaderboard_ib);
        idle(1000);

        // From the result the leaderboard replaces the game, and Back leads to the menu, not to
        // the game.
        assertTrue(container() instanceof LeaderboardFragment);
        main.onBackPressed();
        idle(500);
        assertTrue(container() instanceof MenuFragment);
    }

    /** T14: a completed song feeds the taps, completed-songs, bonus-tiles and play-time achievements. */
    @Test
    public void aCompletedSongFeedsTheTilesAchievements() throws Exception {
        AchievementSession session = AchievementSession.getInstance(main);
        // The counters are read before playing so that the checks below compare what changed.
        int taps = (Integer) get(session, "taps");
        int completed = (Integer) get(session, "completed");
        int bonus = (Integer) get(session, "bonus");
        int timer = (Integer) get(session, "timer");
        PianoView view = play();
        List<?> tiles = (List<?>) get(view, "tiles");
        int bonusTiles = 0;
        // Every tile, the start tile included, is awaited and tapped; after the last tile the song
        // is complete.
        for (int i = 0; i < tiles.size(); i++) {
            reach(view, i);
            tap(view, i);
            if ((Boolean) get(tiles.get(i), "bonus")) bonusTiles++;
        }
        assertTrue(bonusTiles > 0);
        idle(1000);
        // The start tile is not counted as a tap, hence tiles.size() − 1.
        assertEquals(taps + tiles.size() - 1, get(session, "taps"));
        assertEquals(completed + 1, get(session, "completed"));
        assertEquals(bonus + bonusTiles, get(session, "bonus"));
        click(((ResultDialogFragment) dialog("2001")).getView(), R.id.dialog_fragment_result_close_ib);
        idle(1000);
        // The achievement is only checked after the result is closed.
        assertTrue(session.getAchievement(11));
        // Play time is real time, counted in whole seconds when the screen pauses.
        Thread.sleep(1100);
        // Looper idling does not move the wall clock, so the sleep above supplies at least one
        // whole second of real time, which the pause records.
        controller.pause();
        assertTrue((Integer) get(session, "timer") >= timer + 1);
    }

    /** T15: after the result the interstitial shows; Back is blocked until it closes. */
    @Test
    public void interstitialShowsAfterTheResult() throws Exception {
        PianoView view = play();
        tap(view, 0);
        ResultDialogFragment result = lose(view);
        // The log is cleared so that only entries written after Back are matched.
        ShadowLog.clear();
        click(result.getView(), R.id.dialog_fragment_result_back_ib);
        // Tasks are run one at a time, at most 1000, until the show entry is logged, so that the
        // block on Back can be seen while the interstitial is up; a plain idle would run past it.
        for (int i = 0; i < 1000 && !logged("=FullInTilesShow"); i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(Flags.BACK_BUTTON_BLOCKED);
        idle(500);
        // Either ending of the close entry is accepted.
        assertTrue(logged("=FullInTiles,") || logged("=FullInTiles}"));
        assertFalse(Flags.BACK_BUTTON_BLOCKED);
        assertTrue(container() instanceof MenuFragment);
    }

    // --- the game's rules

    /** A melody note is a tile after the start tile; long notes span rows; bonus and long score more. */
    @Test
    public void tilesFollowTheMelody() throws Exception {
        PianoView view = play();
        List<?> tiles = (List<?>) get(view, "tiles");
        // There are 31 tiles: the start tile and 30 melody tiles.
        assertEquals(31, tiles.size());
        // A hunting we go: C (two beats), E, F, F (three beats); a beat is one row.
        assertEquals(0, notes(view, 0).length);
        assertEquals(60, notes(view, 1)[0]);
        assertEquals(2, get(tiles.get(1), "rows"));
        assertEquals(1, get(tiles.get(2), "rows"));
        assertEquals(3, get(tiles.get(4), "rows"));
        int max = 0;
        int oneRow = 0;
        for (int i = 1; i < tiles.size(); i++) {
            Object tile = tiles.get(i);
            // Two tiles in a row never share a lane.
            assertTrue(lane(view, i) != lane(view, i - 1));
            // Rows are contiguous: each tile starts where the previous one ends; tile 1 at row 1
            // spanning 2 rows puts tile 2 at row 3.
            assertEquals((Integer) get(tiles.get(i - 1), "row") + (Integer) get(tiles.get(i - 1), "rows"), get(tile, "row"));
            boolean one = (Integer) get(tile, "rows") == 1;
            if (one) oneRow++;
            // Every eighth one-row tile is a bonus tile; tiles spanning several rows never are.
            assertEquals(one && oneRow % 8 == 0, get(tile, "bonus"));
            // A bonus tile is worth 2; any other tile is worth its row count.
            assertEquals((Boolean) get(tile, "bonus") ? 2 : (int) (Integer) get(tile, "rows"), points(view, i));
            max += points(view, i);
        }
        // maxScore is the sum over tiles 1 onwards, since the start tile scores nothing.
        assertEquals(max, get(view, "maxScore"));
    }

    /** Before the start tile nothing falls and stray taps are ignored; a tile left to fall ends it. */
    @Test
    public void nothingFallsBeforeTheStartAndAMissedTileEndsTheGame() throws Exception {
        PianoView view = play();
        // Before the start, a tap beside tile 1 ends nothing and a tap on tile 2 scores nothing.
        touch(view, lane(view, 1) + 1, row(view, 1));
        tap(view, 2);
        idle(3000);
        // After 3 s the offset and next are still 0, so nothing has fallen.
        assertEquals(0.0, (Double) get(view, "offset"), 0);
        assertEquals(0, get(view, "next"));

        tap(view, 0);
        tap(view, 1);
        // A repeated tap on tile 1 and a tap on tile 3, which is not next, are ignored: next stays
        // 2 and the game keeps running.
        tap(view, 1);
        tap(view, 3);
        assertEquals(2, get(view, "next"));
        assertTrue(view.isRunning());
        // Left for 3 s without taps, tile 2 falls off the board and the game ends with tile 1's
        // points only.
        idle(3000);
        assertFalse(view.isRunning());
        assertEquals(points(view, 1), get(view, "score"));
        assertTrue(dialog("2001") instanceof ResultDialogFragment);
    }

    /** Leaving the app pauses a running game; quit in the pause dialog returns to the menu. */
    @Test
    public void leavingTheAppPausesAndQuitReturnsToTheMenu() throws Exception {
        PianoView view = play();
        tap(view, 0);
        controller.pause();
        assertFalse(view.isRunning());
        // After the resume the pause dialog is up, and even a tap on tile 1's exact cell scores
        // nothing.
        controller.resume();
        idle(2000);
        touch(view, lane(view, 1), row(view, 1));
        assertEquals(0, get(view, "score"));
        click(dialog("2008").getView(), R.id.dialog_fragment_pause_quit_btn);
        idle(500);
        assertTrue(container() instanceof MenuFragment);
        assertNull(dialog("2008"));
    }

    // --- helpers

    /** Plays the menu's first song, A hunting we go, with its play button. */
    private PianoView play() {
        RecyclerView songs = (RecyclerView) main.findViewById(R.id.fragment_menu_song_chooser_rv);
        // Position 0 of the song list is an ad row, so position 1 is the first song.
        click(songs.findViewHolderForAdapterPosition(1).itemView, R.id.entry_menu_fragment_songs_list_play_ib);
        idle(500);
        assertEquals(HUNTING, game().getArguments().getString("SongPath"));
        return game().getPianoView();
    }

    /** Waits, as a player does, until tile i is about to reach the bottom. */
    private static void reach(PianoView view, int i) throws Exception {
        while (row(view, i) - (Double) get(view, "offset") > 1) idle(50);
    }

    /** Taps the empty lane beside the next tile, which ends the game; the result follows. */
    private ResultDialogFragment lose(PianoView view) throws Exception {
        // next is the index of the tile the player must tap next.
        int next = (Integer) get(view, "next");
        // Lane + 1 (mod 4 in touch) always differs from the next tile's lane, so the tap is wrong
        // and ends the game.
        touch(view, lane(view, next) + 1, row(view, next));
        idle(1000);
        return (ResultDialogFragment) dialog("2001");
    }

    private GameFragment game() {
        // The running game is found by its tag, while container() looks up whatever fills the
        // screen's container.
        return (GameFragment) main.getSupportFragmentManager().findFragmentByTag("1004");
    }

    private Fragment container() {
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_main_fragment_container);
    }

    private Fragment dialog(String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String text(Fragment dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /**
     * Looks for the text anywhere in the messages logged under the "Tracker" tag.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker"))
            if (item.msg.contains(text)) return true;
        return false;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the middle of the bottom row of tile i. */
    private static void tap(PianoView view, int i) throws Exception {
        // The touch goes to the tile's own row, its bottom row, in the middle of its lane.
        touch(view, lane(view, i), row(view, i));
    }

    /** Touches lane (mod 4) in the middle of the given row of the board (row 0 is the start tile's). */
    private static void touch(PianoView view, int lane, int row) throws Exception {
        // The lane is taken mod 4 and its centre is used: with a width of 720, lane 5 gives (1 +
        // 0.5) × 180 = 270.
        float x = ((lane % 4) + 0.5f) * view.getWidth() / 4;
        // The board shows four rows with the offset at the bottom: with a height of 1280, row 1 at
        // offset 0 is at 1280 − 1.5 × 320 = 800.
        float y = (float) (view.getHeight() - (row - (Double) get(view, "offset") + 0.5) * view.getHeight() / 4);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same time and place make a tap; both events are recycled after
        // they are sent.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    private static Object tile(PianoView view, int i) throws Exception {
        return ((List<?>) get(view, "tiles")).get(i);
    }

    private static int lane(PianoView view, int i) throws Exception {
        return (Integer) get(tile(view, i), "lane");
    }

    private static int row(PianoView view, int i) throws Exception {
        return (Integer) get(tile(view, i), "row");
    }

    private static int[] notes(PianoView view, int i) throws Exception {
        return (int[]) get(tile(view, i), "notes");
    }

    private static int points(PianoView view, int i) throws Exception {
        Object tile = tile(view, i);
        // points() is private to the tile class, so it is called by reflection.
        java.lang.reflect.Method points = tile.getClass().getDeclaredMethod("points");
        points.setAccessible(true);
        return (Integer) points.invoke(tile);
    }

    /** A field that the code keeps to its own class. */
    private static Object get(Object target, String name) throws Exception {
        // getDeclaredField only sees fields declared in that exact class, so the superclasses are
        // searched too; NoSuchFieldException is thrown only when none has the field.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                // Primitive fields come back boxed, hence the Integer, Double and Boolean casts by
                // the callers.
                return f.get(target);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
