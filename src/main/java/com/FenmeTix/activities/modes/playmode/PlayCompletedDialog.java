/*
 * Frameless dialog shown when a play session ends. It reports correctness as a percentage and the
 * cash earned, followed by a cash icon, and offers restart and done buttons. newInstance stores
 * both numbers as arguments; onCreateView binds views, turns the arguments into strings and fills
 * the text. The host activity must implement Listener: onAttach casts it, and the buttons report
 * through it. The back key is passed on to the activity's onBackPressed.
 */
package com.FenmeTix.activities.modes.playmode;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.FenmeTix.R;

import timber.log.Timber;

public class PlayCompletedDialog extends DialogFragment {

    private Context context;
    /**
     * Stays null when the host does not implement Listener, because the failed cast is only
     * logged.
     */
    private Listener callback;

    private String correctness;
    private String cash;

    @BindView(R.id.completed_dialog_info_tv) TextView infoTv;
    @BindView(R.id.completed_dialog_back_btn) Button restartBtn;
    @BindView(R.id.completed_dialog_ok_btn) Button doneBtn;

    /**
     * Restart dismisses the dialog before calling back; done leaves dismissal to the host.
     */
    @OnClick(R.id.completed_dialog_back_btn) public void onRestartButtonClick() {
        dismiss();
        callback.onPlayRestartAfterFinished();
    }

    @OnClick(R.id.completed_dialog_ok_btn) public void onDoneButtonClick() {
        callback.onFinishAfterFinished();
    }

    public static PlayCompletedDialog newInstance(double correctness, int cashForPlay) {
        final PlayCompletedDialog frag = new PlayCompletedDialog();
        // Theme 0 leaves the theme choice to the no-frame style.
        frag.setStyle(STYLE_NO_FRAME, 0);

        final Bundle args = new Bundle();
        args.putDouble("correctness", correctness);
        args.putInt("cash_for_play", cashForPlay);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            callback = (Listener) context;
        } catch (ClassCastException e) {
            Timber.e(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for fillTV's string and drawable lookups.
        this.context = getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The back key is handed to the host activity instead of just closing the dialog.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                PlayCompletedDialog.this.getActivity().onBackPressed();
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_lesson_or_play_completed, container, false);
        ButterKnife.bind(this, rootView);
        // The title bar is removed here, before the dialog is given its content view.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        readArguments();
        fillTV();
        return rootView;
    }

    private void readArguments() {
        Bundle bundle = getArguments();

        if (bundle.containsKey("correctness")) {
            // Truncates rather than rounds: 0.876 gives 87.6, then "87%". A tiny margin keeps
            // double arithmetic from losing a percent: 0.29 times 100 gives 28.999999999999996,
            // which shows as "29%".
            correctness = ((int)(bundle.getDouble("correctness") * 100.0 + 1e-9)) + "%";
        }

        if (bundle.containsKey("cash_for_play")) {
            // Turns the integer cash amount into text, for example 25 becomes "25".
            cash = "" + bundle.getInt("cash_for_play");
        }
    }

    private void fillTV() {
        // The icon is a square one text line high, so it sits in line with the words.
        Drawable drawable = context.getResources().getDrawable(R.drawable.cash_note);
        drawable.setBounds(0, 0, infoTv.getLineHeight(), infoTv.getLineHeight());

        SpannableStringBuilder builder = new SpannableStringBuilder();

        // Two trailing spaces: the first is replaced by the icon and the second leaves a gap after
        // it.
        builder.append(context.getString(R.string.play_mode_info1))
                .append(" ")
                .append(correctness)
                .append(" ")
                .append(context.getString(R.string.play_mode_info2))
                .append(" ")
                .append(cash)
                .append("  ");

        ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // If the text is 40 characters long, the span covers index 38 only, which is the first
        // trailing space.
        builder.setSpan(imgSpan, builder.length() - 2, builder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        infoTv.setText(builder);

        // Button labels are set in code, so the shared dialog layout shows play-specific text.
        restartBtn.setText(getResources().getString(R.string.completed_dialog_again));
        doneBtn.setText(getResources().getString(R.string.edit_background_done));
    }

    /**
     * Implemented by the host activity; it receives the restart and done choices.
     */
    public interface Listener {

        void onPlayRestartAfterFinished();
        void onFinishAfterFinished();
    }
}
