/*
 * Shows the end-of-game result as a full-screen, frameless dialog and applies the round's rewards.
 * When the view is created, it turns the raw score into note cash and XP, shows both, and animates
 * a level bonus. Dismissal does its main work only once, guarded by the dismissed flag: it grants
 * play XP, checks achievements, records the score on the local leaderboard and through
 * MainActivity, and pops the back stack. The four buttons return to the menu through DialogLayout,
 * open the leaderboard, or restart the GameFragment tagged "1004". The host must be a
 * MainActivity, since ctx and getActivity() are cast to it throughout.
 */
package com.FenmeTix.classicNoAd.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.FenmeTix.classicNoAd.MainActivity;
import com.FenmeTix.classicNoAd.R;
import com.FenmeTix.classicNoAd.fragments.GameFragment;
import com.FenmeTix.classicNoAd.preferences.Session;
import com.FenmeTix.classicNoAd.preferences.achievements.AchievementSession;
import com.FenmeTix.classicNoAd.preferences.cash.NoteCash;
import com.FenmeTix.classicNoAd.preferences.constants.Flags;
import com.FenmeTix.classicNoAd.preferences.dailyReward.DailyRewardSession;
import com.FenmeTix.classicNoAd.preferences.leaderboard.CustomLeaderboardScore;
import com.FenmeTix.classicNoAd.preferences.leaderboard.Leaderboard;
import com.FenmeTix.classicNoAd.preferences.level.LevelSession;
import com.FenmeTix.preferences.achievements.XPConstants;
import com.FenmeTix.classicNoAd.views.DialogLayout;
import com.FenmeTix.classicNoAd.views.LightTextView;

/**
 * A simple {@link DialogFragment} subclass.
 */
public class ResultDialogFragment extends DialogFragment {

    /**
     * Milliseconds the level-bonus row stays visible after the points animation ends, before it is
     * set to GONE.
     */
    private static final long WAIT_TIME = 2000;
    /**
     * Set only by newInstance, together with score, maxScore and achievementId; none of them is
     * written to the arguments Bundle. ctx is the hosting Activity and is cast to MainActivity
     * wherever it is used.
     */
    Context ctx;
    int score;
    int maxScore;
    /**
     * Achievement to announce after dismissal; checkXp shows nothing for 0.
     */
    int achievementId;
    /**
     * Lets the reward and submission part of dismiss() run once per instance, while
     * super.dismiss() still runs on every call.
     */
    private boolean dismissed;

    @BindView(R.id.dialog_fragment_result_score_value_tv)
    LightTextView scoreTv;
    @BindView(R.id.dialog_fragment_result_points_value_tv)
    LightTextView pointsTv;
    @BindView(R.id.dialog_result_layout)
    DialogLayout layout;
    @BindView(R.id.dialog_fragment_result_content_ll)
    LinearLayout contentLl;
    @BindView(R.id.dialog_fragment_result_multiplier_tv)
    TextView multiplierTv;
    @BindView(R.id.dialog_fragment_multiplier_ll)
    LinearLayout multiplierLl;

    /**
     * Theme 0 leaves the theme choice to DialogFragment for the STYLE_NO_FRAME style.
     */
    public static ResultDialogFragment newInstance(Context ctx, int score, int maxScore, int achievementId) {
        ResultDialogFragment dialog = new ResultDialogFragment();
        dialog.ctx = ctx;
        dialog.score = score;
        dialog.maxScore = maxScore;
        dialog.achievementId = achievementId;
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        return dialog;
    }

    /**
     * Back and close share one path: backToMenu hands this fragment and ctx to
     * DialogLayout.hideAndBackToMenu.
     */
    @OnClick(R.id.dialog_fragment_result_back_ib)
    public void onBack() {
        backToMenu();
    }

    @OnClick(R.id.dialog_fragment_result_close_ib)
    public void onClose() {
        backToMenu();
    }

