/*
 * Runs the lesson screen: once the keyboard view reports it is built, the song named in the launch
 * extras loads off the UI thread and the keyboard is sized to its notes. The start button then
 * launches a LearningTask thread that walks the notes and marks the keys to press. The task and
 * this screen share isLearning, wasMatched and firstTime, and onMatchingPressed from the keyboard
 * sets wasMatched so the task moves on. Each stop path clears isLearning before joining the
 * thread. At the song's end the task shows LessonCompletedDialog, whose buttons call back here to
 * replay, open play mode or leave.
 */
package com.FenmeTix.activities.modes.learningmode;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.FenmeTix.R;
import com.FenmeTix.activities.modes.playmode.PlayModeActivity;
import com.FenmeTix.admob.AdMobLoader;
import com.FenmeTix.dagger.di.Others.PianoModule;
import com.FenmeTix.dagger.di.activities.DaggerLearningModeActivityComponent;
import com.FenmeTix.dagger.di.activities.LearningModeActivityComponent;
import com.FenmeTix.globals.Global;
import com.FenmeTix.instruments.midi.MidiInstrument;
import com.FenmeTix.keyboard.Keyboard;
import com.FenmeTix.keyboard.LearningModeKeyboard;
import com.FenmeTix.keyboard.utils.RangeDeterminerForMidiSynth;
import com.FenmeTix.utils.songloader.Song;
import com.FenmeTix.utils.songloader.SongLoader;

import javax.inject.Inject;

public class LearningModeActivity extends AppCompatActivity implements
        Keyboard.KeyboardListener, LearningModeKeyboard.LearningKeyboardListener, LessonCompletedDialog.Listener {

    /**
     * ButterKnife binds these views in onCreate, so they are null until that call; the injected
     * fields below are filled earlier, by initializeInjections.
     */
    @BindView(R.id.learning_mode_activity_keyboard) LearningModeKeyboard learningModeKeyboard;
    @BindView(R.id.learning_mode_activity_start_refresh_btn) Button startRefreshBtn;
    @BindView(R.id.learning_mode_activity_admob_rl) RelativeLayout admobRl;
    @Inject Context ctx;
    @Inject ProgressDialog dialog;
    @Inject FragmentManager fragmentManager;
    private LearningModeActivityComponent component;

    /**
     * The running lesson thread, or null after stopLearningThread; each start replaces it with a
     * new thread.
     */
    private Thread learningThread;
    /**
     * Set from the launch extras in readBundle and passed on unchanged to play mode; trackId stays
     * 0 when its extra is absent.
     */
    private String filePath;
    private int trackId;
    /**
     * isLearning, firstTime and wasMatched are read and written by both the UI thread and the
     * LearningTask thread; the flags the task's loop waits on are volatile, so it sees each change.
     */
    volatile boolean isLearning;
    boolean firstTime;
    volatile boolean wasMatched;
    /**
     * Loaded on a background thread in onKeyboardCreated; LearningTask reads song.notes as soon as
     * it runs, so a lesson needs that load to have finished.
     */
    Song song;
    /**
     * Created with the activity on the UI thread, so runnables the task posts through it run on
     * the UI thread.
     */
    Handler handler = new Handler();

    /**
     * The same button starts and restarts: a running lesson is stopped and its thread joined
     * before a fresh LearningTask begins from the first note.
     */
    @OnClick(R.id.learning_mode_activity_start_refresh_btn)
    public void onStartRefreshBtnClick(){
        startRefreshBtn.setText(getString(R.string.lesson_mode_refresh));
        if(isLearning){
            isLearning = false;
            stopLearningThread();
        }
        startLearning();
    }

    /**
     * Injection comes before binding and reading extras, and listeners are set last, so keyboard
     * callbacks find the dialog, the bound views and the extras ready.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_mode);
        initializeInjections();
        ButterKnife.bind(this);
        readBundle();
        learningModeKeyboard.setKeyboardListener(this);
        learningModeKeyboard.setLearningKeyboardListener(this);
    }

    @Override protected void onPause() {
        super.onPause();
        // Only a finishing screen frees the samples; a paused one keeps them for onResume.
        if(learningModeKeyboard != null){
            if(isFinishing()) learningModeKeyboard.clearInstrument(); else learningModeKeyboard.stopInstrument();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // Pairs with the stopInstrument in onPause.
        learningModeKeyboard.startInstrument();
        AdMobLoader.getInstance().loadAdBanner(admobRl);
    }

    //region Reading data from previous Activity
    private void readBundle(){
        // Missing extras leave filePath null and trackId 0.
        Bundle b = getIntent().getExtras();
        if(b != null) {
            if(b.containsKey("song_file_name")){
                filePath = b.getString("song_file_name");
            }
            if(b.containsKey("song_melody")){
                trackId = b.getInt("song_melody");
            }
        }
    }
    //endregion

    private void initializeInjections() {
        // The component receives this activity through PianoModule; inject fills ctx, dialog and
        // fragmentManager.
        component = DaggerLearningModeActivityComponent.builder()
                .pianoModule(new PianoModule(this))
                .build();
        component.inject(this);
    }

    /**
     * Runs on the background thread. The instrument is built only when none is set, with a note
     * range taken from the song, so a later call keeps the existing instrument.
     */
    private void loadSong(){
        song = SongLoader.loadSong(ctx, filePath, null, trackId);
        if(learningModeKeyboard.getInstrument() == null){
            learningModeKeyboard.setInstrument(new MidiInstrument(ctx, song.instrumentTag, RangeDeterminerForMidiSynth.getNotesMinAndMax(song.notes, ctx)));
        }
        learningModeKeyboard.startInstrument();
    }
    private void setKeyboardRange(){
        // One call yields both values, read from the returned array at the POSITION_ID and
        // COUNT_ID indexes.
        int[] posAndCount = RangeDeterminerForMidiSynth.getKeysPositionAndCount(song.notes, ctx);
        learningModeKeyboard.changePosition(posAndCount[RangeDeterminerForMidiSynth.POSITION_ID]);
        learningModeKeyboard.changeKeysCount(posAndCount[RangeDeterminerForMidiSynth.COUNT_ID]);
    }

    /**
     * firstTime makes the task's first nextKey redraw the keyboard once.
     */
    public void startLearning(){
        //Create thread and run it
        firstTime = true;
        learningThread = new Thread(new LearningTask(this));
        learningThread.start();
    }

    @Override public void onKeyboardCreated() {
        // The song loads in doInBackground while the progress dialog shows; range setting and view
        // updates wait for onPostExecute on the UI thread.
        new AsyncTask<Void, Void, Void>() {
            @Override protected void onPreExecute() {
                dialog.show();
                super.onPreExecute();
            }
            @Override protected Void doInBackground(Void... params) {
                loadSong();
                return null;
            }

            @Override protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                setKeyboardRange();
                // Appends the end marker: LearningTask completes the lesson at a note whose first
                // value is -1. A one-value array is enough, since the task reads only index 0 of
                // it.
                song.notes.add(new int[]{ -1 });
                learningModeKeyboard.invalidate();
                startRefreshBtn.setText(getString(R.string.lesson_mode_start));
                dialog.dismiss();
            }
        }.execute();
    }

    @Override public void onKeyPressed(int pointer, int key) {

    }

    @Override public void onKeyUnpressed(int pointer, int key) {

    }

