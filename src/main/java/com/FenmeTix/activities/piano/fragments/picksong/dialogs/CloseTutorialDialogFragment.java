/*
 * Asks whether to leave the tutorial and reports the answer to a listener. The dialog cannot be
 * cancelled by back or an outside touch, so only yes, no or the fragment pausing close it. Yes
 * passes the inverted checkbox state; no calls onTutorialAgain only when changeText was set. Each
 * close goes through dismiss, which clears the activity's active dialog.
 */
package com.FenmeTix.activities.piano.fragments.picksong.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.FenmeTix.R;
import com.FenmeTix.activities.piano.PianoActivity;
import com.FenmeTix.views.TitleTextView;

public class CloseTutorialDialogFragment extends DialogFragment {

    @BindView(R.id.close_tutorial_dialog_question_tv)
    TitleTextView questionTv;
    @BindView(R.id.close_tutorial_dialog_yes_btn)
    View yesBtn;
    @BindView(R.id.close_tutorial_dialog_no_btn)
    View noBtn;
    @BindView(R.id.close_tutorial_dialog_checkbox)
    CheckBox checkBox;

    private TutorialListener callback;
    /**
     * Decides only whether the no button calls onTutorialAgain.
     */
    private boolean changeText;

    @OnClick(R.id.close_tutorial_dialog_yes_btn)
    public void onYes() {
        // A checked box sends showAgain false, an unchecked one sends true.
        callback.onTutorialClose(!checkBox.isChecked());
        dismiss();
    }

    @OnClick(R.id.close_tutorial_dialog_no_btn)
    public void onNo() {
        if (changeText) {
            // With changeText false, no just closes without telling the listener.
            callback.onTutorialAgain();
        }
        dismiss();
    }

    public static CloseTutorialDialogFragment newInstance(TutorialListener callback, boolean changeText) {
        CloseTutorialDialogFragment frag = new CloseTutorialDialogFragment();
        frag.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        frag.callback = callback;
        // Back cannot close the dialog, so the buttons are the expected way out.
        frag.setCancelable(false);
        frag.changeText = changeText;
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_close_tutorial, container, false);
        ButterKnife.bind(this, v);

        ((PianoActivity) getActivity()).setActiveDialog(this);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Matches setCancelable(false): outside touches are ignored too.
        getDialog().setCanceledOnTouchOutside(false);

        return v;
    }

    @Override
    public void dismiss() {
        ((PianoActivity) getActivity()).setActiveDialog(null);
        // Clears the active-dialog reference before closing.
        super.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing closes the dialog without calling either listener method.
        this.dismiss();
    }

    public interface TutorialListener {
        void onTutorialClose(boolean showAgain);

        void onTutorialAgain();
    }
}
