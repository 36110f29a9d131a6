/*
 * Lets the user choose which track of a MIDI song serves as the melody line. onCreateView derives
 * a numeric song id from the file path, starts an asynchronous request for per-track play counts,
 * and opens the file with MidiEditor. When the request answers, the tracks are listed in sorted
 * order in a RecyclerView whose adapter reports the pick through onTrackChoosen. The done button
 * hands track, mode and path to the listener, reports the pick to the server and stores it in the
 * session. Every close goes through dismiss, which clears the activity's active dialog.
 */
package com.FenmeTix.activities.piano.fragments.picksong.dialogs;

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
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.FenmeTix.R;
import com.FenmeTix.activities.piano.PianoActivity;
import com.FenmeTix.activities.piano.fragments.picksong.GameMode;
import com.FenmeTix.activities.piano.fragments.picksong.adapters.ChooseMelodyLineAdapter;
import com.FenmeTix.globals.Global;
import com.FenmeTix.preferences.Session;
import com.FenmeTix.service.ServiceGenerator;
import com.FenmeTix.service.model.Message;
import com.FenmeTix.service.model.SongStats;
import com.FenmeTix.service.model.TracksSort;
import com.FenmeTix.utils.midiprocessor.MidiEditor;
import com.FenmeTix.views.InfoTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ChooseMelodyLineDialogFragment extends DialogFragment implements ChooseMelodyLineAdapter.ChooseMelodyListener {

    //////////// Class members
    @BindView(R.id.edit_background_music_dialog_tracks_rv)
    RecyclerView tracksRv;
    @BindView(R.id.edit_background_music_dialog_info_tv)
    InfoTextView questionTv;
    @BindView(R.id.edit_background_music_dialog_done_btn)
    Button doneBtn;

    /**
     * Path of the MIDI file, which is also the source of songId.
     */
    private String originalFilePath;

    private GameMode mode;
    /**
     * Track picked in the list; stays 0 until the adapter reports a choice.
     */
    private int currentId;
    private List<TracksSort> tracks;

    /**
     * Instrument name whose tracks are left out of the list when stats arrive.
     */
    private static final String PERCUSSION = "PERCUSSION";
    private MidiEditor midiEditor;
    private ChooseListener callback;
    private int songId;
    /**
     * Kept so onDestroy can cancel the stats call.
     */
    private Subscription statsRequest;

    //////////// onClick
    @OnClick(R.id.edit_background_music_dialog_done_btn)
    public void doneButton() {
        // The listener gets the choice first, then the server and the session are updated; the
        // dialog itself is not dismissed here.
        callback.onMelody(currentId,mode, originalFilePath);
        sendStats();

        // Stores the picked track under this song's id.
        Session.getInstance(getContext()).setMelodyLine(songId, currentId);

        Global.ERROR_ID = songId;
    }

    //////////// Create dialog
    public static ChooseMelodyLineDialogFragment newInstance(String songName, ChooseListener callback, GameMode mode) {
        ChooseMelodyLineDialogFragment frag = new ChooseMelodyLineDialogFragment();
        frag.originalFilePath = songName;
        frag.callback = callback;
        frag.mode = mode;

        frag.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_edit_background_music, container, false);
        ButterKnife.bind(this, v);

        // Drops everything from the last '.' on. A path without any '.' makes substring throw,
        // because lastIndexOf returns -1.
        String noExtensionPath = originalFilePath.substring(0, originalFilePath.lastIndexOf('.'));
        // Keeps the text after the first character of the last PAGEID_EXTENSION match. With no
        // match, lastIndexOf gives -1 and the whole name is kept. parseInt then throws unless that
        // text is an integer.
        String songNo = noExtensionPath.substring(noExtensionPath.lastIndexOf(Global.PAGEID_EXTENSION) + 1);
        songId = Integer.parseInt(songNo);

        // The answer is delivered on the main thread after onCreateView returns, so prepareME
        // below has already run when the handlers read midiEditor.
        getStats(songId);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);

        // Must come before the stats answer is handled, since both handlers read tracks from
        // midiEditor.
        prepareME();

        questionTv.setText(getContext().getResources().getString(R.string.choose_melody_line_dialog_question));
        doneBtn.setText(getResources().getString(R.string.ok));

        ((PianoActivity) getActivity()).setActiveDialog(this);
        return v;
    }

    //////////// ME
    private void getStats(final int songId) {
        // Network work runs on the io scheduler and results come back on the main thread, where
        // views may be touched.
        statsRequest = ServiceGenerator.getInstance()
                .getStats(songId, ServiceGenerator.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ArrayList<SongStats>>() {
                    @Override
                    public void onCompleted() {
                        Timber.i(getClass().getName());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Server failure falls back to listing every track with a zero count.
                        Timber.e(e);
                        // A failure in onNext comes here too. A song that cannot be opened or
                        // parsed has no tracks to list: the dialog closes.
                        try {
                            handleError(songId);
                        } catch (Exception failed) {
                            Timber.e(failed);
                            // The fallback failed too, so nothing can be listed.
                            dismiss();
                        }
                    }

                    @Override
                    public void onNext(ArrayList<SongStats> songsList) {
                        // Runs on the main thread; an exception thrown here ends in onError.
                        handleSuccess(songId, songsList);
                    }
                });
    }

    /**
     * Pairs each track's (program, position) with a play count from the stats whose music path
     * equals the track position. Example: tracks (0,1) and (p,2) with stats [{path 1, counter 5}]
     * give entry (programs[0], 1) with count 5, and track 2 gets 0 unless programs[p] is
     * PERCUSSION, in which case it is dropped.
     */
    private void handleSuccess(int songId, ArrayList<SongStats> songsList) {
        ArrayList<Pair<Integer, Integer>> programsAndPositions = midiEditor.getTracksProgramsAndPosition();
        String[] programs = getContext().getResources().getStringArray(R.array.GENERAL_MIDI_NAMES);
        tracks = new ArrayList<>();

        for (Pair<Integer, Integer> p : programsAndPositions) {
            int playTimes = 0;
            for (SongStats s : songsList) {
                // When several stats match one position, the last one in the list sets the count.
                if (s.getMusicPath() == p.second) {
                    playTimes = s.getCounter();
                }
            }
            // Program numbers index the General MIDI name array; a number outside it throws.
            if (!PERCUSSION.equals(programs[p.first])) {
                tracks.add(new TracksSort(new Pair<>(programs[p.first], p.second), playTimes));
            }
        }

        fillRV(songId);
    }

    /**
     * Lists all tracks with count 0. Unlike handleSuccess, percussion tracks are kept here.
     */
    private void handleError(int songId) {
        ArrayList<Pair<Integer, Integer>> programsAndPositions = midiEditor.getTracksProgramsAndPosition();
        String[] programs = getContext().getResources().getStringArray(R.array.GENERAL_MIDI_NAMES);
        tracks = new ArrayList<>();

        for (Pair<Integer, Integer> p : programsAndPositions){
            tracks.add(new TracksSort(new Pair<>(programs[p.first], p.second), 0));
        }

        fillRV(songId);
    }

    /**
     * Fire-and-forget report of the picked track; success and failure are only logged and never
     * reach the dialog.
     */
    private void sendStats() {
        Observable<Message> call = ServiceGenerator.getInstance().addMusicPath(songId, currentId, ServiceGenerator.getToken());

        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io())
            .subscribe(new Subscriber<Message>() {
                @Override
                public void onCompleted() {
                    Timber.i("COMPLETED");
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e);
                }

                @Override
                public void onNext(Message message) {
                    Timber.i(message.getMessage());
                }
            });
    }

    /**
     * A failure is only logged and leaves midiEditor null, so the later handlers throw and onError
     * ends up dismissing the dialog.
     */
    private void prepareME() {
        try {
            midiEditor = new MidiEditor(getContext(), originalFilePath);

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void fillRV(int songId) {
        // Order comes from TracksSort's compareTo.
        Collections.sort(tracks);

        tracksRv.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter receives this fragment as its listener and reports picks through
        // onTrackChoosen.
        ChooseMelodyLineAdapter adapter = new ChooseMelodyLineAdapter(this, tracks, getContext(), songId);
        tracksRv.setAdapter(adapter);
    }

    //////////// Listeners
    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes the dialog.
        this.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A stats answer that comes after the dialog is gone would find no context.
        statsRequest.unsubscribe();
    }

    /**
     * Clears the activity's active-dialog reference before the dialog closes.
     */
    @Override
    public void dismiss() {
        ((PianoActivity) getActivity()).setActiveDialog(null);
        super.dismiss();
    }

    @Override
    public void onTrackChoosen(int trackId) {
        // Only remembers the pick; nothing is sent until the done button is pressed.
        this.currentId = trackId;
    }

    //////////// Listener interface
    public interface ChooseListener {
        /**
         * Receives the picked track id together with the mode and file path given to newInstance.
         */
        void onMelody(int id, GameMode mode, String filePath);
    }
}
