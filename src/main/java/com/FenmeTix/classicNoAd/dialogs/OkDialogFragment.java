/*
 * Shows one fixed text with the OK button, which closes through the base onOK().
 */
package com.FenmeTix.classicNoAd.dialogs;

import android.content.Context;

import com.FenmeTix.classicNoAd.R;

/**
 * Confirms a Facebook login.
 */
public class OkDialogFragment extends TilesDialogFragment {

    public static OkDialogFragment newInstance(Context ctx) {
        return new OkDialogFragment();
    }

    @Override
    boolean setupView() {
        messageTv.setText(R.string.tiles_logged_in);
        return true;
    }
}