//region Dialog callbacks
    @Override public void onLessonRestartAfterFinished() {
        // The instrument stopped at the lesson's end plays again and listeners are set again; the
        // lesson itself only restarts from the start button.
        fragmentManager.popBackStack();
        if(learningModeKeyboard != null){
            learningModeKeyboard.startInstrument();
        }
        learningModeKeyboard.setKeyboardListener(this);
        learningModeKeyboard.setLearningKeyboardListener(this);
    }

    /**
     * Hands the same song and track to PlayModeActivity under the keys readBundle reads, then
     * closes this screen with no transition.
     */
    @Override public void onPlayModeAfterFinished() {
        Intent playIntent = new Intent(ctx, PlayModeActivity.class);
        Bundle b = new Bundle();
        b.putString("song_file_name", filePath);
        b.putInt("song_melody", trackId);
        playIntent.putExtras(b);
        startActivity(playIntent);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override public void backToKeyboard() {
        // The piano screen lies beneath this one.
        finish();
        overridePendingTransition(0, 0);
    }
    //endregion

    @Override public void onMatchingPressed() {
        // Called from the keyboard when the marked keys are matched; the task clears this in
        // nextKey and waits for it to be true again before going on.
        wasMatched = true;
    }

    /**
     * Blocks the calling UI thread until the task's loop sees the cleared flag, which it checks
     * after each 10 ms sleep.
     */
    private void stopLearningThread(){
        try {
            // Waits for the task's loop to end, which happens only once isLearning is false; every
            // caller clears it first.
            learningThread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }
        learningThread.interrupt();
        learningThread = null;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // A lesson still running when the screen goes by any other path ends with it.
        if (isLearning){
            isLearning = false;
            stopLearningThread();
        }
    }

    @Override public void onBackPressed() {
        // While Global.BACK_BUTTON_BLOCKED is set, back does nothing here; otherwise the lesson is
        // stopped and the instrument freed before finishing. The completed dialog also forwards
        // its back press here.
        if (!Global.BACK_BUTTON_BLOCKED) {
            if (isLearning){
                isLearning = false;
                stopLearningThread();
            }
            if(learningModeKeyboard != null){
                learningModeKeyboard.clearInstrument();
            }
            finish();
            overridePendingTransition(0, 0);
        }
    }
}
