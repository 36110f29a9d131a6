/*
 * Tracks the player's level and total XP in shared preferences under "levelKey" (default 1) and
 * "xpKey" (default 0), and shows progress on a bound bar and label. increaseXP and setXP write XP,
 * then checkXP compares the XP earned inside the current level with that level's LevelsCollection
 * entry. On a match it raises the level, may unlock an achievement, logs an analytics event and
 * opens a level dialog. setupProgress must run before the bar is refreshed, since every refresh
 * starts an animation on the bound label.
 */
package com.FenmeTix.classicNoAd.preferences.level;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import com.FenmeTix.classicNoAd.MainActivity;
import com.FenmeTix.classicNoAd.R;
import com.FenmeTix.classicNoAd.dialogs.LevelDialogFragment;
import com.FenmeTix.classicNoAd.preferences.achievements.AchievementSession;
import com.FenmeTix.classicNoAd.preferences.constants.Flags;
import com.FenmeTix.classicNoAd.utils.SharedPrefsProvider;
import com.FenmeTix.classicNoAd.views.LightTextView;
import com.FenmeTix.preferences.achievements.LevelsCollection;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;

/**
 * Process-wide singleton. Its Context is the screen whose toolbar was bound last (setupProgress),
 * and the dialog path casts it to MainActivity.
 */
public class LevelSession {
    private Context ctx;
    private static LevelSession instance = null;

    private ProgressBar progressBar;
    private LightTextView progressTv;

    /**
     * Only the first caller's Context is stored here; setupProgress replaces it later.
     */
    public static LevelSession getInstance(Context ctx){
        if(instance == null){
            instance = new LevelSession(ctx);
        }
        return instance;
    }

    private LevelSession(Context ctx){
        this.ctx = ctx;
    }

    public void setupProgress(ProgressBar progress, LightTextView progressTv){
        this.progressBar = progress;
        this.progressTv = progressTv;
        // The bar's Context is taken so resource loading, analytics and the dialog cast all use
        // the screen that owns these views.
        this.ctx = progress.getContext();
        updateProgressBar();
    }

    private void updateProgressBar(){
        // Values are applied when the animation starts, not at once. Progress counts from the
        // previous level's threshold: with entries 100 and 250, level 2 and XP 180, progress is 80
        // out of a max of 250.
        final Animation anim1 = AnimationUtils.loadAnimation(ctx, R.anim.score_anim);
        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (progressBar != null) {
                    if(getLevel() > 1){
                        int value = getXP() - LevelsCollection.LEVELS.get(getLevel() - 2).getXp();
                        progressBar.setProgress(value);
                    }else{
                        progressBar.setProgress(getXP());
                    }

                    progressTv.setText(getXP() + "/" + LevelsCollection.LEVELS.get(getLevel() - 1).getXp());
                    progressBar.setMax(LevelsCollection.LEVELS.get(getLevel() - 1).getXp());
                    // This replaces the XP text set just above, so the label ends up showing the
                    // level number.
                    progressTv.setText("Lvl " + getLevel());
                }

            }
            @Override
            public void onAnimationEnd(Animation animation) {

            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        progressTv.startAnimation(anim1);
    }

    public void increaseLevel() {
        SharedPrefsProvider.getInstance().getEditor().putInt("levelKey", getLevel() + 1).apply();

        // Reaching levels 2 through 12 unlocks achievement ids 46 through 56, which is the new
        // level plus 44.
        if(getLevel() >= 2 && getLevel() <= 12){
            AchievementSession.getInstance(ctx).setAchievement(true, getLevel() + 44);
        }
    }

    public int getLevel(){
        return SharedPrefsProvider.getInstance().getSharedPreferences().getInt("levelKey", 1);
    }
    public void setLevel(int level){
        SharedPrefsProvider.getInstance().getEditor().putInt("levelKey", level).apply();
    }

    public int getXP(){
        return SharedPrefsProvider.getInstance().getSharedPreferences().getInt("xpKey", 0);
    }
    public void setXP(int xp){
        SharedPrefsProvider.getInstance().getEditor().putInt("xpKey", xp).apply();
        // Unlike increaseXP, this path refreshes the bar only if the level goes up.
        checkXP();
    }

    public boolean checkXP(){
        boolean did = false;

        int value;

        // XP gained within the current level
        if(getLevel() > 1){
            value = getXP() - LevelsCollection.LEVELS.get(getLevel() - 2).getXp();
        }else{
            value = getXP();
        }

        // Example: entries 100 and 250, level 2, total XP 380. That gives 280 inside the level,
        // which reaches 250, so the level goes up. The last level is never passed.
        if(getLevel() < LevelsCollection.LEVELS.size() && LevelsCollection.LEVELS.get(getLevel() - 1).getXp() <= value){

            // The level is raised before the bar is redrawn, so the redraw uses the new level's
            // threshold. At most one level is gained per call.
            increaseLevel();
            updateProgressBar();
            Flags.LEVEL_DIALOG = true;

            // DialogFragment.show commits a fragment transaction, which throws
            // IllegalStateException once the activity's state is saved. If that happens the level
            // stays raised but did stays false, so increaseXP refreshes the bar once more.
            try {
                GoogleAnalytics.getInstance(ctx).newTracker(R.xml.app_tracker)
                        .send(new HitBuilders.EventBuilder()
                                .setCategory("Category: " + "LEVEL")
                                .setAction("Level up: " + getLevel())
                                .build());

                if(Flags.LEVEL_DIALOG){
                    LevelDialogFragment.newInstance(ctx).show(((MainActivity) ctx).getSupportFragmentManager(), "2006");
                }
                did = true;

            }catch (IllegalStateException e){
                e.printStackTrace();
            }
        }
        return did;
    }

    public void increaseXP(int xp){
        SharedPrefsProvider.getInstance().getEditor().putInt("xpKey", getXP() + xp).apply();
        // A level-up has already refreshed the bar, so it is refreshed here only when no level-up
        // happened.
        if(!checkXP()){
            updateProgressBar();
        }
    }
}
