/*
 * Shows a progress dialog that cannot be cancelled while a MIDI instrument for the session's
 * program is built off the main thread and handed to the piano view. It then dismisses the dialog,
 * redraws the keyboard, prepares the seek bars and starts a second background task for the
 * remaining sounds. The instrument passed to the constructor is replaced in doInBackground before
 * it is used.
 */
package com.FenmeTix.activities.piano;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.FenmeTix.R;
import com.FenmeTix.globals.Global;
import com.FenmeTix.instruments.midi.MidiInstrument;
import com.FenmeTix.keyboard.DefaultKeyboard;
import com.FenmeTix.preferences.Session;

import timber.log.Timber;

public class InstrumentLoader extends AsyncTask<Void, Boolean, Boolean> {

    private PianoActivity activity;
    private DefaultKeyboard defaultKeyboard;
    private MidiInstrument instrument;
    private ProgressDialog progressDialog;

    InstrumentLoader(PianoActivity activity, DefaultKeyboard defaultKeyboard, MidiInstrument instrument) {
        this.activity = activity;
        this.defaultKeyboard = defaultKeyboard;
        this.instrument = instrument;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity, R.style.ThemeProgressDialog);
        progressDialog.setCancelable(false);
        progressDialog.show();
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // This overwrites the constructor's instrument, so onPostExecute uses this newly built
        // one.
        instrument = new MidiInstrument(activity, Session.getInstance(activity).getInstrumentProgram());
        activity.getPianoActivityView().startInstrument(instrument);
        // The flag is cleared only after the view has received the instrument.
        Global.LOADING_FLAG = false;
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // If any step throws IllegalArgumentException, it is logged and the steps after it are
        // skipped.
        try {
            progressDialog.dismiss();
            defaultKeyboard.invalidate();
            activity.getPianoActivityView().prepareSeekBars();
            loadRestOfInstruments(instrument);
            super.onPostExecute(result);
        } catch (IllegalArgumentException e) {
            Timber.e(e);
        }
    }

    // Loads the remaining sounds of the instrument in the background
    private void loadRestOfInstruments(final MidiInstrument instrument) {
        // This starts only after the keyboard has been redrawn, and it has no post-execution step.
        new AsyncTask<Void, Boolean, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                instrument.loadRestOfSounds(activity);
                return true;
            }
        }.execute();
    }
}
