/*
 * Binds the piano screen's toolbar buttons, keyboard, seek bars and status views with ButterKnife,
 * and turns their clicks and drags into calls on the owning PianoActivity. That activity holds the
 * recorder, the background media player, the fragment manager and the buttonClicked guard, and
 * this class reads and writes them directly. Recording state lives in pauseClickable and
 * pauseClicked: starting a recording enables pause, each pause click flips pauseClicked and the
 * icon, and stopping clears both. prepareSeekBars needs the keyboard to already hold an
 * instrument, as set by startInstrument, because it reads that instrument's defaults.
 */
package com.FenmeTix.activities.piano;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.FenmeTix.R;
import com.FenmeTix.classicNoAd.SplashScreen;
import com.FenmeTix.classicNoAd.preferences.constants.Flags;
import com.FenmeTix.globals.Global;
import com.FenmeTix.instruments.midi.MidiInstrument;
import com.FenmeTix.keyboard.DefaultKeyboard;
import com.FenmeTix.preferences.Session;
import com.FenmeTix.rating.RateType;
import com.FenmeTix.rating.RateUsDialog;
import com.FenmeTix.views.TitleTextView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.plus.PlusOneButton;
import com.squareup.picasso.Picasso;

import timber.log.Timber;

public class PianoActivityView {
    @BindView(R.id.toolbar_pianotiles_music_btn)
    View pianotilesBtn;

    @BindView(R.id.activity_piano_expl_ll)
    LinearLayout explLl;

    @BindView(R.id.piano_activity_admob_rl)
    RelativeLayout admobRl;

    @BindView(R.id.piano_activity_keyboard)
    DefaultKeyboard defaultKeyboard;

    @BindView(R.id.piano_activity_size_seekbar)
    SeekBar sizeSeekBar;

    @BindView(R.id.piano_activity_position_seekbar)
    SeekBar positionSeekBar;

    @BindView(R.id.toolbar_background_music_btn)
    View backgroundMusicBtn;

    @BindView(R.id.toolbar_pause_record_btn)
    View pauseRecordingBtn;

    @BindView(R.id.toolbar_toogle_record_btn)
    View toggleRecordingBtn;

    @BindView(R.id.toolbar_menu_btn)
    View menuBtn;

    @BindView(R.id.piano_activity_pb)
    ProgressBar levelProgressBar;

    @BindView(R.id.piano_activity_progress_tv)
    TitleTextView levelProgressTv;

    @BindView(R.id.piano_activity_level_tv)
    TitleTextView levelTv;

    @BindView(R.id.piano_activity_achievements_ll)
    LinearLayout achievementsLl;

    private PianoActivity activity;
    /**
     * True only between a successful startRecording and the next stopRecording; while false, pause
     * clicks do nothing.
     */
    private boolean pauseClickable = false;
    /**
     * True while the recording is paused from the pause button; it must stay in step with the
     * recorder's own pause state, which togglePause flips.
     */
    private boolean pauseClicked = false;
    private boolean isBackgroundMusicPlaying = false;
    PlusOneButton plusOneButton;

    /**
     * ButterKnife fills the annotated fields and wires the click handlers. The plus-one button
     * carries no annotation, so it is looked up by hand.
     */
    PianoActivityView(PianoActivity activity, View view) {
        this.activity = activity;
        ButterKnife.bind(this, view);
        plusOneButton = (PlusOneButton) view.findViewById(R.id.plus_one_button);
    }

    @OnClick(R.id.piano_activity_leaderboard_btn)
    public void onLeaderboard() {
        // The only difference from onPianoTiles is that the global HIGHSCORES flag is set before
        // the same SplashScreen launch.
        Flags.HIGHSCORES = true;
        onPianoTiles();
    }

    @OnClick(R.id.toolbar_pianotiles_music_btn)
    public void onPianoTiles() {
        Intent intent = new Intent(activity, SplashScreen.class);
        activity.startActivity(intent);
    }

    @OnClick(R.id.piano_activity_achievements_ll)
    public void onAchievements() {
        // A new tracker is built from the app_tracker config on every click, and it sends one
        // event before the screen changes.
        Tracker mTracker = GoogleAnalytics.getInstance(activity).newTracker(R.xml.app_tracker);
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Achievements")
                .setAction("AchievementsList")
                .build());

