/*
 * A full-screen, transparent, frameless dialog with a resume and a quit button over the paused
 * PianoView. The view reference is set directly by newInstance, not passed in arguments, and every
 * way out uses it. Resume and Back both end in pianoView.resume(); quit pops the back stack
 * instead. Outside touches are ignored, so the buttons and Back are the only exits.
 */
package com.FenmeTix.classicNoAd.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.FenmeTix.classicNoAd.R;
import com.FenmeTix.classicNoAd.views.PianoView;

/**
 * Shown while a game is paused: resume goes on from where the game stopped (so does Back), quit
 * returns to the menu.
 */
public class PauseDialogFragment extends DialogFragment {

    /**
     * Set by newInstance; the resume button and onCancel both call into it.
     */
    PianoView pianoView;

    public static PauseDialogFragment newInstance(PianoView pianoView) {
        PauseDialogFragment dialog = new PauseDialogFragment();
        dialog.pianoView = pianoView;
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_pause, container, false);
        // The title feature has to be requested before the dialog's content is set, which
        // DialogFragment does after onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A stray tap outside cannot resume the game; Back still cancels and reaches onCancel.
        getDialog().setCanceledOnTouchOutside(false);
        view.findViewById(R.id.dialog_fragment_pause_resume_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                pianoView.resume();
            }
        });
        view.findViewById(R.id.dialog_fragment_pause_quit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Pops the game screen from the back stack, returning to the screen shown before
                // it.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Done in onStart, once the window exists: the layout covers the whole screen and the
            // transparent background leaves no frame around it.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Only cancel (Back) comes here; the buttons use dismiss(), which does not call onCancel,
        // so each path resumes once.
        pianoView.resume();
    }
}
