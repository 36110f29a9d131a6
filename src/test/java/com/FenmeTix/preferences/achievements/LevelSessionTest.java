/*
 * Checks LevelSession's level arithmetic against LevelsCollection's cumulative XP thresholds and
 * how it shows on a horizontal progress bar and two TitleTextViews. The views are put in a content
 * layout so they are attached, and after every change the main looper is advanced two seconds so
 * updates posted there have run before the views are read. Reaching a threshold raises the level,
 * sets Global.LEVEL_DIALOG and shows explMark. The bar tracks XP within the current level, while
 * the progress text shows total XP over the next threshold.
 */
package com.FenmeTix.preferences.achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.FenmeTix.globals.Global;
import com.FenmeTix.views.TitleTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** P14: XP gained raises the level at LevelsCollection's thresholds and moves the level bar. */
@RunWith(RobolectricTestRunner.class)
public class LevelSessionTest {
    private ProgressBar bar;
    private TitleTextView progressTv, levelTv;
    private View explMark;
    private LevelSession session;

    @Before
    public void setUp() {
        // the application initialises the levels once a process
        if (LevelsCollection.LEVELS == null)
            LevelsCollection.init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        // The horizontal style gives a determinate bar, so progress and max are meaningful.
        bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressTv = new TitleTextView(activity);
        levelTv = new TitleTextView(activity);
        explMark = new View(activity);
        explMark.setVisibility(View.GONE);
        layout.addView(bar);
        layout.addView(progressTv);
        layout.addView(levelTv);
        layout.addView(explMark);
        activity.setContentView(layout);
        Global.LEVEL_DIALOG = false;
        session = LevelSession.newInstance(explMark,
                activity.getSharedPreferences("levelSession", Context.MODE_PRIVATE), "Level", activity);
        session.setProgressBar(bar, progressTv, levelTv);
        // The initial display is also applied through the looper, hence the advance before the
        // first assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void xpRaisesTheLevelAtItsThresholdAndMovesTheBar() {
        int first = LevelsCollection.LEVELS.get(0).getXp();
        assertEquals("Level 1", levelTv.getText().toString());
        assertEquals("0/" + first, progressTv.getText().toString());

        session.increaseXP(first - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, session.getLevel());
        // With first at 100, 99 XP gives progress 99 of max 100: still level 1, no dialog.
        assertEquals(first - 1, bar.getProgress());
        assertEquals(first, bar.getMax()); // the bar fills as the level ends
        assertFalse(Global.LEVEL_DIALOG);

        session.increaseXP(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, session.getLevel());
        assertTrue(Global.LEVEL_DIALOG);
        assertEquals(View.VISIBLE, explMark.getVisibility());
        assertEquals("Level 2", levelTv.getText().toString());
        // At level 2 with 100 XP the text reads "100/250", and the bar restarts at 0 of 250 - 100
        // = 150.
        assertEquals(first + "/" + LevelsCollection.LEVELS.get(1).getXp(), progressTv.getText().toString());
        assertEquals(0, bar.getProgress());
        assertEquals(LevelsCollection.LEVELS.get(1).getXp() - first, bar.getMax());
    }

    @Test
    public void levelsFollowTheCollectionsThresholds() {
        assertEquals(200, LevelsCollection.LEVELS.size());
        assertEquals(100, LevelsCollection.LEVELS.get(0).getXp());
        assertEquals(250, LevelsCollection.LEVELS.get(1).getXp());
        assertEquals(420, LevelsCollection.LEVELS.get(2).getXp());
        // one call raises one level, even when the XP covers more
        session.increaseXP(LevelsCollection.LEVELS.get(2).getXp());
        assertEquals(2, session.getLevel());
        assertTrue(session.checkXP());
        assertTrue(session.checkXP());
        assertFalse(session.checkXP());
        assertEquals(4, session.getLevel());

        // the last level is the highest
        session.setLevel(200);
        // At level 200 there is no level above, so more XP neither raises it nor makes checkXP
        // report a rise.
        session.increaseXP(LevelsCollection.LEVELS.get(199).getXp());
        assertEquals(200, session.getLevel());
        assertFalse(session.checkXP());
    }
}
