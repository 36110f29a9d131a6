/*
 * Loads a song off the UI thread and hands it to the listen-mode keyboard and key dispenser. The
 * constructor reads file path, difficulty and track from the launching intent's extras.
 * onPreExecute raises the global loading flag, hides the start button and shows a progress dialog
 * that cannot be cancelled. doInBackground loads the song and starts a MIDI instrument on the
 * keyboard. On the UI thread, onPostExecute sizes the keyboard to the song, passes tempo, notes
 * and background music to the dispenser, then shows the start button; a cancelled task runs
 * onCancelled instead.
 */
package com.FenmeTix.activities.modes.listenmode;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.FenmeTix.R;
import com.FenmeTix.globals.Global;
import com.FenmeTix.instruments.midi.MidiInstrument;
import com.FenmeTix.keyboard.ListenModeKeyboard;
import com.FenmeTix.keyboard.keysdispenser.KeysDispenser;
import com.FenmeTix.keyboard.utils.RangeDeterminerForMidiSynth;
import com.FenmeTix.utils.songloader.Song;
import com.FenmeTix.utils.songloader.SongLoader;

class KeyboardLoadingTask extends AsyncTask<Void, Void, Void> {

    private ListenModeActivity activity;
    private Bundle bundle;

    private String filePath;
    /**
     * Left at 0.0 and 0 when the extras lack the matching key; filePath stays null in that case.
     */
    private double difficulty;
    private int trackId;

    private Song song;
    private KeysDispenser keysDispenser;
    private ListenModeKeyboard listenModeKeyboard;
    private ProgressDialog progressDialog;

    KeyboardLoadingTask(ListenModeActivity activity, KeysDispenser keysDispenser,
                        ListenModeKeyboard listenModeKeyboard) {
        this.activity = activity;
        // getExtras can return null, so readBundle checks for null before reading each key.
        this.bundle = activity.getIntent().getExtras();
        readBundle();
        this.keysDispenser = keysDispenser;
        this.listenModeKeyboard = listenModeKeyboard;
    }

    @Override
    protected void onPreExecute() {
        Global.IS_LOADING = true;
        activity.startBtn.setVisibility(View.GONE);
        progressDialog = new ProgressDialog(activity,
                R.style.ThemeProgressDialog);
        progressDialog.setCancelable(false);
        progressDialog.show();
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        loadSong();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // ListenModeActivity.onPause calls finish, so a user who left during loading makes this
        // skip all view and dispenser work.
        if (!activity.isFinishing()) {
            setKeyboardRange();

            // The keyboard range is set on both views before the dispenser receives difficulty,
            // tempo and notes.
            keysDispenser.setDifficulty(difficulty);
            keysDispenser.setTempo(song.tempo, song.resolution);
            keysDispenser.setNotes(song.notes);
            keysDispenser.setBackgroundMusic(song.background);

            // Forces a redraw so the new position and key count show.
            listenModeKeyboard.invalidate();

            activity.startBtn.setVisibility(View.VISIBLE);
            progressDialog.dismiss();

            Global.IS_LOADING = false;
        }
    }

    @Override
    protected void onCancelled() {
        // The pause that cancels the task has already cleared the keyboard, so the instrument
        // loadSong set goes too; the dialog goes while the screen's window is still there.
        listenModeKeyboard.clearInstrument();
        if (activity.getWindow().getDecorView().getWindowToken() != null)
            progressDialog.dismiss();
    }

    private void loadSong() {
        // Runs on the background thread; AsyncTask makes the song assigned here visible to
        // onPostExecute on the UI thread.
        song = SongLoader.loadSong(activity, filePath, difficulty, trackId);

        // The instrument is built for the note span of this song, worked out from the same notes
        // that later set the keyboard range.
        listenModeKeyboard.setInstrument(new MidiInstrument(activity, song.instrumentTag,
                RangeDeterminerForMidiSynth.getNotesMinAndMax(song.notes, activity)));
        listenModeKeyboard.startInstrument();
    }

    private void setKeyboardRange() {

        // The returned array is read only through the POSITION_ID and COUNT_ID indexes.
        int[] posAndCount = RangeDeterminerForMidiSynth.getKeysPositionAndCount(song.notes, activity);
        listenModeKeyboard.changePosition(posAndCount[RangeDeterminerForMidiSynth.POSITION_ID]);
        listenModeKeyboard.changeKeysCount(posAndCount[RangeDeterminerForMidiSynth.COUNT_ID]);
        // The dispenser takes count before position, the reverse of the two calls above.
        keysDispenser.setKeysCountAndPosition(posAndCount[RangeDeterminerForMidiSynth.COUNT_ID], posAndCount[RangeDeterminerForMidiSynth.POSITION_ID]);
    }

    private void readBundle() {
        // Each key is checked on its own, so any missing key keeps its field's default.
        if (bundle != null && bundle.containsKey("song_file_name")) {
            filePath = bundle.getString("song_file_name");
        }
        if (bundle != null && bundle.containsKey("song_difficulty")) {
            difficulty = bundle.getDouble("song_difficulty");
        }
        if (bundle != null && bundle.containsKey("song_melody")) {
            trackId = bundle.getInt("song_melody");
        }
    }
}
