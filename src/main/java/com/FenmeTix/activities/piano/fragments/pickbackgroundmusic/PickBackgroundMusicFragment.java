/*
 * Lists the MIDI songs that can serve as background music and turns a pick into a rendered file
 * for the host activity. onCreateView fills files on a background thread from four asset folders
 * and the downloaded-songs folder, rebuilding only when files is unset or Session reports a file
 * change since the last indexing. Picking a song plays its rendered copy in internal storage if
 * one exists and otherwise renders it first. Editing opens EditBackgroundMusicDialogFragment,
 * whose result re-renders the song without the chosen tracks. The injected progressDialog covers
 * both the list load and each render.
 */
package com.FenmeTix.activities.piano.fragments.pickbackgroundmusic;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.FenmeTix.PianoApplication;
import com.FenmeTix.R;
import com.FenmeTix.activities.piano.PianoActivity;
import com.FenmeTix.dagger.di.Others.FragmentsModule;
import com.FenmeTix.dagger.di.fragments.DaggerPickBackgroundMusicFragmentComponent;
import com.FenmeTix.dagger.di.fragments.PickBackgroundMusicFragmentComponent;
import com.FenmeTix.dagger.di.fragments.PickBackgroundMusicFragmentModule;
import com.FenmeTix.globals.Global;
import com.FenmeTix.preferences.Cash;
import com.FenmeTix.preferences.Session;
import com.FenmeTix.utils.midiprocessor.MidiEditor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class PickBackgroundMusicFragment extends Fragment implements PickBackgroundMusicListAdapter.ElementListener, EditBackgroundMusicDialogFragment.EditSongListener {

    /**
     * Song paths: asset entries as folder plus name relative to the asset root, downloaded songs
     * as absolute paths. The list survives view recreation, which lets prepareList skip a rebuild.
     */
    private List<String> files;
    private Listener callback;
    private PickBackgroundMusicListAdapter.ElementListener callbackPickBackgroundMusic;
    private EditBackgroundMusicDialogFragment editDialog;
    private PickBackgroundMusicFragmentComponent component;
    /**
     * True from startProcessing until endProcessing, and exposed through isProcessing().
     */
    private boolean isProcessing;

    @Inject
    ProgressDialog progressDialog;
    @BindView(R.id.pick_background_music_fragment_list_rv)
    RecyclerView songsList;
    @BindView(R.id.pick_background_music_fragment_cash_ballance_tv)
    TextView cashValueTv;
    @BindView(R.id.toolbar_background_music_btn)
    View pickBackgroundMusicBtn;

    public PickBackgroundMusicFragment() {
        // Required empty public constructor
    }

    @OnClick(R.id.toolbar_pianotiles_music_btn)
    public void onPianoTiles() {
        ((PianoActivity)getActivity()).getPianoActivityView().onPianoTiles();
    }

    @OnClick(R.id.toolbar_menu_btn)
    public void backToMenu() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.toolbar_pick_song_btn)
    public void openPickSongFragment() {
        ((PianoActivity) getActivity()).switchFragment(1003);
    }

    @OnClick(R.id.toolbar_pick_instrument_btn)
    public void onPickInstrumentButtonClick() {
        ((PianoActivity) getActivity()).switchFragment(1002);
    }

    @OnClick(R.id.toolbar_playback_btn)
    public void openPlaybackFragment() {
        ((PianoActivity) getActivity()).switchFragment(1001);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // When the host does not implement Listener, the cast fails and is only logged, and
            // callback stays null.
            callback = (Listener) context;
        } catch (ClassCastException e) {
            Timber.e(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate, so progressDialog exists before the task in onCreateView
        // shows it.
        initializeInjections();
        callbackPickBackgroundMusic = this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pick_background_music, container, false);
        ButterKnife.bind(this, view);

        // This screen's own toolbar button is dimmed and gets no click handler here.
        pickBackgroundMusicBtn.setAlpha(0.3f);
        songsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        new AsyncTask<Void, Boolean, Boolean>() {
            @Override
            protected void onPreExecute() {
                progressDialog.show();
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                prepareList();
                return true;
            }

            @Override
            protected void onPostExecute(Boolean changedFiles) {
                setupList();
                super.onPostExecute(changedFiles);
            }
        }.execute();
        return view;
    }

    private void setupList() {
        try {
            songsList.setAdapter(new PickBackgroundMusicListAdapter(callbackPickBackgroundMusic, files));
            progressDialog.dismiss();
            ((PianoActivity) getActivity()).buttonClicked = false;
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PianoApplication.getInstance().trackScreenView(getClass().getName());
        // Refreshed on every resume, so a balance changed on another screen shows on return.
        cashValueTv.setText(Cash.getInstance(getContext()).cashString(cashValueTv));
    }

    private void initializeInjections() {
        component = DaggerPickBackgroundMusicFragmentComponent.builder()
                .fragmentsModule(new FragmentsModule(this))
                .pickBackgroundMusicFragmentModule(new PickBackgroundMusicFragmentModule(this))
                .build();
        component.inject(this);
    }

    private void prepareList() {
        // Rebuilds when a file changed after the last indexing or nothing was built yet. With a
        // change time of 2000 and an indexing time of 1500 the list is rebuilt, and generateList
        // then stores the current time, so the next call skips the rebuild until another change.
        if (Session.getInstance(getContext()).getLastFileChangeDate() > Session.getInstance(getContext()).getLastBackgroundsIndexingDate() || files == null) {
            generateList();
        }
    }

    private void generateList() {
        files = new ArrayList<>();
        try {
            // Order of the list: the four asset folders in the order called, then downloaded
            // files.
            prepareAssets(Global.SONGS_VERYEASY_ASSETS);
            prepareAssets(Global.SONGS_EASY_ASSETS);
            prepareAssets(Global.SONGS_NORMAL_ASSETS);
            prepareAssets(Global.SONGS_HARD_ASSETS);
            // listFiles returns null when the folder does not exist. The loop then throws, asset
            // entries already added stay, and the indexing time is not stored, so the next load
            // rebuilds.
            File[] filesArr = (new File(getContext().getFilesDir().getPath() + File.separator + Global.DOWNLOAD_MIDI_DIRECTORY)).listFiles();
            for (File f : filesArr) {
                // contains matches the extension anywhere in the name, not only at its end.
                if (f.getName().contains(Global.MIDI_NOTES_EXTENSION)) {
                    files.add(f.getAbsolutePath());
                }
            }
            Session.getInstance(getContext()).setLastBackgroundsIndexingDate(System.currentTimeMillis());
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void prepareAssets(String listType) throws IOException {
        String[] list = getContext().getAssets().list(listType);
        for (String s : list) {
            if (s.contains(Global.MIDI_NOTES_EXTENSION)) {
                files.add(listType + File.separator + s);
            }
        }
    }

    @Override
    public void onSongPickedToPlay(String originalFilePath) {
        if (isSongGenerated(originalFilePath)) {
            callback.onBackgroundMusicPicked(getSongsFile(originalFilePath));
        } else {
            // A null track list renders the song with all its tracks.
            generateSong(originalFilePath, null, true);
        }
    }



    @Override
    public void onSongPickedToEdit(String originalFilePath) {
        editDialog = EditBackgroundMusicDialogFragment.newInstance(this, originalFilePath);
        // The host context is cast to PianoActivity to reach its fragment manager.
        editDialog.show(((PianoActivity) getContext()).getSupportFragmentManager(), Global.EDIT_TAG);
    }

    @Override
    public void onEditCompleted(String originalFilePath, List<Integer> deactivatedTracksIds) {
        // Re-renders and then plays even when a rendered copy already exists.
        generateSong(originalFilePath, deactivatedTracksIds, true);
    }

    public void dismissDialog() {
        if (editDialog != null && editDialog.isVisible()) editDialog.dismiss();
    }

    private boolean isSongGenerated(String originalFilePath) {
        // The name keeps its leading separator: "songs/easy/tune.ext" gives "/tune", which is
        // joined between the output folder and the extension. A path with no separator makes
        // lastIndexOf return -1, and substring throws. getSongsFile and prepareMidiEditor build
        // the same path and must stay in step.
        String filename = originalFilePath.substring(originalFilePath.lastIndexOf(File.separator), originalFilePath.lastIndexOf('.'));
        File file = new File(getContext().getFilesDir().getPath() + File.separator + Global.BACKGROUND_MUSIC_DIRECTORY + filename + Global.MIDI_NOTES_EXTENSION);
        return file.exists();
    }

    private File getSongsFile(String originalFilePath) {
        String filename = originalFilePath.substring(originalFilePath.lastIndexOf(File.separator), originalFilePath.lastIndexOf('.'));
        return new File(getContext().getFilesDir().getPath() + File.separator + Global.BACKGROUND_MUSIC_DIRECTORY + filename + Global.MIDI_NOTES_EXTENSION);
    }

    private void generateSong(String originalFilePath, List<Integer> deactivatedTracksIds, boolean shouldPlayImmedietely) {
        new AsyncTask<Void, Boolean, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                startProcessing();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                return prepareMidiEditor(originalFilePath, deactivatedTracksIds);
            }

            @Override
            protected void onPostExecute(Boolean isCompleted) {
                super.onPostExecute(isCompleted);
                endProcessing(isCompleted, shouldPlayImmedietely, originalFilePath);
            }
        }.execute();
    }

    private void endProcessing(Boolean isCompleted, boolean shouldPlayImmedietely, String originalFilePath) {
        isProcessing = false;
        if (progressDialog != null) progressDialog.dismiss();
        // Plays only a render that was written, and only when asked. prepareMidiEditor never
        // returns null, so unboxing isCompleted does not throw.
        if (isCompleted && shouldPlayImmedietely) callback.onBackgroundMusicPicked(getSongsFile(originalFilePath));
    }

    private void startProcessing() {
        isProcessing = true;
        progressDialog.show();
    }

    private boolean prepareMidiEditor(String originalFilePath, List<Integer> deactivatedTracksIds) {
        boolean isFileReady;
        try {
            MidiEditor midiEditor = new MidiEditor(getContext(), originalFilePath);

            if (deactivatedTracksIds != null) {
                // Sorting changes the caller's list in place, which for an edit is the dialog's
                // disabledTracks. Removal then runs from the highest id down, so if removeTrack
                // shifts later tracks down, the ids still to be removed keep pointing at the right
                // tracks: for [3, 1], track 3 goes first, then track 1.
                Collections.sort(deactivatedTracksIds);
                for (int i = deactivatedTracksIds.size() - 1; i > -1; i--) {
                    midiEditor.removeTrack(deactivatedTracksIds.get(i));
                }
            }

            String filename = originalFilePath.substring(originalFilePath.lastIndexOf(File.separator), originalFilePath.lastIndexOf('.'));
            File outputfile = new File(getContext().getFilesDir().getPath() + File.separator + Global.BACKGROUND_MUSIC_DIRECTORY + filename + Global.MIDI_NOTES_EXTENSION);
            // The result is whatever writeToFile reports; any exception while opening, editing or
            // writing yields false.
            isFileReady = midiEditor.writeToFile(outputfile);
        } catch (Exception e) {
            Timber.e(e);
            isFileReady = false;
        }
        return isFileReady;
    }

    public boolean isProcessing() {
        return isProcessing;
    }

    public interface Listener {
        /**
         * Receives the rendered file in the background music folder in both places it is called,
         * not the source path its parameter name suggests.
         */
        void onBackgroundMusicPicked(File originalFilePath);
    }
}
