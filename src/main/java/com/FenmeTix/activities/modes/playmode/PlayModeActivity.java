/*
 * Runs one play session of a song. onCreate binds the views, injects dependencies, makes this
 * activity the listener of the keyboard and the key dispenser, and reads the song file, difficulty
 * and track from the intent extras. When the keyboard reports that it is created, a
 * SongLoadingTask loads the song and instrument off the UI thread, then hands back to
 * processSongLoaded, which sizes the keyboard, feeds the dispenser and shows the start button. The
 * dispenser then drives play through callbacks. On finish the player is paid cash and a completion
 * dialog offers a restart or an exit, while onPause ends the whole session.
 */
package com.FenmeTix.activities.modes.playmode;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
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
import com.FenmeTix.dagger.di.activities.DaggerPlayModeActivityComponent;
import com.FenmeTix.dagger.di.activities.PlayModeActivityComponent;
import com.FenmeTix.globals.Global;
import com.FenmeTix.instruments.midi.MidiInstrument;
import com.FenmeTix.keyboard.Keyboard;
import com.FenmeTix.keyboard.PlayModeKeyboard;
import com.FenmeTix.keyboard.keysdispenser.KeysDispenser;
import com.FenmeTix.keyboard.utils.RangeDeterminerForMidiSynth;
import com.FenmeTix.preferences.Cash;
import com.FenmeTix.utils.songloader.Song;
import com.FenmeTix.utils.songloader.SongLoader;

import javax.inject.Inject;

import timber.log.Timber;

