/*
 * Loads the list of saved recordings on a background thread and installs it in the given
 * RecyclerView. A progress dialog that cannot be cancelled is shown in onPreExecute. It is
 * dismissed in onPostExecute after a new TracksAdapter with the found files and the callback has
 * been set. Only files in the record directory whose path ends with the notes extension are
 * listed.
 */
package com.FenmeTix.activities.piano.fragments.playbackplayer;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;

import com.FenmeTix.R;
import com.FenmeTix.globals.Global;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlaybackPlayerLoader extends AsyncTask<Void, Void, Void> {

    private Context context;
    private ProgressDialog progressDialog;
    private TracksAdapter.ElementListener callback;
    private RecyclerView tracksListRv;
    private List<File> tracksList;

    PlaybackPlayerLoader(Context context, TracksAdapter.ElementListener callback, RecyclerView mTracksList) {
        this.context = context;
        this.callback = callback;
        tracksListRv = mTracksList;
    }

    @Override
    protected void onPreExecute() {
        // The context must be able to show a dialog. Because the dialog cannot be cancelled, it
        // stays up until onPostExecute dismisses it.
        progressDialog = new ProgressDialog(context, R.style.ThemeProgressDialog);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // This runs off the main thread. The list is held in a field and read later in
        // onPostExecute on the main thread.
        tracksList = getTracksNames();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        tracksListRv.setAdapter(new TracksAdapter(tracksList, callback));
        progressDialog.dismiss();
    }

    /**
     * Each call lists the directory afresh and adds files in listFiles order, which is not
     * guaranteed to be sorted.
     */
    private ArrayList<File> getTracksNames(){
        ArrayList<File> result = new ArrayList<>();
        File dir = new File(context.getFilesDir().getPath()+ File.separator + Global.RECORD_FILE_DIRECTORY);
        File[] files = dir.listFiles();
        // listFiles() returns null when no recording has been saved yet
        if(files == null)
            return result;
        for(File f : files){
            if(f.getPath().endsWith(Global.MIDI_NOTES_EXTENSION))
                result.add(f);
        }
        return result;
    }
}
