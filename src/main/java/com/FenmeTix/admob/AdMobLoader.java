/*
 * Holds one banner view and one interstitial ad, created by newInstance and reached afterwards
 * through getInstance. The constructor starts loading both and backdates the last-show time so an
 * interstitial may show at once. Callers check isInterstitialLoaded, then call getInterstitialAd,
 * which enforces a minimum gap between shows, logs analytics events and restarts the gap on
 * success.
 */
package com.FenmeTix.admob;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.FenmeTix.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AdMobLoader {

    private AdView adViewBanner;
    private InterstitialAd interstitialAd;
    private AdRequest adRequest, inadRequest;

    private long lastInterstitialRequest;
    private Context context;
    private static AdMobLoader instance;

    public static final int INTERSTITIAL_INACTIVITY_MINIMUM = 12000;
    public static final int INTERSTITIAL_REREQUEST_DELAY = 110000;//----------------------------------- Minimal delay between shown interstitial ads

    private static final String FIRST_REQUEST = "FIRST_REQUEST";
    private static final String REUEST_CATEGORY = "REQUEST";
    /**
     * Wait before retrying a failed banner load, in milliseconds: 110000 ms is 110 seconds.
     */
    private static final int AFTER_FAIL_DELAY = 110000;

    private AdMobLoader(Context c){
        context = c;
        requestBannerAds();
        requestInterstitialAd(true);
        // Backdating by the full delay lets the gap check pass once 1 ms has elapsed: elapsed +
        // 110000 > 110000.
        lastInterstitialRequest = System.currentTimeMillis() - INTERSTITIAL_REREQUEST_DELAY;
    }

    /**
     * Replaces any earlier instance, so getInstance returns null until this runs and the newest
     * one afterward; each call also reloads both ads and sends an analytics event.
     */
    public static AdMobLoader newInstance(Context c){
        instance = null;
        instance = new AdMobLoader(c);

        Tracker mTracker = GoogleAnalytics.getInstance(c).newTracker(R.xml.app_tracker);
        HitBuilders.EventBuilder events = new HitBuilders.EventBuilder().setCategory(REUEST_CATEGORY).setAction(FIRST_REQUEST);
        mTracker.send(events.build());

        return instance;
    }

    public static AdMobLoader getInstance(){
        return instance;
    }

    private void requestBannerAds(){
        adViewBanner = new AdView(context);
        adViewBanner.setAdSize(AdSize.BANNER);
        adViewBanner.setAdUnitId(context.getString(R.string.ADMOB_BANNER_ID));

        adViewBanner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // The listener stays on the same AdView, so a failed retry calls this method again
                // and schedules another retry.
                Handler mHandler = new Handler();
                // retry the banner request after a delay
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adRequest = new AdRequest.Builder().build();
                        adViewBanner.loadAd(adRequest);
                    }
                }, AFTER_FAIL_DELAY);
            }
        });

        adRequest = new AdRequest.Builder().build();
        // A RuntimeException from this first load is swallowed, so the constructor still goes on
        // to request the interstitial.
        try {
            adViewBanner.loadAd(adRequest);
        }
        catch (RuntimeException e){}
    }

    /**
     * Each call discards the previous InterstitialAd object and starts loading a new one, so an ad
     * loaded earlier is no longer returned by getInterstitialAd.
     */
    public void requestInterstitialAd(boolean isFirstRequest){
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.ADMOB_FULL_ID));
        inadRequest = new AdRequest.Builder().build();
        if(!isFirstRequest)
            GoogleAnalytics.getInstance(context).newTracker(R.xml.app_tracker)
                    .send(new HitBuilders.EventBuilder().setCategory(REUEST_CATEGORY).setAction(FIRST_REQUEST).build());
        interstitialAd.loadAd(inadRequest);
    }

    public void loadAdBanner(RelativeLayout layAd){
        // A view can have only one parent, so the shared banner is detached from its previous
        // layout before being added to layAd.
        if (adViewBanner.getParent() != null) {
            ((ViewGroup) adViewBanner.getParent()).removeView(adViewBanner);
        }
        layAd.addView(adViewBanner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public boolean isInterstitialLoaded(){
        // Applies the same two conditions as getInterstitialAd but logs nothing and leaves the
        // timer alone.
        return interstitialAd.isLoaded() && System.currentTimeMillis() - lastInterstitialRequest > INTERSTITIAL_REREQUEST_DELAY;
    }

    public InterstitialAd getInterstitialAd(){
        final String CATEGORY_TAG = "Category: AD";
        final String SUCCESS_TAG = "FullInPianoShow";
        final String ERROR_TAG = "FullInPianoNoAd";

        // Example: after a show at time t, a call at t + 60000 gives 60000, not above 110000, so
        // null returns with no event logged. Past the gap, an unloaded ad logs the no-ad event and
        // also returns null.
        if(System.currentTimeMillis() - lastInterstitialRequest > INTERSTITIAL_REREQUEST_DELAY){
            if(interstitialAd.isLoaded()) {
                Tracker mTracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.app_tracker);
                HitBuilders.EventBuilder events = new HitBuilders.EventBuilder().setCategory(CATEGORY_TAG).setAction(SUCCESS_TAG);
                mTracker.send(events.build());
                lastInterstitialRequest = System.currentTimeMillis();
                return interstitialAd;
            }
            else{
                Tracker mTracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.app_tracker);
                HitBuilders.EventBuilder events = new HitBuilders.EventBuilder().setCategory(CATEGORY_TAG).setAction(ERROR_TAG);
                mTracker.send(events.build());
            }
        }
        return null;
    }


}
