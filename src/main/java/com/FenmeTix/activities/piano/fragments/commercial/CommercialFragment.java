/*
 * Presents an offer screen with three actions: opening the piano-tiles screen through the
 * activity's view, opening the market page of a paid edition, and showing an interstitial ad. Once
 * that ad is closed, Global.CASH_FOR_COMMERCIAL is credited to the player's cash and the next ad
 * is requested. Creating the view sets the global back-button block, which this class lifts only
 * in the ad's close or failed callbacks. View creation also labels the reward with an inline note
 * icon and records in the session that an ad screen was shown. The context captured in onCreate
 * serves the cash, session and drawable lookups.
 */
package com.FenmeTix.activities.piano.fragments.commercial;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.FenmeTix.PianoApplication;
import com.FenmeTix.R;
import com.FenmeTix.activities.piano.PianoActivity;
import com.FenmeTix.admob.AdMobLoader;
import com.FenmeTix.globals.Global;
import com.FenmeTix.preferences.Cash;
import com.FenmeTix.preferences.Session;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import timber.log.Timber;

public class CommercialFragment extends Fragment {

    /**
     * Screen name sent to analytics tracking on each resume.
     */
    private final String COMMERCIAL_TAG = "Commercial Fragment";

    private Context context;

    @BindView(R.id.commercial_fragment_pianotiles_ll)
    View pianotilesLl;
    @BindView(R.id.commercial_fragment_notes_value_tv)
    TextView notesValueTv;

    /**
     * Hands the click to the PianoActivity's view object, so the host must be a PianoActivity.
     */
    @OnClick(R.id.commercial_fragment_pianotiles_ll)
    public void onPianoTiles() {
        ((PianoActivity)getActivity()).getPianoActivityView().onPianoTiles();
    }

    @OnClick(R.id.commercial_fragment_pro_ll)
    public void onPro() {
        // Needs an app that handles market URIs. If none is found, the fallback below opens the
        // web store page for this app's own package in a browser and logs the exception.
        Uri uri = Uri.parse("market://details?id=com.FenmeTix.classicNoAd.pro");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // With NO_HISTORY, the opened activity is not kept once the user navigates away from it.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
            Timber.e(e);
        }
    }

    @OnClick(R.id.commercial_fragment_open_ad_btn)
    public void onOpenAdBtnClick() {
        InterstitialAd ad = AdMobLoader.getInstance().getInterstitialAd();
        // When the loader has no ad, the click does nothing and back stays as it was.
        if (ad != null) {
            // Back is blocked while the ad is up; the two callbacks below unblock it.
            Global.BACK_BUTTON_BLOCKED = true;
            ad.show();
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // The reward is granted on close, not on show. A fresh ad is then requested so
                    // that a later click has one to show.
                    Cash.getInstance(context).addCash(Global.CASH_FOR_COMMERCIAL);
                    AdMobLoader.getInstance().requestInterstitialAd(false);
                    Global.BACK_BUTTON_BLOCKED = false;
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    Global.BACK_BUTTON_BLOCKED = false;
                    super.onAdFailedToLoad(i);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once here, as the hosting activity, for use by the view setup and the ad
        // callbacks.
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set as soon as the view is built, so back is blocked from the moment the screen appears,
        // not only while an ad plays.
        Global.BACK_BUTTON_BLOCKED = true;

        View view = inflater.inflate(R.layout.fragment_commercial, container, false);
        ButterKnife.bind(this, view);

        // Show the reward value followed by a note icon
        Drawable note = context.getResources().getDrawable(R.drawable.cash_note);
        // The icon is scaled to a square one text line high, so it sits in line with the digits.
        note.setBounds(0, 0, notesValueTv.getLineHeight(), notesValueTv.getLineHeight());
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(String.valueOf(Global.CASH_FOR_COMMERCIAL));
        ssb.append("  ");
        // For example, a reward of 50 gives "50" plus two spaces, length 4. The span covers
        // indexes 2 to 3, so the first space is drawn as the icon and the second stays a gap.
        ssb.setSpan(new ImageSpan(note, ImageSpan.ALIGN_BASELINE), ssb.length() - 2,
                ssb.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        notesValueTv.setText(ssb);

        // Recorded every time the view is created, whether or not the ad button is pressed.
        Session.getInstance(context).setAdWasShown(true);
        pianotilesLl.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracked on every resume, so returning to this screen counts again.
        PianoApplication.getInstance().trackScreenView(COMMERCIAL_TAG);
    }
}
