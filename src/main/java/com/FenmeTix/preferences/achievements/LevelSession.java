/*
 * Keeps the player's level and total XP in SharedPreferences and shows them on a progress bar with
 * two text views. increaseXP adds XP, and checkXP raises the level once the current level's
 * cumulative total in LevelsCollection.LEVELS is reached; both paths redraw through
 * updateProgressBar. LevelsCollection.init must have filled LEVELS, and newInstance must run
 * before getInstance.
 */
package com.FenmeTix.preferences.achievements;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import com.FenmeTix.R;
import com.FenmeTix.globals.Global;
import com.FenmeTix.views.TitleTextView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import timber.log.Timber;

public class LevelSession {

    private final String LEVEL_KEY = "levelKey";
    private final String XP_KEY = "xpKey";
    private SharedPreferences sharedPrefs;
    private SharedPreferences.Editor editor;
    private static LevelSession instance;
    private String levelText;
    private TitleTextView levelTv;
    private TitleTextView progressTv;
    private ProgressBar progressBar;
    private Context context;
    private View explMark;


    private LevelSession(SharedPreferences sharedPrefs, String levelText, Context context, View explMark) {
        this.sharedPrefs = sharedPrefs;
        this.editor = this.sharedPrefs.edit();
        this.context = context;
        this.levelText = levelText;
        this.explMark = explMark;
    }

    public static LevelSession newInstance(View explMark, SharedPreferences sharedPrefs, String lvlText, Context context) {
        instance = new LevelSession(sharedPrefs, lvlText, context, explMark);
        return instance;
    }

    public static LevelSession getInstance() {
        return instance;
    }

    public void setProgressBar(ProgressBar progressBar, TitleTextView progressTv, TitleTextView levelTv) {
        this.progressBar = progressBar;
        this.progressTv = progressTv;
        this.levelTv = levelTv;
        // The bar is drawn as soon as the views are known.
        updateProgressBar();
    }

    private void updateProgressBar() {
        Animation a = AnimationUtils.loadAnimation(context, R.anim.score_anim);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The values are set only when the animation starts, so a refresh needs progressTv
                // able to start it.
                if (progressBar != null) {
                    // The bar spans only the current level. At level 2 with 180 XP, the max is 150
                    // (level 2's increment), the progress is 180 - 100 = 80 and the text reads
                    // "180/250".
                    progressBar.setMax(LevelsCollection.LEVELS.get(getLevel() - 1).getIncrement());
                    if (getLevel() > 1) {
                        progressBar.setProgress(getXP() - LevelsCollection.LEVELS.get(getLevel() - 2).getXp());
                        progressTv.setText(getXP() + "/" + LevelsCollection.LEVELS.get(getLevel() - 1).getXp());
                    } else {
                        progressBar.setProgress(getXP());
                        progressTv.setText(getXP() + "/" + LevelsCollection.LEVELS.get(getLevel() - 1).getXp());
                    }
                    levelTv.setText(levelText + " " + getLevel());
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Before setProgressBar, progressTv is null and startAnimation throws a
        // NullPointerException that is caught here. XP can therefore change while no bar is on
        // screen.
        try {
            progressTv.startAnimation(a);
        } catch (RuntimeException e) {
            Timber.e(e);
        }
    }


    public void setLevel(int key) {
        editor.putInt(LEVEL_KEY, key).apply();
    }

    public void increaseLevel() {
        // Each level-up builds a new tracker and sends one analytics event.
        Tracker t = GoogleAnalytics.getInstance(context).newTracker(R.xml.app_tracker);
        t.send(new HitBuilders.EventBuilder()
                .setCategory("Level")
                .setAction("LevelUp")
                .build());
        editor.putInt(LEVEL_KEY, getLevel() + 1).apply();
    }

    public int getLevel() {
        // The default of 1 makes LEVELS index getLevel() - 1 equal 0 for a new player.
        return sharedPrefs.getInt(LEVEL_KEY, 1);
    }

    public int getXP() {
        return sharedPrefs.getInt(XP_KEY, 0);
    }

    /**
     * Advances at most one level per call even when XP covers several, and never past the last
     * level. Returns true when it leveled up, having already refreshed the bar.
     */
    public boolean checkXP() {
        boolean ret = false;
        if (getLevel() < LevelsCollection.LEVELS.size() && LevelsCollection.LEVELS.get(getLevel() - 1).getXp() <= getXP()) {
            increaseLevel();
            updateProgressBar();
            Global.LEVEL_DIALOG = true;
            explMark.setVisibility(View.VISIBLE);
            ret = true;
        }
        return ret;
    }

    public void increaseXP(int value) {
        // At level 1 with 90 XP, adding 200 gives 290. checkXP raises the level to 2 only, even
        // though 290 also covers level 2's 250; level 3 waits for the next checkXP or increaseXP
        // call.
        editor.putInt(XP_KEY, getXP() + value).apply();
        if (!checkXP())
            updateProgressBar();
    }

}
