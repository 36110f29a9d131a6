/*
 * Listen-mode screen: plays a song on an on-screen keyboard and highlights keys as the song
 * reaches them, with no input from the player. onCreate binds the views and injects dependencies.
 * When the keyboard reports that it was created, a KeyboardLoadingTask loads the song. The start
 * button, or the squares-prepared callback, starts the dispenser, and its callbacks add and remove
 * highlighted keys. Finishing the song, pressing back or leaving the screen all run onPause, which
 * stops sound and playback, cancels loading and finishes the activity, so a paused screen is
 * closed and never resumed.
 */
package com.FenmeTix.activities.modes.listenmode;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.FenmeTix.R;
import com.FenmeTix.admob.AdMobLoader;
import com.FenmeTix.dagger.di.Others.PianoModule;
import com.FenmeTix.dagger.di.activities.DaggerListenModeActivityComponent;
import com.FenmeTix.dagger.di.activities.ListenModeActivityComponent;
import com.FenmeTix.globals.Global;
import com.FenmeTix.keyboard.Keyboard;
import com.FenmeTix.keyboard.ListenModeKeyboard;
import com.FenmeTix.keyboard.keysdispenser.KeysDispenser;

import javax.inject.Inject;

import timber.log.Timber;

public class ListenModeActivity extends AppCompatActivity implements
        Keyboard.KeyboardListener, KeysDispenser.KeysDispenserListener
{
    private ListenModeActivityComponent component;

    @BindView(R.id.listen_mode_activity_admob_rl) RelativeLayout admobRl;

    @BindView(R.id.listen_mode_activity_keyboard) ListenModeKeyboard listenModeKeyboard;
    @BindView(R.id.listen_mode_activity_keys_dispenser) KeysDispenser keysDispenser;

    @BindView(R.id.listen_mode_activity_start_rl) RelativeLayout startRl;
    @BindView(R.id.listen_mode_activity_start_btn) Button startBtn;

    /**
     * Set by component.inject in initializeInjections.
     */
    @Inject Context context;
    @Inject ProgressDialog progressDialog;

    /**
     * Null until onKeyboardCreated; kept so onPause can cancel a load still in progress.
     */
    private AsyncTask loadingTask;

    /**
     * Hides the start overlay and starts the dispenser's playback.
     */
    @OnClick(R.id.listen_mode_activity_start_btn) public void onStartButtonClick() {
        startRl.setVisibility(View.GONE);
        keysDispenser.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_mode);
        // Views must be bound before initializeKeyboard registers listeners on them.
        ButterKnife.bind(this);
        // Keeps the display awake for the whole song, since playback needs no touches.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initializeInjections();
        initializeKeyboard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdMobLoader.getInstance().loadAdBanner(admobRl);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (listenModeKeyboard != null) {
            // Silences the instrument first, so sound stops even while loading is still running.
            listenModeKeyboard.clearInstrument();
        }

        if (keysDispenser != null) {
            keysDispenser.stop();
            // Clearing the reference makes a later onPause, such as the system's call after
            // onBackPressed already ran it, skip stop().
            keysDispenser = null;
        }

        if (loadingTask != null) {
            // cancel(true) interrupts the background load; the task's onCancelled then clears the
            // instrument and dismisses its dialog.
            loadingTask.cancel(true);
        }

        // Ends the screen every time it is paused, so returning to it starts from scratch.
        finish();
    }

    private void initializeKeyboard() {
        listenModeKeyboard.setKeyboardListener(this);
        keysDispenser.setKeysDispenserListener(this);
    }

    private void initializeInjections() {
        component = DaggerListenModeActivityComponent.builder()
                .pianoModule(new PianoModule(this))
                .build();

        component.inject(this);
    }

    @Override
    public void onKeyboardCreated() {
        // Loading waits for this callback, so the task's range and instrument calls reach a
        // keyboard that already exists.
        loadingTask = new KeyboardLoadingTask(this, keysDispenser, listenModeKeyboard)
                .execute();
    }

    /**
     * In listen mode, key presses are ignored.
     */
    @Override
    public void onKeyPressed(int pointer, int key) { }

    @Override
    public void onKeyUnpressed(int pointer, int key) { }

    @Override
    public void onSquaresPrepared() {

        // Skipped once onPause has called finish.
        if (!isFinishing()) {
            startBtn.setVisibility(View.VISIBLE);
            startRl.setVisibility(View.GONE);
            keysDispenser.start();
        }
    }

    @Override
    public void onKeyTimeToBePressed(int keyPos) {
        // The dispenser reports each key position as the song reaches it; the keyboard highlights
        // it until the matching unpress callback.
        listenModeKeyboard.addKeyToBePressed(keyPos);
    }

    @Override
    public void onKeyTimeToBeUnpressed(int keyPos) {
        listenModeKeyboard.removeKeyToBePressed(keyPos);
    }

    @Override
    public void onCheckCorrectness() { }

    @Override
    public void onSongFinished(double correctness) {

        // onPause can run a second time here, so any exception is logged instead of crashing the
        // end of the song.
        try {
            onPause();
        } catch (Exception e) {
            Timber.e(e);
        }
        // Closes without an exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {

        // Back does nothing while Global.BACK_BUTTON_BLOCKED is set.
        if (!Global.BACK_BUTTON_BLOCKED) {
            onPause();
            overridePendingTransition(0, 0);
        }
    }
}
