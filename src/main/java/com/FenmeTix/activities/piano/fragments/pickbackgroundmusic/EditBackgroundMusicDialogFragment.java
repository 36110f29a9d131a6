/*
 * Lets the user turn tracks of one MIDI song on and off before it is rendered as background music.
 * newInstance stores the listener and the song path. onCreateView opens the song with MidiEditor,
 * lists each track by its General MIDI instrument name and registers the dialog with
 * PianoActivity. Row taps toggle track ids in disabledTracks, and Done hands the path and that
 * list to the listener. Any pause dismisses the dialog without calling the listener.
 */
package com.FenmeTix.activities.piano.fragments.pickbackgroundmusic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.FenmeTix.R;
import com.FenmeTix.activities.piano.PianoActivity;
import com.FenmeTix.utils.midiprocessor.MidiEditor;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class EditBackgroundMusicDialogFragment extends DialogFragment implements EditBackgroundMusicListAdapter.ElementListener {

    private MidiEditor midiEditor;
    /**
     * Track ids the user switched off, with no duplicates because onTrackDeleted toggles them. The
     * same list object goes to the adapter and, on Done, to the listener.
     */
    private List<Integer> disabledTracks;
    private EditSongListener callback;
    private String originalFilePath;

    @BindView(R.id.edit_background_music_dialog_tracks_rv)
    RecyclerView tracksRv;

    public EditBackgroundMusicDialogFragment() {
        disabledTracks = new ArrayList<>();
    }

    @OnClick(R.id.edit_background_music_dialog_done_btn)
    public void onDoneButtonClick() {
        callback.onEditCompleted(originalFilePath, disabledTracks);
        dismiss();
    }

    public static EditBackgroundMusicDialogFragment newInstance(EditSongListener listener, String originalFilePath) {
        EditBackgroundMusicDialogFragment dialog = new EditBackgroundMusicDialogFragment();
        dialog.callback = listener;
        dialog.originalFilePath = originalFilePath;
        // Theme 0 lets DialogFragment pick the default theme for the no-frame style.
        dialog.setStyle(STYLE_NO_FRAME, 0);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_edit_background_music, container, false);
        ButterKnife.bind(this, view);
        // requestFeature must run before the dialog's content is set, which DialogFragment does
        // only after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);

        prepareME();
        try {
            fillRV();
        } catch (Exception e) {
            // A song that cannot be opened or parsed has no tracks to list: the dialog closes.
            Timber.e(e);
            dismiss();
            return view;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        tracksRv.setLayoutManager(layoutManager);
        ((PianoActivity) getActivity()).setActiveDialog(this);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        dismiss();
    }

    @Override
    public void dismiss() {
        ((PianoActivity) getActivity()).setActiveDialog(null);
        super.dismiss();
    }

    private void prepareME() {
        try {
            // A file that cannot be opened or parsed is logged by MidiEditor, which then holds no
            // song, so fillRV fails on it.
            midiEditor = new MidiEditor(getContext(), originalFilePath);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void fillRV() {
        tracksRv.setLayoutManager(new LinearLayoutManager(getContext()));
        ArrayList<Pair<Integer, Integer>> programs = midiEditor.getTracksProgramsAndPosition();
        String[] names = getContext().getResources().getStringArray(R.array.GENERAL_MIDI_NAMES);
        ArrayList<Pair<String, Integer>> tracks = new ArrayList<>();
        for (Pair<Integer, Integer> p : programs) {
            // The program number indexes the name array, so program 0 shows names[0]. A number
            // past the array's end throws, which onCreateView handles by closing the dialog. The
            // second value is passed along with the name.
            tracks.add(new Pair<>(names[p.first], p.second));
        }
        tracksRv.setAdapter(new EditBackgroundMusicListAdapter(this, tracks, disabledTracks));
    }

    @Override
    public void onTrackDeleted(int trackId, View v) {
        if (disabledTracks.contains(trackId)) {
            // The cast selects remove(Object): for [5, 2] and trackId 2 it leaves [5], whereas
            // remove(int) would try index 2.
            disabledTracks.remove((Integer) trackId);
            v.setAlpha(1.f);
        } else {
            disabledTracks.add(trackId);
            v.setAlpha(0.3f);
        }
    }

    public interface EditSongListener {
        void onEditCompleted(String originalFilePath, List<Integer> deactivatedTracksIds);
    }
}
