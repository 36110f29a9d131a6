/*
 * Runs a three-page first-launch welcome as a full-screen dialog, with the current page held in
 * counter. Next and the third answer advance the counter and redraw through setupView. The first
 * two answers, or a tap anywhere on the last page, close the dialog and start one of
 * MainActivity's welcome flows. Every dismissal, including one forced by onPause, marks the
 * welcome as shown, records achievement 45 and calls prepareGoogle on MainActivity.
 */
package com.FenmeTix.classicNoAd.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.FenmeTix.classicNoAd.MainActivity;
import com.FenmeTix.classicNoAd.R;
import com.FenmeTix.classicNoAd.preferences.Session;
import com.FenmeTix.classicNoAd.preferences.achievements.AchievementSession;
import com.FenmeTix.views.AnimationRelativeLayoutLeft;
import com.FenmeTix.views.AnimationRelativeLayoutRight;
import com.FenmeTix.classicNoAd.views.LightTextView;

/**
 * A simple {@link DialogFragment} subclass.
 */
public class WelcomeDialogFragment extends DialogFragment {

    /**
     * Set only by newInstance; used for Session, AchievementSession and string lookup.
     */
    Context ctx;
    /**
     * Current page: 0 is the first text, 1 the second text with answers, 2 the third page.
     */
    private int counter = 0;

    @BindView(R.id.welcome_dialog_view1_ll)
    AnimationRelativeLayoutLeft page1to2Rl;
    @BindView(R.id.welcome_dialog_view3_rl)
    AnimationRelativeLayoutRight page3Rl;
    @BindView(R.id.welcome_dialog_text1_tv)
    LightTextView text1to2Tv;
    @BindView(R.id.welcome_dialog_text3_tv)
    LightTextView text3Tv;
    @BindView(R.id.welcome_dialog_next_ib)
    ImageButton nextBtn;
    @BindView(R.id.welcome_dialog_answers_ll)
    LinearLayout answersLl;

    public static WelcomeDialogFragment newInstance(Context ctx) {
        WelcomeDialogFragment dialog = new WelcomeDialogFragment();
        dialog.ctx = ctx;
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        return dialog;
    }

    /**
     * Taps on the root act only on the last page; earlier taps do nothing, so the user must answer
     * or press Next.
     */
    @OnClick(R.id.welcome_dialog_rl)
    public void clickAnywhere() {
        if (counter == 2) {
            dismiss();
            ((MainActivity) getActivity()).playHardWelcome();
        }
    }

    @OnClick(R.id.welcome_dialog_answer1_btn)
    public void onAnswer1() {
        // Dismissal, with its welcome flag and prepareGoogle call, completes before learnWelcome
        // starts.
        dismiss();
        ((MainActivity) getActivity()).learnWelcome();
    }

    @OnClick(R.id.welcome_dialog_answer2_btn)
    public void onAnswer2() {
        dismiss();
        ((MainActivity) getActivity()).playWelcome();
    }
    @OnClick(R.id.welcome_dialog_answer3_btn)
    public void onAnswer3() {
        onNext();
    }

    @OnClick(R.id.welcome_dialog_next_ib)
    public void onNext() {
        ++counter;
        setupView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_welcome_pianotiles, container, false);
        ButterKnife.bind(this, view);

        // requestFeature must run before the window's content is set, which DialogFragment does
        // after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        ((MainActivity) getActivity()).setActiveDialog(this);
        setupView();
        return view;
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Any pause ends the welcome and, through dismiss(), marks it shown.
     */
    @Override
    public void onPause() {
        super.onPause();
        dismiss();
    }

    @Override
    public void dismiss() {
        // The session and achievement updates use ctx and run before super.dismiss() closes the
        // dialog.
        Session.getInstance(ctx).setWelcomeDialogShow();
        if (getActivity() != null)
            ((MainActivity) getActivity()).setActiveDialog(null);
        AchievementSession.getInstance(ctx).setAchievement(false, 45);
        ((MainActivity) getActivity()).prepareGoogle();
        super.dismiss();
    }

    private void setupView() {
        // Case 0 slides page one in. Case 1 keeps the same container, fades the second text and
        // the answers in over one second, and fades Next out, setting it INVISIBLE when the fade
        // ends so it stops taking taps. Case 2 hides page one and shows page three. Values above 2
        // match no case and change nothing.
        switch (counter) {
            case 0:
                page1to2Rl.show(true);
                break;
            case 1:
                answersLl.setAlpha(0.0f);
                answersLl.setVisibility(View.VISIBLE);
                text1to2Tv.setAlpha(0.0f);
                text1to2Tv.setText(ctx.getString(R.string.welcome2));
                text1to2Tv.animate().alpha(1.0f).setDuration(1000);
                answersLl.animate().alpha(1.0f).setDuration(1000);
                nextBtn.animate().setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        nextBtn.setVisibility(View.INVISIBLE);
                    }
                }).alpha(0.0f).setDuration(1000);
                break;
            case 2:
                page1to2Rl.hide(true);
                page3Rl.show(true);
                break;
        }
    }


    @Override
    public void onActivityCreated(Bundle bundle) {
        // Without a dialog, turning off showsDialog before super makes the base class treat this
        // as a plain fragment rather than attach the view to a dialog.
        if (getDialog() == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(bundle);
    }
}
