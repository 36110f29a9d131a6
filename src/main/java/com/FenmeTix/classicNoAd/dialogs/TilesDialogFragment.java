/*
 * Shared base for the message dialogs: onCreateView inflates one layout, wires OK to the
 * overridable onOK() and No to dismiss(), registers the dialog with MainActivity, then lets the
 * subclass fill the text through setupView(). A false from setupView dismisses before anything is
 * shown. dismiss() clears MainActivity's active dialog before closing, and onPause dismisses, so a
 * dialog never stays open across a pause of its screen. The view fields are null until
 * onCreateView, so subclasses touch them only from setupView on.
 */
package com.FenmeTix.classicNoAd.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.FenmeTix.classicNoAd.MainActivity;
import com.FenmeTix.classicNoAd.R;
import com.FenmeTix.classicNoAd.views.DialogLayout;
import com.FenmeTix.classicNoAd.views.LightTextView;

/**
 * The frameless message dialog of the tiles screens: a text, OK and, where a dialog asks for it,
 * No. It is MainActivity's active dialog while open, and it closes when the screen pauses.
 */
public abstract class TilesDialogFragment extends DialogFragment {

    /**
     * Bound in onCreateView just before setupView runs.
     */
    LightTextView messageTv;
    Button okBtn;
    Button noBtn;

    /**
     * Package-private, so only dialogs in this package can extend it; the frameless style is set
     * before any dialog is created.
     */
    TilesDialogFragment() {
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);
    }

    /** Fills the text and the buttons; false closes the dialog at once (nothing to show). */
    abstract boolean setupView();

    /**
     * Default OK just closes; subclasses that act on OK override it and call dismiss() themselves.
     */
    void onOK() {
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tiles_message, container, false);
        messageTv = (LightTextView) view.findViewById(R.id.dialog_tiles_message_tv);
        okBtn = (Button) view.findViewById(R.id.dialog_tiles_ok_btn);
        noBtn = (Button) view.findViewById(R.id.dialog_tiles_no_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOK();
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // getDialog() is null when the fragment is used as a plain fragment; the window calls are
        // skipped then.
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(true);
        }
        ((MainActivity) getActivity()).setActiveDialog(this);
        // The registration just made is undone by dismiss() when setupView returns false. The
        // layout's root must be a DialogLayout for this cast.
        if (setupView()) ((DialogLayout) view).show();
        else dismiss();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause, such as leaving the app, closes the dialog and clears the active dialog
        // through dismiss().
        dismiss();
    }

    @Override
    public void dismiss() {
        // getActivity() is null once the fragment is detached; the check lets dismiss() still run
        // then.
        if (getActivity() != null) ((MainActivity) getActivity()).setActiveDialog(null);
        super.dismiss();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // Turning showsDialog off before super keeps DialogFragment from setting the view into a
        // dialog that does not exist.
        if (getDialog() == null) setShowsDialog(false);
        super.onActivityCreated(bundle);
    }
}