public class PlayModeActivity extends AppCompatActivity implements Keyboard.KeyboardListener,
        KeysDispenser.KeysDispenserListener, PlayCompletedDialog.Listener{

    @BindView(R.id.play_mode_activity_admob_rl) RelativeLayout admobRl;
    @BindView(R.id.play_mode_activity_keyboard) PlayModeKeyboard playModeKeyboard;
    @BindView(R.id.play_mode_activity_keys_dispenser) KeysDispenser keysDispenser;
    @BindView(R.id.play_mode_activity_start_rl) RelativeLayout startRl;
    @BindView(R.id.play_mode_activity_start_btn) Button startBtn;

    @Inject Context context;
    @Inject FragmentManager fragmentManager;
    @Inject ProgressDialog progressDialog;

    private String filePath;
    /**
     * Defaults to 1.0 when extras exist without this key. When there are no extras at all it stays
     * 0.0.
     */
    private double difficulty;
    private int trackId;
    private Song song;
    /**
     * Stops repeated onSongFinished calls from showing more than one completion dialog.
     * onPlayRestartAfterFinished clears it.
     */
    private boolean dialogCreated = false;
    /**
     * Held so that onPause can cancel a load that is still running.
     */
    private AsyncTask mLoadingATask;

    PlayModeActivityComponent component;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_mode);
        // Views must be bound before initializeKeyboard sets listeners on them.
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run before the loading task or the song-finish code use context, fragmentManager or
        // progressDialog.
        initializeInjections();
        initializeKeyboard();
        readBundle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdMobLoader.getInstance().loadAdBanner(admobRl);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing ends the session: the instrument, the dispenser and any pending load are
        // stopped, then the activity finishes. Coming back later therefore never resumes a
        // half-played song.
        if(playModeKeyboard != null){
            playModeKeyboard.clearInstrument();
        }
        if(keysDispenser != null){
            keysDispenser.stop();
        }
        if(mLoadingATask != null){
            mLoadingATask.cancel(true);
        }
        finish();
    }

    private void initializeKeyboard(){
        playModeKeyboard.setKeyboardListener(this);
        keysDispenser.setKeysDispenserListener(this);
    }

    private void initializeInjections(){
        component = DaggerPlayModeActivityComponent.builder()
                .pianoModule(new PianoModule(this))
                .build();

        component.inject(this);
    }

    /**
     * A missing song_file_name leaves filePath null, and a missing song_melody leaves trackId at
     * 0.
     */
    private void readBundle(){
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            if(bundle.containsKey("song_file_name")){
                filePath = bundle.getString("song_file_name");
            }
            if(bundle.containsKey("song_difficulty")){
                difficulty = bundle.getDouble("song_difficulty");
            } else {
                difficulty = 1.0;
            }
            if(bundle.containsKey("song_melody")){
                trackId = bundle.getInt("song_melody");
            }
        }
    }

    /*
    * Callbacks from Keyboard
    * */
    @Override
    public void onKeyboardCreated() {
        // Loading waits for this callback from the keyboard rather than starting in onCreate.
        loadSong();
    }

    @Override
    public void onKeyPressed(int pointer, int key) {

    }

    @Override
    public void onKeyUnpressed(int pointer, int key) {

    }

    /*
    * Callbacks from KeysDispenser
    * */
    @Override
    public void onSquaresPrepared() {
        startBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onKeyTimeToBePressed(int keyPos) {
        // The dispenser tells the keyboard which key positions are expected right now. The
        // keyboard's isCorrect is judged against these positions.
        playModeKeyboard.addKeyToBePressed(keyPos);
    }

    @Override
    public void onKeyTimeToBeUnpressed(int keyPos) {
        playModeKeyboard.removeKeyToBePressed(keyPos);
    }

    @Override
    public void onCheckCorrectness() {
        // The dispenser asks, and the keyboard answers by comparing the expected keys with the
        // keys being pressed.
        keysDispenser.updateCorrectness(playModeKeyboard.isCorrect());
    }

    @Override
    public void onSongFinished(double correctness) {
        if(playModeKeyboard != null) {
            playModeKeyboard.stopInstrument();
        }

        // The cast truncates the product. For example, with a perfect-play value of 100 and
        // correctness 0.755, the product is 75.5 and the player gets 75.
        int cash = (int) (Global.CASH_FOR_PERFECT_PLAY * correctness);
        Cash cashInstance = Cash.getInstance(context);
        cashInstance.addCash(cash);

        if(!dialogCreated){
            DialogFragment dialog = PlayCompletedDialog.newInstance(correctness, cash);
            // The cast requires the injected Context to be this activity, which PianoModule
            // receives in initializeInjections. Any other Context would throw ClassCastException
            // here.
            dialog.show(((PlayModeActivity) context).getSupportFragmentManager(), Global.PLAY_COMPLETED_TAG);
            dialogCreated = true;
        }
    }

    @Override
    public void onPlayRestartAfterFinished() {
        // Pops the completion dialog off the back stack and shows the start overlay with its
        // button hidden. It then gives the dispenser the already loaded song again. The button
        // reappears when the dispenser calls onSquaresPrepared.
        dialogCreated = false;
        if(playModeKeyboard != null) {
            playModeKeyboard.startInstrument();
        }
        fragmentManager.popBackStack();
        startRl.setVisibility(View.VISIBLE);
        startBtn.setVisibility(View.GONE);
        keysDispenser.setTempo(song.tempo, song.resolution);
        keysDispenser.setDifficulty(difficulty);
        keysDispenser.setNotes(song.notes);
    }

    @Override
    public void onFinishAfterFinished() {
        finish();
        // Passing 0, 0 removes the closing animation.
        overridePendingTransition(0, 0);
    }

    private void loadSong(){
        mLoadingATask = new SongLoadingTask(this).execute();
    }

    @OnClick(R.id.play_mode_activity_start_btn)
    public void onStartButtonClick(){
        startRl.setVisibility(View.GONE);
        keysDispenser.start();
    }

    @Override
    public void onBackPressed() {
        // While Global.BACK_BUTTON_BLOCKED is set, back does nothing. Otherwise the default back
        // handling is skipped, and closing happens through the teardown and finish in onPause,
        // with any exception only logged.
        if(!Global.BACK_BUTTON_BLOCKED) {
            try {
                onPause();
            } catch (Exception e){
                Timber.e(e);
            }
            overridePendingTransition(0, 0);
        }
    }

    /********************************************************************************************************************
     *                                      LOADING SONG AND INSTRUMENT
     *******************************************************************************************************************/

    protected void loadSongAndInstrument(){
        // Runs on the loading task's background thread. The MIDI instrument is given the range
        // between the song's lowest and highest notes.
        song = SongLoader.loadSong(context, filePath, difficulty, trackId);
        this.playModeKeyboard.setInstrument(new MidiInstrument(context, song.instrumentTag, RangeDeterminerForMidiSynth.getNotesMinAndMax(song.notes, this)));
        playModeKeyboard.startInstrument();
    }

    /**
     * Called on the UI thread from onPostExecute, but only if the activity is not finishing. It
     * dismisses the progress dialog that onPreExecute showed.
     */
    public void processSongLoaded(){
        playModeKeyboard.invalidate();
        setKeyboardRange();
        keysDispenser.setDifficulty(difficulty);
        keysDispenser.setTempo(song.tempo, song.resolution);
        keysDispenser.setNotes(song.notes);
        keysDispenser.setBackgroundMusic(song.background);
        progressDialog.dismiss();
        startBtn.setVisibility(View.VISIBLE);
    }

    private void setKeyboardRange(){
        // The same position and count go to both the keyboard and the dispenser, so both views
        // cover the same range of keys.
        int[] posAndCount = RangeDeterminerForMidiSynth.getKeysPositionAndCount(song.notes, this);
        playModeKeyboard.changePosition(posAndCount[RangeDeterminerForMidiSynth.POSITION_ID]);
        playModeKeyboard.changeKeysCount(posAndCount[RangeDeterminerForMidiSynth.COUNT_ID]);
        keysDispenser.setKeysCountAndPosition(posAndCount[RangeDeterminerForMidiSynth.COUNT_ID], posAndCount[RangeDeterminerForMidiSynth.POSITION_ID]);
    }
}
