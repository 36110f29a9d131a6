/*
 * Shows a yes/no question: yes finishes the hosting activity and closes the dialog, no uses the
 * base class's plain dismiss.
 */
package com.FenmeTix.classicNoAd.dialogs;

import android.content.Context;
import android.view.View;

import com.FenmeTix.classicNoAd.R;

/**
 * Asks before leaving Piano Tiles: yes finishes MainActivity (back to the piano), no stays.
 */
public class QuitDialogFragment extends TilesDialogFragment {

    public static QuitDialogFragment newInstance(Context ctx) {
        return new QuitDialogFragment();
    }

    @Override
    boolean setupView() {
        messageTv.setText(R.string.tiles_quit_question);
        okBtn.setText(R.string.tiles_yes);
        noBtn.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    void onOK() {
        getActivity().finish();
        dismiss();
    }
}
