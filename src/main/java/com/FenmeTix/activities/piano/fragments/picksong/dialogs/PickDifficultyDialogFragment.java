/*
 * Shows a frameless, title-less dialog with four difficulty buttons. Each click hands one fixed
 * double to the listener given to newInstance and then closes the dialog. While the dialog is
 * showing, it registers itself as the host PianoActivity's active dialog, and dismiss clears that
 * registration. Pausing the fragment also calls dismiss, so the dialog closes when it leaves the
 * foreground. The host must be a PianoActivity, because the casts throw otherwise.
 */
package com.FenmeTix.activities.piano.fragments.picksong.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.FenmeTix.R;
import com.FenmeTix.activities.piano.PianoActivity;

public class PickDifficultyDialogFragment extends DialogFragment {

    /**
     * Set only in newInstance. An instance made with the bare constructor has a null listener, and
     * any button click on it would throw.
     */
    private DifficultyListener callback;

    public interface DifficultyListener{
        public void onDifficultyPicked(double difficulty);
    }

    public PickDifficultyDialogFragment() {
    }

    @OnClick(R.id.pick_difficulty_dialog_very_easy_btn)
    public void onVeryLowClick(){
        // The values fall from the very easy button to the pro button: 2.0, then 4/3, then 1.0,
        // then 2/3. In each handler the listener gets the value before the dialog closes.
        callback.onDifficultyPicked(2.0);
        dismiss();
    }
    @OnClick(R.id.pick_difficulty_dialog_easy_btn)
    public void onLowClick(){
        callback.onDifficultyPicked(1.3333333333333333);
        dismiss();
    }
    @OnClick(R.id.pick_difficulty_dialog_normal_btn)
    public void onNormalClick(){
        callback.onDifficultyPicked(1.0);
        dismiss();
    }
    @OnClick(R.id.pick_difficulty_dialog_pro_btn)
    public void onHighClick(){
        callback.onDifficultyPicked(0.6666666666666667);
        dismiss();
    }

    public static PickDifficultyDialogFragment newInstance(DifficultyListener callback) {
        PickDifficultyDialogFragment dialog = new PickDifficultyDialogFragment();
        dialog.callback = callback;
        // STYLE_NO_FRAME with theme 0 keeps the default theme and draws no frame around the
        // inflated layout.
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_pick_difficulty, container, false);
        ButterKnife.bind(this, view);
        // requestFeature has to run before the dialog window gets its content, which is why it
        // sits in onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        ((PianoActivity)getActivity()).setActiveDialog(this);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        dismiss();
    }

    /**
     * Every explicit close, including the one from onPause, first clears the activity's
     * active-dialog reference and then hands over to the framework dismissal.
     */
    @Override
    public void dismiss() {
        ((PianoActivity)getActivity()).setActiveDialog(null);
        super.dismiss();
    }
}
