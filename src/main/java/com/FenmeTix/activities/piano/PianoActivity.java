/*
 * Runs the piano screen: it sets up the keyboard, records key presses, plays a looping background
 * track the user picks, and swaps overlay fragments (player, pickers, credits, ad, achievements)
 * into one container. The field fragment holds the current overlay, temporaryFragment holds the
 * overlay to bring back after an ad, and buttonClicked stops a second switch until the overlay
 * closes. Play time is credited to the achievements session in whole seconds, measured between
 * nanoTime marks in timer. While the activity is resumed, a 12-second timer may open a rating
 * prompt or an interstitial ad once the user has been idle long enough. onCreate must build the
 * view before injection and sessions, because both read its fields.
 */
package com.FenmeTix.activities.piano;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.FenmeTix.R;
import com.FenmeTix.VersionSettings;
import com.FenmeTix.activities.modes.learningmode.LearningModeActivity;
import com.FenmeTix.activities.modes.playmode.PlayModeActivity;
import com.FenmeTix.activities.piano.fragments.achievements.AchievementDialogFragment;
import com.FenmeTix.activities.piano.fragments.achievements.AchievementsFragment;
import com.FenmeTix.activities.piano.fragments.achievements.LevelDialogFragment;
import com.FenmeTix.activities.piano.fragments.commercial.CommercialFragment;
import com.FenmeTix.activities.piano.fragments.credits.CreditsFragment;
import com.FenmeTix.activities.piano.fragments.pickbackgroundmusic.PickBackgroundMusicFragment;
import com.FenmeTix.activities.piano.fragments.pickinstrument.PickInstrumentFragment;
import com.FenmeTix.activities.piano.fragments.picksong.PickSongFragment;
import com.FenmeTix.activities.piano.fragments.playbackplayer.PlaybackPlayerFragment;
import com.FenmeTix.admob.AdMobLoader;
import com.FenmeTix.classicNoAd.utils.SharedPrefsProvider;
import com.FenmeTix.dagger.di.activities.DaggerPianoActivityComponent;
import com.FenmeTix.dagger.di.activities.PianoActivityComponent;
import com.FenmeTix.dagger.di.activities.PianoActivityModule;
import com.FenmeTix.globals.Global;
import com.FenmeTix.keyboard.Keyboard;
import com.FenmeTix.keyboard.utils.KeyboardUtil;
import com.FenmeTix.notification.NotifyReceiver;
import com.FenmeTix.preferences.Session;
import com.FenmeTix.preferences.achievements.AchievementsSession;
import com.FenmeTix.preferences.achievements.LevelSession;
import com.FenmeTix.rating.RateUsDialog;
import com.FenmeTix.recording.Recorder;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Main Piano activity on which music is providing
 *
 */
