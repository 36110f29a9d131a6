/*
 * Loads song paths on a background thread while a non-cancelable progress dialog is shown, then
 * sets a new PickSongListAdapter on the RecyclerView. A non-null path lists the files directory,
 * or lists assets through the AssetsFilesIndex cache for LEVEL_MODE and EXAMPLE. A null path reads
 * the favourites set, and favourites found stale are removed from preferences in onPostExecute.
 * getAdapter returns the constructor's adapter until onPostExecute replaces it.
 */
package com.FenmeTix.activities.piano.fragments.picksong;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.FenmeTix.R;
import com.FenmeTix.activities.piano.fragments.picksong.adapters.PickSongListAdapter;
import com.FenmeTix.globals.Global;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class PickSongLoader extends AsyncTask<Void, Void, Void> {

    private ProgressDialog progressDialog;
    private Context context;
    private String path;
    private RecyclerView mSongsList;
    private PickSongListAdapter.ElementListener callback;
    private PickSongListAdapter adapter;
    private List<String> filesList;
    /**
     * Favourite paths found stale during doInBackground; onPostExecute removes them from
     * preferences on the UI thread.
     */
    private List<String> pathToDelete;
    private ListType type;

    /**
     * Optional button, made visible once loading ends; it may be null.
     */
    private ImageButton button;

    public PickSongLoader(Context context, String path, PickSongListAdapter.ElementListener callback, PickSongListAdapter adapter,
                          RecyclerView mSongsList, ListType type, ImageButton button) {

        this.context = context;
        this.path = path;
        this.mSongsList = mSongsList;
        this.callback = callback;
        this.adapter = adapter;
        this.type = type;
        this.button = button;
        filesList = new ArrayList<String>();
        pathToDelete = new ArrayList<String>();
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context, R.style.ThemeProgressDialog);
        // The user cannot dismiss the dialog, so only onPostExecute closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        if(path != null)
            addDirectoriesItemsToList();
        else
            filesList = getFavouriteList();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        adapter = new PickSongListAdapter(context, callback, filesList, type);
        mSongsList.setAdapter(adapter);
        if (!pathToDelete.isEmpty())
            for (String string : pathToDelete) {
                removeFromFavouriteList(string);
            }
        if (button != null) {
            button.setVisibility(View.VISIBLE);
        }
        progressDialog.dismiss();
    }

    public PickSongListAdapter getAdapter() {
        return adapter;
    }

    private void addDirectoriesItemsToList() {
        try {
            // Exceptions from either branch are logged, and the list keeps whatever was added
            // before the failure, which may be nothing.
            if (type != ListType.LEVEL_MODE && type != ListType.EXAMPLE) {
                setupList();
            } else {
                setupLevelList();
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void setupList() {
        // listFiles returns null for a missing directory; the loop then throws, and the catch in
        // addDirectoriesItemsToList logs it.
        File[] filesArr = (new File(context.getFilesDir().getPath() + File.separator + path)).listFiles();
        for (File file : filesArr) {
            filesList.add(file.getAbsolutePath());
        }
    }

    private void setupLevelList() throws IOException {
        if (AssetsFilesIndex.containsList(path)) {
            // addAll copies the cached entries, so later additions to filesList leave the cache
            // unchanged.
            filesList.addAll(AssetsFilesIndex.getList(path));
        } else {
            String[] items = context.getAssets().list(path);
            for (String item : items) {
                // Asset names get the directory as a prefix; for example, path songs and item
                // a.mid give songs/a.mid when the separator is a slash.
                filesList.add(path + File.separator + item);
            }
            // The first lookup of a path stores its list, so later loads of the same path skip
            // listing the assets.
            AssetsFilesIndex.putList(path, filesList);
        }
    }

    private List<String> getFavouriteList() {
        List<String> list;
        Set<String> pathList = context.getSharedPreferences("favourites", Context.MODE_PRIVATE).getStringSet("favourites", null);
        if (pathList != null) {
            list = new ArrayList<>();
            for (String path : pathList) {
                // Paths that contain Global.MODES_SONGS_ROOT are kept without a file check. Other
                // paths are kept only if the file exists, and are otherwise queued for removal.
                if (path.contains(Global.MODES_SONGS_ROOT) || (new File(path)).exists())
                    list.add(path);
                else
                    pathToDelete.add(path);
            }
        } else
            list = new ArrayList<>();
        return list;
    }

    private void removeFromFavouriteList(String name) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("favourites", Context.MODE_PRIVATE);
        Set<String> pathList = sharedPreferences.getStringSet("favourites", null);
        pathList.remove(name);
        sharedPreferences.edit().putStringSet("favourites", pathList)
                .putInt("size", pathList.size())
                .apply();
    }
}
