/*
 * Shows a single-button level dialog with no frame and no title. Both the button and a pause go
 * through dismiss, which clears the activity's active-dialog reference and the global LEVEL_DIALOG
 * flag before closing. When its view is created, it registers itself with the hosting
 * PianoActivity and asks that activity to check its dialogs, so the host must be a PianoActivity.
 */
package com.FenmeTix.activities.piano.fragments.achievements;

import android.content.Context;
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
import com.FenmeTix.globals.Global;

public class LevelDialogFragment extends DialogFragment {

    private Context context;

    @OnClick(R.id.level_dialog_yes_btn)
    public void onOK() {
        dismiss();
    }

    /**
     * The style is set here, before any show call, because it has to be applied before the dialog
     * is created. A theme of 0 keeps the default theme for that style.
     */
    public static LevelDialogFragment newInstance(Context context) {
        LevelDialogFragment frag = new LevelDialogFragment();
        frag.context = context;
        frag.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_level, container, false);
        ButterKnife.bind(this, view);

        // The flag is reset both here and in dismiss.
        Global.LEVEL_DIALOG = false;

        // Window features must be requested before the dialog gets its content, which the base
        // class sets after onCreateView. Embedded, there is no dialog.
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(true);
        }
        ((PianoActivity) getActivity()).setActiveDialog(this);
        ((PianoActivity) getActivity()).checkDialogs();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing closes the dialog, so it does not stay up once the activity leaves the
        // foreground.
        dismiss();
    }

    @Override
    public void dismiss() {
        ((PianoActivity) getActivity()).setActiveDialog(null);
        // The activity's reference is cleared first, before the base class tears the dialog down.
        Global.LEVEL_DIALOG = false;
        super.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // When there is no dialog, showsDialog is turned off so the base class does not try to
        // place the view into one.
        if (getDialog() == null) setShowsDialog(false);
        super.onActivityCreated(bundle);
    }
}
