/*
 * Shows the end-of-lesson dialog with a reward line and forwards its three buttons to the host
 * through Listener: replay the lesson, open play mode, or go back to the keyboard. onAttach takes
 * the host as the listener, so the host must implement it. Back presses in the dialog go to the
 * host's onBackPressed.
 */
package com.FenmeTix.activities.modes.learningmode;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.FenmeTix.R;
import com.FenmeTix.globals.Global;

public class LessonCompletedDialog extends DialogFragment {
    @BindView(R.id.completed_dialog_info_tv) TextView infoTv;
    @BindView(R.id.completed_dialog_keyboard_ib) ImageButton keyboardIb;

    private Listener callback;
    private Context context;

    /**
     * Theme 0 lets DialogFragment pick the theme for the no-title style.
     */
    public static LessonCompletedDialog newInstance(){
        LessonCompletedDialog dialog = new LessonCompletedDialog();
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return dialog;
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        try{
            // A host that does not implement Listener fails here at attach, with its description
            // plus Global.NO_LISTENER, rather than at the first button click.
            callback = (Listener) context;
        } catch(ClassCastException e){
            throw new ClassCastException(context.toString() + Global.NO_LISTENER);
        }
    }
    @Override public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        // Sends back to the host, which in LearningModeActivity stops the lesson and finishes
        // unless back is blocked.
        return new Dialog(getActivity(), getTheme()){
            @Override public void onBackPressed() {
                //Forwards the back press to the hosting activity
                getActivity().onBackPressed();
            }
        };
    }
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here and used by fillTV, which runs later from onCreateView.
        context = this.getActivity();
    }
    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.dialog_lesson_or_play_completed, container, false);
        ButterKnife.bind(this, view);
        //Disable window title
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        fillTV();
        keyboardIb.setVisibility(View.VISIBLE);
        return view;
    }

    @Override public void onResume() {
        super.onResume();
    }
    @Override public void onPause() {
        super.onPause();
    }
    @Override public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Appends two spaces after the info text and puts the note image over the first: for text of
     * length n, the span covers n to n+1, leaving one trailing space. The image is a square one
     * line high so it matches the text.
     */
    private void fillTV(){
        Drawable note = context.getResources().getDrawable(R.drawable.cash_note);
        note.setBounds(0, 0, infoTv.getLineHeight(), infoTv.getLineHeight());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(context.getString(R.string.lesson_mode_info));
        builder.append("  ");
        builder.setSpan(new ImageSpan(note, ImageSpan.ALIGN_BASELINE),
                builder.length() - 2, builder.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        infoTv.setText(builder);
    }

    //region Button callbacks
    @OnClick(R.id.completed_dialog_back_btn) public void onRestartLessonButtonClick() {
        // Only this button closes the dialog itself; the other two leave that to the host, which
        // finishes.
        dismiss();
        callback.onLessonRestartAfterFinished();
    }
    @OnClick(R.id.completed_dialog_keyboard_ib) public void onKeyboard(){
        callback.backToKeyboard();
    }
    @OnClick(R.id.completed_dialog_ok_btn) public void onPlayModeButtonClick() {
        callback.onPlayModeAfterFinished();
    }
    //endregion

    public interface Listener {
        void onLessonRestartAfterFinished();
        void onPlayModeAfterFinished();
        void backToKeyboard();
    }
}