        // checkDialogs runs before the fragment switch, and this order is kept.
        activity.checkDialogs();
        activity.switchToFragment(1008);
    }

    @OnClick(R.id.piano_activity_rating_promo_tv)
    public void openRate() {
        // When the session's rate-tutorial flag is set, a fragment is shown instead of the dialog.
        // In that case the rating-shown flag and onAdClosed are left alone.
        if (Session.getInstance(activity).getRateTutorial()) {
            activity.switchFragment(1009);
        } else {
            try {
                RateUsDialog.newInstance(RateType.RATING_CLICK)
                        .show(activity.getSupportFragmentManager(), Global.RATE_US_TAG);
                // This runs only if show did not throw, so a failed show leaves the rating not
                // marked as shown.
                Session.getInstance(activity).setRatingWasShown(true);
                activity.onAdClosed();
            } catch (IllegalStateException e) {
                Timber.e(e);
            }
        }
    }

    @OnClick(R.id.toolbar_pick_song_btn)
    public void openPickSongFragment() {
        // While the activity's buttonClicked flag is set, every toolbar button that switches
        // fragments ignores clicks. initializeBackgroundMusic clears the flag.
        if (!activity.buttonClicked) {
            activity.switchFragment(1003);
        }
    }

    @OnClick(R.id.toolbar_pick_instrument_btn)
    public void onPickInstrumentButtonClick() {
        if (!activity.buttonClicked) {
            activity.switchFragment(1002);
        }
    }

    @OnClick(R.id.toolbar_toogle_record_btn)
    public void toggleRecording() {
        // The recorder's own state decides the branch, not the local pause flags.
        if (!activity.recorder.isRecording()) {
            startRecording();
        } else {
            stopRecording();
        }
    }

    private void stopRecording() {
        // The icon is swapped only when the bound view is an ImageButton. Other view types still
        // stop the recording.
        if (pauseRecordingBtn instanceof ImageButton) {
            Picasso.with(activity).load(R.drawable.pause_not_active).placeholder(R.drawable.pause_not_active).into((ImageButton) pauseRecordingBtn);
        }
        // A false result means the recording was not saved, and the user gets a long toast. Both
        // pause flags are reset either way.
        if (!activity.recorder.stopRecording()) {
            Toast.makeText(activity, R.string.record_not_saved, Toast.LENGTH_LONG).show();
        }
        pauseClicked = false;
        pauseClickable = false;
    }

    private void startRecording() {
        // Without an instrument, nothing starts and pause stays unclickable. The instrument's tag
        // is handed to the recorder.
        if (defaultKeyboard.getInstrument() != null) {

            if (pauseRecordingBtn instanceof ImageButton) {
                Picasso.with(activity).load(R.drawable.pause_button).placeholder(R.drawable.pause_button).into((ImageButton) pauseRecordingBtn);
            }
            activity.recorder.startRecording(defaultKeyboard.getInstrument().getTag());
            pauseClickable = true;
        }
    }

    @OnClick(R.id.toolbar_pause_record_btn)
    public void pauseRecording() {
        // The icon flips first, then the recorder's pause is toggled. Every pause toggle has to go
        // through this method to keep pauseClicked accurate.
        if (pauseClickable) {
            if (pauseClicked) {
                disablePause();
            } else {
                enablePause();
            }
            activity.recorder.togglePause();
        }
    }

    private void enablePause() {
        pauseClicked = true;
        if (pauseRecordingBtn instanceof ImageButton) {
            Picasso.with(activity).load(R.drawable.pause_not_active).placeholder(R.drawable.pause_not_active).into((ImageButton) pauseRecordingBtn);
        }
    }

    private void disablePause() {
        pauseClicked = false;
        if (pauseRecordingBtn instanceof ImageButton) {
            Picasso.with(activity).load(R.drawable.pause_button).placeholder(R.drawable.pause_button).into((ImageButton) pauseRecordingBtn);
        }
    }

    @OnClick(R.id.toolbar_playback_btn)
    public void openPlaybackFragment() {
        if (!activity.buttonClicked) {
            activity.switchFragment(1001);
        }
    }

    @OnClick(R.id.toolbar_background_music_btn)
    public void onBackgroundMusicBtnClick() {
        if (!activity.buttonClicked) {
            // If backgroundMP exists and is playing, it is stopped and reset. If it exists but is
            // idle, or is null, the music-picking fragment code 1004 is opened. The icon always
            // ends up as the plain, uncrossed image.
            if (isBackgroundMusicPlaying)
                isBackgroundMusicPlaying = false;
            if (activity.backgroundMP != null) {
                switchOffBackgroundMusic();
            } else {
                activity.switchFragment(1004);
            }
            loadBackgroundMusicImage();
        }
    }

    private void switchOffBackgroundMusic() {
        if (activity.backgroundMP.isPlaying()) {
            // Calling stop and then reset returns the MediaPlayer to its idle state, so it must be
            // prepared again before it can replay.
            activity.backgroundMP.stop();
            activity.backgroundMP.reset();
        } else {
            activity.switchFragment(1004);
        }
    }

    private void loadBackgroundMusicImage() {
        if (backgroundMusicBtn instanceof ImageButton) {
            Picasso.with(activity).load(R.drawable.backgroundmusic).placeholder(R.drawable.backgroundmusic).into((ImageButton) backgroundMusicBtn);
        }
    }

    void setupKeyboard() {
        // The null check makes this a no-op when the keyboard view was not bound.
        if (defaultKeyboard != null) {
            defaultKeyboard.setKeyboardListener(activity);
        }
    }

    void startInstrument(MidiInstrument midiInstrument) {
        // The instrument is set before startInstrument, which works on whatever instrument the
        // keyboard holds.
        defaultKeyboard.setInstrument(midiInstrument);
        defaultKeyboard.startInstrument();
    }

    void prepareSeekBars() {
        // Each bar's range and starting value are set with listeners detached, and only then are
        // the listeners attached. Size comes before position because the position range depends on
        // the key count.
        setupSizeSeekBar();
        setupSizeListener();
        setupPositionSeekBar();
        setupPositionListener();
    }

    private void setupPositionListener() {
        positionSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While Global.LOADING_FLAG is set, drags move the bar but not the keyboard.
                if (!Global.LOADING_FLAG) {
                    defaultKeyboard.changePosition(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void setupPositionSeekBar() {
        // setProgress does not move the keyboard here, because setupSizeSeekBar detached this
        // bar's listener. So the position is applied explicitly.
        positionSeekBar.setMax(defaultKeyboard.getKeysPositionRange());
        positionSeekBar.setProgress(defaultKeyboard.getInstrument().getDefaultPosition());
        defaultKeyboard.changePosition(positionSeekBar.getProgress());
    }

    private void setupSizeListener() {
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (!Global.LOADING_FLAG) {
                    // The bar is offset by 8, so progress 0 shows 8 keys and progress 4 shows 12.
                    // The position range is recomputed because it depends on the new key count.
                    defaultKeyboard.changeKeysCount(progress + 8);
                    positionSeekBar.setMax(defaultKeyboard.getKeysPositionRange());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void setupSizeSeekBar() {
        // Old listeners are removed first, so that setMax and setProgress below cannot fire them
        // against a half-set-up keyboard.
        sizeSeekBar.setOnSeekBarChangeListener(null);
        positionSeekBar.setOnSeekBarChangeListener(null);
        sizeSeekBar.setMax(defaultKeyboard.getKeysCountRange());
        // Example: an instrument defaulting to 15 white keys gives progress 7, and changeKeysCount
        // then receives 15 again.
        sizeSeekBar.setProgress(defaultKeyboard.getInstrument().getDefaultWhiteKeysCountToShow() - 8);
        defaultKeyboard.changeKeysCount(sizeSeekBar.getProgress() + 8);
    }

    void setupVersion() {
        pianotilesBtn.setVisibility(View.VISIBLE);
        achievementsLl.setVisibility(View.VISIBLE);
    }

    void initializeBackgroundMusic() {
        // This marks music as playing and shows the crossed icon. It then pops the top fragment,
        // restarts the keyboard instrument and clears buttonClicked, so the toolbar responds
        // again.
        isBackgroundMusicPlaying = true;
        if (backgroundMusicBtn instanceof ImageButton) {
            Picasso.with(activity).load(R.drawable.backgroundmusic_crossed).
                    placeholder(R.drawable.backgroundmusic_crossed).
                    into((ImageButton) backgroundMusicBtn);
        }
        activity.fragmentManager.popBackStack();
        defaultKeyboard.startInstrument();
        activity.buttonClicked = false;
    }

    void prepareButtons() {
        // The null checks let this run even when a button is not bound.
        if (pauseRecordingBtn != null)
            pauseRecordingBtn.setVisibility(View.VISIBLE);
        if (toggleRecordingBtn != null)
            toggleRecordingBtn.setVisibility(View.VISIBLE);
        if (menuBtn != null)
            menuBtn.setVisibility(View.GONE);
    }
}