public class PianoActivity extends FragmentActivity
        implements GoogleApiClient.OnConnectionFailedListener,
        Keyboard.KeyboardListener, PickInstrumentFragment
        .Listener, PickBackgroundMusicFragment.Listener,
        GoogleApiClient.ConnectionCallbacks {
    // Request codes
    private final int PLUS_ONE_REQUEST_CODE = 0;
    /**
     * Passed with PLUS_ONE_REQUEST_CODE to the plus-one button each time the activity resumes.
     */
    private final String URL =
            "https://play.google.com/store/apps/details?id=com" +
                    ".FenmeTix.classicNoAd";
    /**
     * Names of the private preference files that back the level session and the achievements
     * session.
     */
    private final String SESSION_LEVEL = "levelSession";
    private final String SESSION = "achievementsUnlockedSession";
    // CONSTANTS
    private final float BACKGROUND_VOLUME = 0.6f;
    /**
     * Injected fields stay null until initializeInjections runs in onCreate, so nothing before
     * that call may use recorder, formatter, volumeManager or fragmentManager.
     */
    @Inject
    Recorder recorder;
    @Inject
    Calendar calendar;
    @Inject
    SimpleDateFormat formatter;
    @Inject
    AudioManager volumeManager;
    @Inject
    FragmentManager fragmentManager;
    // INTERFACES
    private GoogleApiClient googleApiClient;
    // VIEW VARIABLES
    private PianoActivityView pianoActivityView;
    // OPERATIONAL VARIABLES
    private Fragment fragment, temporaryFragment;
    /**
     * timer is the nanoTime of the last play-time credit and endTimer the mark taken at the next
     * one; their difference in whole seconds goes to the achievements timer.
     */
    private long timer, endTimer;
    /**
     * Kept in a field so closeStream can close it in onBackgroundMusicPicked's finally block even
     * when preparing the player throws.
     */
    private FileInputStream fileInputStream;
    /**
     * While non-null, adCanBeDisplayed returns false, and changeFragment dismisses this dialog
     * before committing a new overlay.
     */
    private DialogFragment activeDialog = null;

    // TIME VARIABLES
    public boolean buttonClicked;
    /**
     * Null until the first track is picked. Pause and fragment switches only stop and reset it; it
     * is released only when a new track replaces it.
     */
    MediaPlayer backgroundMP;
    private Timer inactivityTimer;
    /**
     * True between onPause and onResume; a track picked in that window is ignored.
     */
    private boolean isPaused;
    /**
     * Wall-clock milliseconds of the last touch. It is zero until the first interaction, so before
     * then the idle check measures from the epoch.
     */
    private long lastActivityTime;
    /**
     * Created when the activity is constructed, which happens on the main thread, so runnables
     * posted from the timer thread run on the UI thread.
     */
    private Handler handler = new Handler();
    // DAGGER
    private PianoActivityComponent component;

    /**
     * Activity Android method for creating new Activity
     *
     * @param savedInstanceState bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the first play-time interval at creation, so the first credit covers time since
        // launch.
        timer = System.nanoTime();
        initializeView();
        // Neither layout inflated: the activity is finishing and has no views to set up.
        if (pianoActivityView == null) return;
        initializeInjections();
        initializeSessions();
        pianoActivityView.setupKeyboard();
        // Schedules the daily reminder broadcast before the welcome or Google setup.
        startNotificationService();
        openPianoTilesOrLoadGoogle();
    }

    /**
     * On the first launch the welcome dialog shows and the flag is cleared, so googleApiClient
     * stays null until a later launch takes the else branch and builds it. The piano-tiles check
     * runs either way. onResume clears its flag only after this read.
     */
    private void openPianoTilesOrLoadGoogle() {
        if (Session.getInstance(PianoActivity.this).getWelcome()) {
            WelcomeDialogFragment
                    .newInstance(PianoActivity.this)
                    .show(getSupportFragmentManager(), "WelcomeDialog");
            Session.getInstance(PianoActivity.this).setWelcome(false);
        } else {
            prepareGoogle();
        }
        if (com.FenmeTix.classicNoAd.preferences.Session.getInstance
                (PianoActivity.this).getStartFromPianotiles()) {
            pianoActivityView.onPianoTiles();
        }
    }

    /**
     * Inflates the main layout. If that throws, it tries the fallback layout, and if that also
     * throws the activity finishes with pianoActivityView still null.
     */
    private void initializeView() {
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        try {
            View view = inflater.inflate(R.layout.activity_piano, null);
            setContentView(view);
            pianoActivityView = new PianoActivityView(PianoActivity.this, view);
        } catch (Exception e) {
            Timber.e(e);
            loadAlternativeLayout(inflater);
        }

        // The window flags are applied even on the fallback or finishing paths.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (pianoActivityView == null) return;
        // Buttons and version info are set up only once a layout has been bound.
        pianoActivityView.prepareButtons();
        pianoActivityView.setupVersion();
    }

    /**
     * Creates the two session singletons that onResume and the key handlers later get through
     * getInstance(), so this must run before the first resume. The level session also gets the
     * progress bar, progress text and level label to update.
     */
    private void initializeSessions() {
        AchievementsSession
                .newInstance(pianoActivityView.explLl,
                        getSharedPreferences(SESSION,
                                MODE_PRIVATE), PianoActivity.this);
        LevelSession
                .newInstance(pianoActivityView.explLl,
                        getSharedPreferences(SESSION_LEVEL, MODE_PRIVATE),
                        getResources().getString(R.string.level_text), this)
                .setProgressBar(pianoActivityView.levelProgressBar,
                        pianoActivityView.levelProgressTv,
                        pianoActivityView.levelTv);
    }

    private void loadAlternativeLayout(LayoutInflater inflater) {
        try {
            View view = inflater.inflate(
                    R.layout.activity_piano_without_google, null);
            setContentView(view);
            pianoActivityView = new PianoActivityView(PianoActivity
                    .this, view);
        } catch (Exception e) {
            Timber.e(e);
            finish();
        }
    }


    /**
     * Activity Android method called when the activity comes to the foreground
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Clears the start-from-piano-tiles flag after openPianoTilesOrLoadGoogle has read it, so
        // it affects only the launch that set it.
        com.FenmeTix.classicNoAd.preferences.Session
                .getInstance(PianoActivity.this)
                .setStartFromPianoTiles(false);
        AchievementsSession.getInstance().checkLearnProgress();
        AchievementsSession.getInstance().checkPlayProgress();
        // A failure here is only logged, so a missing or broken plus-one button does not stop the
        // resume.
        try {
            pianoActivityView.plusOneButton.initialize(URL,
                    PLUS_ONE_REQUEST_CODE);
        } catch (Exception e) {
            Timber.e(e);
        }
        isPaused = false;
        // Load the ad banner
        AdMobLoader.getInstance()
                .loadAdBanner(pianoActivityView.admobRl);
        // Restarts the inactivity timer that onPause cancelled.
        startInactivityTimer();
        reinitializeKeyboard();
    }

    /**
     * Restarts the sound only when a keyboard with a loaded instrument exists and no overlay is on
     * the back stack, so an open overlay keeps the keyboard silent.
     */
    private void reinitializeKeyboard() {
        if (pianoActivityView.defaultKeyboard != null &&
                pianoActivityView.defaultKeyboard.getInstrument() != null &&
                fragmentManager.getBackStackEntryCount() == 0)
            pianoActivityView.defaultKeyboard.startInstrument();
    }

    /**
     * Hides the explanation layout, then shows the achievement dialog if a last achievement is
     * stored and its flag is set, and the level dialog if its flag is set; both can open together.
     */
    public void checkDialogs() {
        pianoActivityView.explLl.setVisibility(View.GONE);
        if (Global.LAST_ACHIEVEMENT != null && Global.ACHIEVEMENT_DIALOG) {
            AchievementDialogFragment
                    .newInstance(PianoActivity.this)
                    .show(getSupportFragmentManager(), "AchievementDialog");
        }
        if (Global.LEVEL_DIALOG) {
            LevelDialogFragment
                    .newInstance(PianoActivity.this)
                    .show(getSupportFragmentManager(), "LevelDialog");
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // If ad handling throws, the activity finishes and starts a fresh instance of itself.
        try {
            handleAds();
        } catch (Exception e) {
            Timber.e(e);
            finish();
            startActivity(new Intent(PianoActivity.this, PianoActivity.class));
        }

    }

    /**
     * With the ad fragment current on resume, the ad is treated as closed. With any other overlay
     * current, an interstitial is tried. With no overlay, nothing happens.
     */
    private void handleAds() {
        if (fragment != null) {
            if (fragment.getClass() == CommercialFragment.class) {
                onAdClosed();
            } else {
                openInterstitialAdIfAvailable();
            }

        }
    }

    /**
     * When activity is stopping, the Google API client is disconnected
     */
    @Override
    protected void onStop() {
        super.onStop();
        // The client is null on the first launch, when the welcome dialog was shown instead of
        // building it.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set first so a background track picked after this point is ignored.
        isPaused = true;
        // The icon is reset only when the button view is an ImageButton.
        if (pianoActivityView.backgroundMusicBtn instanceof ImageButton) {
            Picasso.with(PianoActivity.this)
                    .load(R.drawable.backgroundmusic)
                    .placeholder(R.drawable.backgroundmusic)
                    .into((ImageButton) pianoActivityView.backgroundMusicBtn);
        }
        if (pianoActivityView.defaultKeyboard != null) {
            pianoActivityView.defaultKeyboard.stopInstrument();
        }
        // An active recording is stopped by toggling it, so the recording does not keep running
        // while the screen is hidden.
        if (recorder.isRecording()) {
            pianoActivityView.toggleRecording();
        }
        if (backgroundMP != null && backgroundMP.isPlaying()) {
            // stop followed by reset returns the player to its idle state; it stays allocated
            // until the next pick releases it.
            backgroundMP.stop();
            backgroundMP.reset();
        }
        stopInactivityTimer();
    }

    /**
     * Method which handles when volume button is pressed on tablet.
     * Volume up/down adjusts the music stream volume.
     *
     * @param keyCode which menuButton was pressed
     * @param event   key press event
     * @return whether the key was handled: true for the volume keys, so the system does not
     * adjust the volume a second time
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A SecurityException while handling a key falls back to the default key handling.
        try {
            return handleKeyDown(keyCode, event);
        } catch (SecurityException e) {
            Timber.e(e);
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean handleKeyDown(int keyCode, KeyEvent event) throws SecurityException {
        // Volume keys keep true so the activity consumes them. Keys the switch does not name
        // return false without calling the superclass.
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                volumeManager
                        .adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                AudioManager.ADJUST_RAISE,
                                AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                volumeManager
                        .adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                AudioManager.ADJUST_LOWER,
                                AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_BACK:
                // With the ad fragment current, back acts as the ad's open button and is handled
                // here, so the activity does not also go back.
                if (fragment != null && fragment.getClass() ==
                        CommercialFragment.class) {
                    ((CommercialFragment) fragment).onOpenAdBtnClick();
                    ret = true;
                } else {
                    ret = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

    /**
     * Implemented interface Method that starts loading an instrument
     * for the keyboard
     */
    @Override
    public void onKeyboardCreated() {
        // Loads the instrument for the default keyboard once the keyboard exists; the third loader
        // argument is null here.
        new InstrumentLoader(PianoActivity.this, pianoActivityView
                .defaultKeyboard, null)
                .execute();
    }

    /**
     * Implemented interface Method to receive information about pressed key
     * on keyboard
     *
     * @param pointer pointer which pressed the key
     * @param key     number of pressed key
     */
    @Override
    public void onKeyPressed(int pointer, int key) {
        // Each press is recorded and counted as an achievement click; a release is only recorded.
        recorder.recordPressed(pointer, key);
        AchievementsSession.getInstance().click();
    }

    /**
     * Implemented interface Method to receive information about unpressed key
     * on keyboard
     *
     * @param pointer pointer which released the key
     * @param key     number of unpressed key
     */
    @Override
    public void onKeyUnpressed(int pointer, int key) {
        recorder.recordUnpressed(pointer, key);
    }

    /**
     * Closes the picker fragment and loads the picked instrument.
     * This method is implementing PickInstrumentFragments interface
     */
    @Override
    public void onInstrumentPicked() {
        // The guard is cleared before the picker is popped so the next button press can open an
        // overlay. The instrument is then reloaded for the new choice.
        buttonClicked = false;
        fragmentManager.popBackStack();
        new InstrumentLoader(PianoActivity.this, pianoActivityView
                .defaultKeyboard, null)
                .execute();
    }

    /**
     * Closes the picker fragment and restarts the current instrument
     */
    @Override
    public void onInstrumentPickedAgain() {
        // The same instrument was picked again, so it is restarted rather than reloaded.
        buttonClicked = false;
        fragmentManager.popBackStack();
        pianoActivityView.defaultKeyboard.startInstrument();
    }

    /**
     * Creates new MediaPlayer on which file, user picked, will be set.
     * After setting this file on it, it's preparing and set on Background Music
     * of activity
     *
     * @param fileToPlay File user picked from his device
     */
    @Override
    public void onBackgroundMusicPicked(File fileToPlay) {
        // onPause has already stopped music and the timer, so a pick arriving while paused does
        // nothing.
        if (isPaused)
            return;
        pianoActivityView.initializeBackgroundMusic();
        try {
            prepareBackgroundResource(fileToPlay);
        } catch (Exception e) {
            Timber.e(e);
        } finally {
            closeStream();
        }
    }

    private void closeStream() {
        if (fileInputStream != null) {
            try {
                fileInputStream.close();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    /**
     * Opens the file, releases any previous player, then prepares synchronously on the calling
     * thread before starting. The track loops at BACKGROUND_VOLUME, 0.6, on both channels.
     */
    private void prepareBackgroundResource(File fileToPlay) throws IOException {
        fileInputStream = new FileInputStream(fileToPlay);
        // The previous track's player is released before it is replaced.
        if (backgroundMP != null) backgroundMP.release();
        backgroundMP = new MediaPlayer();
        backgroundMP.setDataSource(fileInputStream.getFD());
        backgroundMP.setAudioStreamType(AudioManager.STREAM_MUSIC);
        backgroundMP.setVolume(BACKGROUND_VOLUME, BACKGROUND_VOLUME);
        backgroundMP.setLooping(true);
        backgroundMP.prepare();
        backgroundMP.start();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // The idle check in adCanBeDisplayed is measured from this time.
        lastActivityTime = System.currentTimeMillis();
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent, so each onCreate
     * replaces the repeating daily alarm rather than adding another. The first alarm fires at the
     * injected calendar's time.
     */
    private void startNotificationService() {
        Intent notifyIntent = new Intent(PianoActivity.this, NotifyReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, notifyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.setRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * initializeTimer cancels any earlier timer first. The task first runs after 12000 ms and then
     * every 12000 ms, and each run is posted to handler so runTimer runs on the UI thread.
     */
    public void startInactivityTimer() {
        initializeTimer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        runTimer();
                    }
                });
            }
        };
        inactivityTimer.schedule(timerTask, 12000, 12000);
    }

    /**
     * Credits elapsed whole seconds and restarts the interval. Example: timer set 30.7 s earlier
     * gives delta 30.7, intValue 30, so 30 is credited and the 0.7 s is dropped. When an ad is
     * allowed, the rating prompt takes precedence over the interstitial.
     */
    private void runTimer() {
        endTimer = System.nanoTime();
        Double delta = (endTimer - timer) / 1000000000.0;
        int time = delta.intValue();
        AchievementsSession.getInstance().increaseTimer(time);
        timer = System.nanoTime();
        if (adCanBeDisplayed()) {
            if (checkIfRateUsDialogPossible()) {
                openRateUsDialogIfPossible();
            } else {
                openInterstitialAdIfAvailable();
            }
        }
    }

    /**
     * All three must hold: nothing is loading, no dialog is registered, and more than
     * INTERSTITIAL_INACTIVITY_MINIMUM milliseconds have passed since the last touch.
     */
    private boolean adCanBeDisplayed() {
        return !Global.IS_LOADING && getActiveDialog() == null &&
                System.currentTimeMillis() - lastActivityTime > AdMobLoader.INTERSTITIAL_INACTIVITY_MINIMUM;
    }

    /**
     * Cancels and drops any running timer, so restarting never leaves two timers running.
     */
    private void initializeTimer() {
        if (inactivityTimer != null) {
            inactivityTimer.cancel();
            inactivityTimer = null;
        }
        inactivityTimer = new Timer();
    }

    /**
     * Builds the component with a module bound to this activity and injects the fields, then
     * creates the shared-preferences provider singleton.
     */
    private void initializeInjections() {
        component = DaggerPianoActivityComponent.builder().pianoActivityModule
                (new PianoActivityModule(this)).build();
        component.inject(this);
        SharedPrefsProvider.getInstance(PianoActivity.this);
    }

    /**
     * A counter below 1 is incremented at most once per formatted date and returns false. A
     * counter of 1 or more is reset to 0, sets the promo text and returns true. Example: count 0
     * with a stored date that is not today becomes count 1 with today's date, giving false. The
     * next qualifying tick resets it and returns true. Later ticks that day find the date equal
     * and return false.
     */
    private boolean checkIfRateUsDialogPossible() {
        boolean ret = false;
        int ratingNumber = Session.getInstance(PianoActivity.this).getRatingNumber();
        if (ratingNumber < 1) {
            if (!Session.getInstance(PianoActivity.this).getRatingDate()
                    .equals(formatter.format(Calendar.getInstance().getTime()))) {
                ratingNumber += 1;
                Session.getInstance(PianoActivity.this).setRatingNumber(ratingNumber);
                Session.getInstance(PianoActivity.this).setRatingDate(
                        formatter.format(Calendar.getInstance()
                                .getTime()));
            }
        } else {
            Session.getInstance(PianoActivity.this).setRatingNumber(0);
            Session.getInstance(PianoActivity.this).setPromoTv();
            ret = true;
        }
        return ret;
    }

    /**
     * Called from onPause; startInactivityTimer in onResume creates a new one.
     */
    public void stopInactivityTimer() {
        if (inactivityTimer != null) {
            inactivityTimer.cancel();
            inactivityTimer = null;
        }
    }

    /**
     * Runs only when rating is enabled. An open overlay other than the rate dialog is remembered
     * and its inner dialogs closed. Then either the rate tutorial (1009) is shown, skipping the
     * buttonClicked guard, or the view's rate dialog opens.
     */
    public void openRateUsDialogIfPossible() {
        if (Session.getInstance(PianoActivity.this).getShowRating()) {
            if (fragment != null) {
                checkDisplayedDialogs();
            }
            if (Session.getInstance(PianoActivity.this).getRateTutorial()) {
                switchToFragment(1009);
            } else {
                pianoActivityView.openRate();
            }
        }
    }

    private void checkDisplayedDialogs() {
        // Only an overlay that is not the rate dialog is remembered, so temporaryFragment never
        // holds the rate dialog.
        if (fragment.getClass() != RateUsDialog.class) {
            temporaryFragment = fragment;
            dismissDialogs();
        }
    }

    /**
     * Uses exact class comparison, so only these two picker types get their inner dialogs closed.
     */
    private void dismissDialogs() {
        if (fragment.getClass() == PickSongFragment.class) {
            ((PickSongFragment) fragment).dismissDialog();
        }
        if (fragment.getClass() == PickBackgroundMusicFragment.class) {
            ((PickBackgroundMusicFragment) fragment).dismissDialog();
        }
    }

    /**
     * Does nothing unless an interstitial is loaded or when the ad is already showing. The current
     * overlay is remembered for restoring after the ad, but switchFragment ignores the request
     * while buttonClicked is true.
     */
    public void openInterstitialAdIfAvailable() {
        if (AdMobLoader.getInstance().isInterstitialLoaded()) {
            if (fragment != null) {
                if (fragment.getClass() == CommercialFragment
                        .class) {
                    return;
                }
                temporaryFragment = fragment;
                dismissDialogs();
            }
            switchFragment(1006);
        }
    }

    /**
     * REMEMBER_SEARCH is set when changeFragment added the ad on top of the stack, so popping it
     * reveals the overlay underneath. Otherwise the remembered overlay is restored. Either way
     * fragment is then cleared and the instrument restarted.
     */
    public void onAdClosed() {
        if (Global.REMEMBER_SEARCH) {
            fragmentManager
                    .popBackStack();
        } else {
            closeCommercialAndShowLastFragment();
        }
        buttonClicked = false;
        fragment = null;
        if (pianoActivityView.defaultKeyboard != null) {
            pianoActivityView.defaultKeyboard.startInstrument();
        }
    }

    /**
     * Pops the ad, then commits the remembered overlay again with replace. Without a remembered
     * overlay it only pops.
     */
    private void closeCommercialAndShowLastFragment() {
        if (temporaryFragment != null) {
            fragment = temporaryFragment;
            temporaryFragment = null;
            fragmentManager.popBackStack();
            replaceFragment();
        } else {
            fragment = null;
            fragmentManager.popBackStack();
        }
    }

    /**
     * An IllegalStateException from committing after the state is saved is logged, and the overlay
     * is not shown.
     */
    private void replaceFragment() {
        try {
            fragmentManager.beginTransaction().replace(
                    R.id.piano_activity_fragment_container, fragment)
                    .addToBackStack(null).commit();
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    /**
     * Method that switch fragments in fragment container.
     *
     * @param fragmentID Id of fragment which should be switched.
     */
    public void switchFragment(int fragmentID) {
        // The first call sets buttonClicked and goes ahead; later calls are ignored until the
        // picker, the ad close or the back button clears it.
        if (!buttonClicked) {
            buttonClicked = true;
            setupBackgroundMusicButtonView();
            switchToFragment(fragmentID);
        }
    }

    /**
     * Silences everything the same way onPause does, but reads defaultKeyboard without a null
     * check.
     */
    private void setupBackgroundMusicButtonView() {
        pianoActivityView.defaultKeyboard.stopInstrument();
        if (recorder.isRecording()) {
            pianoActivityView.toggleRecording();
        }
        if (backgroundMP != null && backgroundMP.isPlaying()) {
            backgroundMP.stop();
            backgroundMP.reset();
        }
        if (pianoActivityView.backgroundMusicBtn instanceof ImageButton) {
            Picasso.with(PianoActivity.this)
                    .load(R.drawable.backgroundmusic)
                    .placeholder(R.drawable.backgroundmusic)
                    .into((ImageButton) pianoActivityView.backgroundMusicBtn);
        }
    }

    public void switchToFragment(int fragmentID) {
        // Writes both time marks to the error log before the interval is credited.
        Log.e(timer + "", "    " + endTimer);
        // Credits play time exactly as runTimer does, so time spent before opening an overlay is
        // counted.
        endTimer = System.nanoTime();
        Double delta = (endTimer - timer) / 1000000000.0;
        int time = delta.intValue();
        AchievementsSession.getInstance().increaseTimer(time);
        timer = System.nanoTime();
        KeyboardUtil.hideKeyboard(PianoActivity
                        .this,
                getCurrentFocus());
        // prepareFragment runs before changeFragment, which commits whatever fragment holds
        // afterwards.
        prepareFragment(fragmentID);
        try {
            changeFragment(fragmentID);
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    /**
     * For a normal overlay, one back-stack entry is popped first so only one overlay stays
     * stacked, then the new one replaces the container, tagged with its id (for example "1003").
     * The ad is added on top instead, and REMEMBER_SEARCH tells onAdClosed to just pop it. An id
     * with no case leaves fragment unchanged, so the current overlay is committed again.
     */
    private void changeFragment(int fragmentID) {
        if (activeDialog != null) {
            activeDialog.dismiss();
        }
        if (fragment != null) {
            if (!(fragment instanceof CommercialFragment)) {
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager
                            .popBackStack();
                }
                fragmentManager.beginTransaction().replace(
                        R.id.piano_activity_fragment_container,
                        fragment, "" + fragmentID).addToBackStack(null).commitAllowingStateLoss();
            } else {
                Global.REMEMBER_SEARCH = true;
                fragmentManager.beginTransaction().add(
                        R.id
                                .piano_activity_fragment_container,
                        fragment, "" + fragmentID).addToBackStack(null).commit();
            }
        }
    }

    /**
     * 1007 and any unknown id leave fragment as it was. For 1009, a dialog is shown and no
     * fragment is created.
     */
    private void prepareFragment(int fragmentID) {
        switch (fragmentID) {
            default:
                break;
            case 1001:
                fragment = new PlaybackPlayerFragment();
                break;
            case 1002:
                fragment = new PickInstrumentFragment();
                break;
            case 1003:
                fragment = new PickSongFragment();
                break;
            case 1004:
                fragment = new PickBackgroundMusicFragment();
                break;
            case 1005:
                fragment = new CreditsFragment();
                break;
            case 1006:
                fragment = new CommercialFragment();
                break;
            case 1008:
                fragment = new AchievementsFragment();
                break;
            case 1009:
                showRateTutorial();
                break;
        }
    }

    /**
     * When the dialog shows, onAdClosed clears fragment, so the following changeFragment only
     * dismisses a registered dialog. If show throws, fragment keeps its previous value.
     */
    private void showRateTutorial() {
        try {
            RateTutorialDialogFragment
                    .newInstance(PianoActivity.this)
                    .show(getSupportFragmentManager(),
                            "rateTutorialDialog");
            onAdClosed();
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    public DialogFragment getActiveDialog() {
        return activeDialog;
    }

    /**
     * Registering a dialog here holds off ads and lets the next fragment switch dismiss it.
     */
    public void setActiveDialog(DialogFragment activeDialog) {
        this.activeDialog = activeDialog;
    }

    @Override
    public void onBackPressed() {
        try {
            // While BACK_BUTTON_BLOCKED is set, the back button does nothing.
            if (!Global.BACK_BUTTON_BLOCKED) {
                handleBackButton();
            }
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    /**
     * With overlays stacked, back returns to the keyboard. With none, it clears the instrument and
     * lets the superclass handle back. The last branch runs only when fragmentManager is null.
     */
    private void handleBackButton() {
        if (fragmentManager != null && fragmentManager
                .getBackStackEntryCount() > 0) {
            returnToDefaultKeyboard();
        } else if (fragmentManager != null
                && fragmentManager.getBackStackEntryCount() == 0) {
            if (pianoActivityView.defaultKeyboard != null)
                pianoActivityView.defaultKeyboard.clearInstrument();
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
        // fragment is cleared unless the music picker stayed open while processing.
        if (!(fragment != null && fragment.getClass() == PickBackgroundMusicFragment.class
                && ((PickBackgroundMusicFragment) fragment).isProcessing())) {
            fragment = null;
        }
    }

    /**
     * While the music picker is processing, back leaves the stack, instrument and guard untouched.
     */
    private void returnToDefaultKeyboard() {
        if (!(fragment != null
                && fragment.getClass() == PickBackgroundMusicFragment.class &&
                ((PickBackgroundMusicFragment) fragment)
                        .isProcessing())) {
            if (pianoActivityView.defaultKeyboard != null) {
                pianoActivityView.defaultKeyboard
                        .startInstrument();
            }
            buttonClicked = false;
            try {
                fragmentManager.popBackStack();
            } catch (IllegalStateException e) {
                Timber.e(e);
            }
        }
    }

    public GoogleApiClient getGoogleApiClient() {
        return googleApiClient;
    }

    /**
     * A resolvable failure starts its resolution with request code 1, and onActivityResult
     * reconnects on RESULT_OK. Any other failure is only logged.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(this,
                        1);
            } catch (IntentSender.SendIntentException e) {
                Timber.e(e);
            }
        } else {
            Timber.e(connectionResult.toString());
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            // Opens the achievements screen as soon as the client connects; a NullPointerException
            // here is logged.
            startActivityForResult(Games.Achievements
                    .getAchievementsIntent(googleApiClient),
                    1);
        } catch (NullPointerException e) {
            Timber.e(e);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects right away whenever the connection is suspended.
        if (googleApiClient != null)
            googleApiClient.connect();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No client is built while the welcome dialog is open on the first launch; a result
        // then is not one of the client's.
        if (resultCode == Activity.RESULT_OK && googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    /**
     * Builds the client with the games API and scope but does not connect it. In this class,
     * connect is called only from onConnectionSuspended and onActivityResult.
     */
    public void prepareGoogle() {
        googleApiClient = new GoogleApiClient.Builder(PianoActivity.this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();
    }

    /**
     * Opens the song picker behind the play mode screen and dismisses the welcome dialog, then
     * starts the welcome song.
     */
    public void playWelcome(WelcomeDialogFragment welcomeDialogFragment) {
        prepareFragment(welcomeDialogFragment);
        startPlayMode(VersionSettings.PLAY_WELCOME);
    }

    /**
     * Passes difficulty 1 and melody -1 with the song path; the zero transition resources turn off
     * the switch animation.
     */
    private void startPlayMode(String songPath) {
        Intent intent = new Intent(PianoActivity.this, PlayModeActivity.class);
        Bundle b = new Bundle();
        b.putString("song_file_name", songPath);
        b.putDouble("song_difficulty", 1);
        b.putInt("song_melody", -1);
        intent.putExtras(b);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * switchFragment respects the buttonClicked guard, so the song picker opens only if no overlay
     * was opened since the guard was last cleared.
     */
    private void prepareFragment(WelcomeDialogFragment welcomeDialogFragment) {
        switchFragment(1003);
        welcomeDialogFragment.dismiss();
    }

    public void playHardWelcome(WelcomeDialogFragment welcomeDialogFragment) {
        prepareFragment(welcomeDialogFragment);
        startPlayMode(VersionSettings.PLAY_HARD_WELCOME);
    }

    public void learnWelcome(WelcomeDialogFragment welcomeDialogFragment) {
        prepareFragment(welcomeDialogFragment);
        Intent learningIntent = new Intent(PianoActivity.this, LearningModeActivity.class);
        Bundle b = new Bundle();
        b.putString("song_file_name", VersionSettings.LEARN_WELCOME);
        b.putInt("song_melody", -1);
        learningIntent.putExtras(b);
        startActivity(learningIntent);
        overridePendingTransition(0, 0);
        // Reset after the learning mode activity has been started.
        Global.ERROR_ID = -1;
    }

    public PianoActivityView getPianoActivityView() {
        return pianoActivityView;
    }
}
