/*
 * Stores the achievement id in the fragment arguments and, once the base class builds the view,
 * looks that id up to fill the unlocked message; an id with no achievement closes the dialog
 * before it shows.
 */
package com.FenmeTix.classicNoAd.dialogs;

import android.content.Context;
import android.os.Bundle;

import com.FenmeTix.classicNoAd.R;
import com.FenmeTix.classicNoAd.preferences.achievements.AchievementCollection;

/**
 * Names the achievement just unlocked.
 */
public class AchievementDialogFragment extends TilesDialogFragment {

    private static final String ID = "achievementId";

    /**
     * ctx is not used; the id goes into the arguments bundle so that setupView can read it back
     * later.
     */
    public static AchievementDialogFragment newInstance(Context ctx, int id) {
        AchievementDialogFragment dialog = new AchievementDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ID, id);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    boolean setupView() {
        AchievementCollection.init();
        AchievementCollection.Achievement achievement = AchievementCollection.get(getArguments().getInt(ID));
        // A null lookup returns false, and TilesDialogFragment then dismisses instead of showing
        // the layout.
        if (achievement == null) return false;
        messageTv.setText(getString(R.string.tiles_achievement_unlocked, achievement.getName()));
        return true;
    }
}
