/*
 * Shows a frameless dialog that asks the user to rate the app and records which way the user
 * leaves it. Each of the three buttons, and the back key, sends an analytics event tagged with the
 * category chosen in newInstance and then dismisses the dialog. "Rate" and "never" also turn off
 * further rating prompts in the Session, and "rate" then opens the app's store page. onCreate must
 * set up the session and tracker before any handler runs, because the handlers use them without
 * null checks. Tearing down the view always marks the rating as shown, whichever way the dialog
 * was closed.
 */
package com.FenmeTix.rating;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.FenmeTix.R;
import com.FenmeTix.preferences.Session;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import timber.log.Timber;

public class RateUsDialog extends DialogFragment {
    private String category;
    @BindView(R.id.rate_us_dialog_thank_you) TextView infoTv;
    private Session session;
    private Context context;
    private Tracker tracker;
    

    /**
     * Sends the event and dismisses before opening the store; an IllegalStateException from any
     * step is logged instead of crashing, and the steps after the throwing one are skipped.
     */
    @OnClick(R.id.rate_us_dialog_rate_button)
    public void onRateUsButtonClicked() {
        try {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction("RateNow")
                    .build());
            dismiss();
            session.setShowRating(false);
            openMarket();

        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    private void openMarket() {
        // Builds the store link from this app's own package name, so the same code works for any
        // build that has its own package.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page out of the back stack once left, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in a separate task from the app.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // no market app installed, open the store page in a browser
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));}
    }

    /**
     * Unlike the other two buttons, this leaves the Session's show-rating flag unchanged.
     */
    @OnClick(R.id.rate_us_dialog_later_button)
    public void onLaterButtonClicked() {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction("RateLater")
                .build());
        dismiss();

    }

    /**
     * Same as the rate button, but it does not open the store.
     */
    @OnClick(R.id.rate_us_dialog_never_button)
    public void onNeverButtonClicked() {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction("RateNever")
                .build());
        dismiss();
        session.setShowRating(false);

    }

    /**
     * The category is set here, and kept across a recreation by onSaveInstanceState. A RateType
     * not listed in the switch leaves it null.
     */
    public static RateUsDialog newInstance(RateType rateType) {
        RateUsDialog display = new RateUsDialog();
        // Theme 0 lets the fragment pick its default theme for this style.
        display.setStyle(STYLE_NO_FRAME, 0);
        switch (rateType) {
            case RATING_POP:
                display.category = "RatingPOP";
                break;
            case RATING_CLICK:
                display.category = "Rating Click";
                break;
            case RATING_TUTORIAL:
                display.category = "RatingTutorial";
                break;
        }
        return display;
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back on this dialog dismisses it first and then sends a "RateBack" event through the
        // fragment's tracker.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                this.dismiss();
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(category)
                        .setAction("RateBack")
                        .build());
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the framework recreates the fragment, it does not call newInstance, so the category
        // is read back from the key written in onSaveInstanceState.
        if (savedInstanceState != null) category = savedInstanceState.getString("category");
        // Kept for openMarket, which needs the package name.
        context = getActivity();
        session = Session.getInstance(context);
        session.setRateTutorial(false);
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(getContext());
        // The tracker is configured from the app_tracker XML resource.
        tracker = analytics.newTracker(R.xml.app_tracker);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("category", category);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rate_us, container, false);
        // Binds infoTv and the three click handlers through RateUsDialog_ViewBinding; the returned
        // Unbinder is not kept.
        ButterKnife.bind(this, view);
        // Window features must be requested before content is set, which the DialogFragment does
        // after this method returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs on every view teardown, including one caused by recreation.
        session.setRatingWasShown(true);
    }
}
