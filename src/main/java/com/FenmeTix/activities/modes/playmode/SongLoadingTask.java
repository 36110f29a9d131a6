package com.FenmeTix.activities.modes.playmode;

import android.os.AsyncTask;
import android.view.View;

class SongLoadingTask extends AsyncTask<Void, Void, Void> {

        private PlayModeActivity activity;

        public SongLoadingTask(PlayModeActivity activity){
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before loading. The start button stays hidden until
            // processSongLoaded shows it.
            activity.startBtn.setVisibility(View.GONE);
            activity.progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            activity.loadSongAndInstrument();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Skips applying the song once the activity is finishing, for example after finish()
            // in onPause or onFinishAfterFinished.
            if(!activity.isFinishing()) {
                activity.processSongLoaded();
            }
        }

        @Override
        protected void onCancelled() {
            // The pause that cancels the task has already cleared the keyboard, so the
            // instrument loadSongAndInstrument set goes too; the dialog goes while the screen's
            // window is still there.
            activity.playModeKeyboard.clearInstrument();
            if (activity.getWindow().getDecorView().getWindowToken() != null)
                activity.progressDialog.dismiss();
        }
    }
