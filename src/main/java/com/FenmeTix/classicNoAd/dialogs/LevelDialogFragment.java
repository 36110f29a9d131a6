/*
 * Shows the current level from LevelSession as the format argument of the level-up text.
 */
package com.FenmeTix.classicNoAd.dialogs;

import android.content.Context;

import com.FenmeTix.classicNoAd.R;
import com.FenmeTix.classicNoAd.preferences.constants.Flags;
import com.FenmeTix.classicNoAd.preferences.level.LevelSession;

/**
 * Announces the level just reached. Showing it clears Flags.LEVEL_DIALOG, so that the next resume
 * of MainActivity does not show it again.
 */
public class LevelDialogFragment extends TilesDialogFragment {

    public static LevelDialogFragment newInstance(Context ctx) {
        return new LevelDialogFragment();
    }

    @Override
    boolean setupView() {
        // Cleared as soon as the view is built, whether or not the user taps OK.
        Flags.LEVEL_DIALOG = false;
        messageTv.setText(getString(R.string.tiles_level_up, LevelSession.getInstance(getActivity()).getLevel()));
        return true;
    }
}
