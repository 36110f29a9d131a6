/*
 * Shows a frameless, full-screen welcome dialog whose three pages are picked by a counter: 0 is
 * the first, 1 the second, 2 the third. onNext and the third answer advance the counter. The first
 * two answers hand the choice to PianoActivity's learnWelcome or playWelcome, and on the third
 * page a tap on the root calls playHardWelcome. The dialog registers itself as the activity's
 * active dialog when its view is created, and on dismiss it clears that and calls the activity's
 * prepareGoogle.
 */
package com.FenmeTix.activities.piano;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.FenmeTix.R;

public class WelcomeDialogFragment extends DialogFragment {

    @BindView(R.id.welcome_dialog_view1_ll)
    LinearLayout firstViewLl;
    @BindView(R.id.welcome_dialog_view2_ll)
    LinearLayout secondViewLl;
    @BindView(R.id.welcome_dialog_view3_rl)
    RelativeLayout thirdViewRl;

    private Context context;
    /**
     * Page index, 0 for each new instance, never reset or decremented here. Past 2, setupView
     * matches no case and the third page stays shown.
     */
    private int     counter = 0;

    /**
     * Root taps do nothing on the first two pages; this fragment is passed so the activity can act
     * on it.
     */
    @OnClick(R.id.welcome_dialog_rl)
    public void clickAnywhere() {
        if(counter == 2) ((PianoActivity) getActivity()).playHardWelcome(this);
    }

    @OnClick(R.id.welcome_dialog_answer1)
    public void onAnswer1() {
        ((PianoActivity) getActivity()).learnWelcome(this);
    }

    @OnClick(R.id.welcome_dialog_answer2)
    public void onAnswer2() {
        ((PianoActivity) getActivity()).playWelcome(this);
    }

    /**
     * The third answer moves to the next page instead of reporting a choice to the activity.
     */
    @OnClick(R.id.welcome_dialog_answer3)
    public void onAnswer3() {
        onNext();
    }

    @OnClick(R.id.welcome_dialog_next_view1_ib)
    public void onNext() {
        counter++;
        setupView();
    }

    /**
     * Creates the dialog with STYLE_NO_FRAME and theme 0, the default theme.
     */
    public static WelcomeDialogFragment newInstance(Context context) {
        WelcomeDialogFragment dialog = new WelcomeDialogFragment();
        dialog.context = context;
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_welcome, container, false);
        ButterKnife.bind(this, view);

        // requestFeature must precede setting the content. Embedded, there is no dialog.
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(true);
        }
        ((PianoActivity) getActivity()).setActiveDialog(this);
        // Shows the page for the current counter, 0 on first creation.
        setupView();
        return view;
    }

    /**
     * Full-screen, transparent window so the layout's pages form the visible content; this is
     * skipped when there is no dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Pausing the activity closes the welcome dialog.
     */
    @Override
    public void onPause() {
        super.onPause();
        dismiss();
    }

    /**
     * Every dismissal, including the one from onPause, clears the activity's active dialog and
     * calls prepareGoogle before dismissing.
     */
    @Override
    public void dismiss() {
        ((PianoActivity)getActivity()).setActiveDialog(null);
        ((PianoActivity) getActivity()).prepareGoogle();
        super.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Shows exactly one of the three containers for counters 0 to 2.
     */
    private void setupView() {

        switch (counter) {
            case 0:
                firstViewLl.setVisibility(View.VISIBLE);
                secondViewLl.setVisibility(View.GONE);
                thirdViewRl.setVisibility(View.GONE);
                break;
            case 1:
                firstViewLl.setVisibility(View.GONE);
                secondViewLl.setVisibility(View.VISIBLE);
                thirdViewRl.setVisibility(View.GONE);
                break;
            case 2:
                firstViewLl.setVisibility(View.GONE);
                secondViewLl.setVisibility(View.GONE);
                thirdViewRl.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * With no dialog, as when embedded, showsDialog is turned off before super, so super does not
     * attach the view to a dialog.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (getDialog() == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }
}