    /**
     * dismiss() already pops one back-stack entry when attached, so the pop below removes a
     * further entry. An IllegalStateException, which fragment transactions throw after state is
     * saved, is logged and skips the remaining steps.
     */
    @OnClick(R.id.dialog_fragment_result_leaderboard_ib)
    public void onLeaderboard() {
        try {

            dismiss();
            getActivity().getSupportFragmentManager().popBackStack();
            // Posted, so the leaderboard comes after the pop that showAd() adds on dismissal.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) ctx).switchToFragment(1003, null);
                }
            });
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the game by tag "1004" after dismissal. A missing fragment (null dereference) or one
     * of another type (failed cast) is caught and logged, and nothing restarts.
     */
    @OnClick(R.id.dialog_fragment_result_again_ib)
    public void onAgain() {
        dismiss();
        try {
            GameFragment gf = (GameFragment)
                    ((MainActivity) ctx).getSupportFragmentManager().findFragmentByTag("1004");
            gf.playAgain();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each creation of the view credits cash and XP through setupView, so these rewards follow
     * view creation and not dismissal.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_result, container, false);
        ButterKnife.bind(this, view);

        // requestFeature must run before the window's content is set, which DialogFragment does
        // only after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        ((MainActivity) getActivity()).setActiveDialog(this);
        setupView();
        layout.show();
        // Clears the shared static flag once the result dialog is up.
        Flags.BACK_BUTTON_BLOCKED = false;
        return view;
    }

    /**
     * Any pause of the host, such as leaving the app, ends the dialog and so triggers the
     * dismissal rewards and score submission.
     */
    @Override
    public void onPause() {
        super.onPause();
        dismiss();
    }

    @Override
    public void onLowMemory() {
        // System.gc() only requests a collection, which the runtime may ignore.
        System.gc();
        super.onLowMemory();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full-screen size and a transparent window background leave only the layout's own
            // drawing visible.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void backToMenu() {
        layout.hideAndBackToMenu(this, ctx);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // onPause passes through here again when the dismissal removes this fragment.
        if (dismissed) return;
        dismissed = true;
        // Only the active-dialog slot depends on being attached; the steps below go through ctx,
        // which stays set after detachment.
        if (getActivity() != null)
            ((MainActivity) getActivity()).setActiveDialog(null);
        checkXp();
        try {
            // A NullPointerException during recording, for example from a null username in
            // getName, is logged and skips the remaining steps, including the back-stack pop.
            Leaderboard.getInstance(getContext()).addToLeaderboard(new CustomLeaderboardScore(getName(), getScore(), null));
            ((MainActivity) ctx).submitScore(score);
            if (getActivity() != null)
                ((MainActivity) ctx).getSupportFragmentManager().popBackStack();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Play XP comes from score/100.0 as a double; for example, 450 gives 4.5 before
     * XPConstants.getPlayXP converts it. The three achievement checks run in fixed order. An
     * achievement dialog tagged "2003" is then shown on the same manager when achievementId is
     * non-zero.
     */
    private void checkXp() {

        LevelSession.getInstance(getContext()).increaseXP(XPConstants.getPlayXP(score / 100.0));
        AchievementSession.getInstance(ctx).checkTap();
        AchievementSession.getInstance(ctx).checkCompleted();
        AchievementSession.getInstance(ctx).checkBonus();

        if (achievementId != 0)
            AchievementDialogFragment.newInstance(ctx, achievementId).show(((MainActivity) ctx).getSupportFragmentManager(), "2003");

    }

    /**
     * With score 400 and daily multiplier 2, mScore = (int)(400 * 0.25) = 100, so 200 note cash is
     * shown and credited. The cast drops fractions, so 403 also gives 100.
     */
    private void setupView() {

        int mScore = (int) (score * ((double) 1 / (double) 4));
        int scoreMult = mScore * DailyRewardSession.getInstance(ctx).getMultiplier();
        scoreTv.setText("" + scoreMult);
        NoteCash.getInstance(ctx).addNoteCash(scoreMult);
        LevelSession.getInstance(ctx).increaseXP(preparePoints());
        pointsTv.setText("" + score);
        setupMultiplier();

    }

    private void setupMultiplier() {
        multiplierTv.setText("LEVEL " + LevelSession.getInstance(ctx).getLevel() + " BONUS");
        multiplierLl.setVisibility(View.VISIBLE);
        startAnimation();
    }

    /**
     * pointsTv runs score_anim and swaps its text to the level-boosted total as the animation
     * starts. multiplierTv is given the same Animation object. Any exception, such as a missing
     * resource, is only logged.
     */
    private void startAnimation() {

        try {
            Animation anim1 = AnimationUtils.loadAnimation(ctx, R.anim.score_anim);
            anim1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    pointsTv.setText("" + getScore());
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            multiplierLl.setVisibility(View.GONE);
                        }
                    }, WAIT_TIME);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            pointsTv.startAnimation(anim1);
            multiplierTv.setAnimation(anim1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Adds a quarter of the score per level: score 400 at level 3 gives 400 + 100 * 3 = 700. The
     * sum is computed as a double and truncated once at the end.
     */
    private int getScore() {

        return (int) (score + (score * ((double) 1 / (double) 4)  * LevelSession.getInstance(ctx).getLevel()));

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inside this anonymous Dialog, the unqualified dismiss() resolves to Dialog.dismiss(),
        // not the fragment's override. A back press therefore skips the XP, leaderboard and
        // once-only logic, while getActivity() still resolves to the fragment's method.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
                if (getActivity() != null) {
                    ((MainActivity) ctx).getSupportFragmentManager().popBackStack();
                }
            }
        };
    }

    /**
     * maxScore is tripled in place before dividing. With score 400 and maxScore 100: 400 / 300 *
     * 150 = 200. The division is in double, so maxScore 0 does not throw: a positive score gives
     * Infinity, cast to Integer.MAX_VALUE, and score 0 gives NaN, cast to 0.
     */
    private int preparePoints() {

        maxScore = maxScore * 3;
        return (int) (((double) score/ (double) maxScore) * 150);
    }

    /**
     * Keeps only the text before the first space, so a two-word username contributes just its
     * first word.
     */
    public String getName() {
        return (Session.getInstance(ctx).getUsername().contains(" ") ? Session.getInstance(ctx).getUsername().split(" ")[0] : Session.getInstance(ctx).getUsername());
    }

    /**
     * Runs on every dismissal of the underlying dialog, including the back-press path, and asks
     * MainActivity for an ad while attached.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() != null)
            ((MainActivity) getActivity()).showAd();
    }
}
