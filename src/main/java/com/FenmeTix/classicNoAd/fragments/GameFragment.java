/*
 * Loads the MIDI file named in the arguments, extracts the melody track into a Song, builds a
 * MidiInstrument for the song's note range, and hands both to PianoView, which reports back
 * through onGameOver. The instrument is switched on in onCreateView and turned off and cleared in
 * onDestroyView, so its life follows the view. Pausing the fragment during a game pauses the
 * PianoView and puts PauseDialogFragment over it. playAgain() and the result dialog are both
 * posted to the main looper instead of running at once.
 */
package com.FenmeTix.classicNoAd.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.FenmeTix.classicNoAd.MainActivity;
import com.FenmeTix.classicNoAd.R;
import com.FenmeTix.classicNoAd.dialogs.PauseDialogFragment;
import com.FenmeTix.classicNoAd.dialogs.ResultDialogFragment;
import com.FenmeTix.classicNoAd.model.midi.MidiFilename;
import com.FenmeTix.classicNoAd.preferences.constants.Flags;
import com.FenmeTix.classicNoAd.views.PianoView;
import com.FenmeTix.instruments.midi.MidiInstrument;
import com.FenmeTix.keyboard.utils.RangeDeterminerForMidiSynth;
import com.FenmeTix.utils.midiprocessor.MidiEditor;
import com.FenmeTix.utils.songloader.Song;

/**
 * Plays the song at the "SongPath" argument (Songs/<level>_<id>_<price>_<track>-<Title>@<author>.mid)
 * as a Piano Tiles game: the melody is the track that the file name gives. When the game is over,
 * Back stays blocked until the result shows, RESULT_DELAY later.
 */
public class GameFragment extends Fragment implements PianoView.GameListener {

    /**
     * Milliseconds, as postDelayed takes them: the gap between game over and the result dialog.
     */
    private static final long RESULT_DELAY = 1000;
    private static final String RESULT_TAG = "2001";

    private PianoView pianoView;
    /**
     * Created for each view and released in onDestroyView.
     */
    private MidiInstrument instrument;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game, container, false);
        pianoView = (PianoView) view.findViewById(R.id.fragment_game_piano_view);
        // The toolbar's way back to the piano is hidden while playing; the menu shows it again.
        ((MainActivity) getActivity()).getBackBtn().setVisibility(View.GONE);

        String path = getArguments().getString("SongPath");
        // The same path feeds both the editor, which reads the file, and MidiFilename, which gives
        // the track number to extract.
        Song song = new MidiEditor(getActivity(), path).getSongForTrack(new MidiFilename(path).getTrack(), null);
        // The note range passed to the instrument is computed from this song's notes.
        instrument = new MidiInstrument(getActivity(), song.instrumentTag,
                RangeDeterminerForMidiSynth.getNotesMinAndMax(song.notes, getActivity()));
        // Switched on before setSong, so PianoView receives an instrument that is already on.
        instrument.on();
        pianoView.setGameListener(this);
        pianoView.setSong(song, instrument);
        return view;
    }

    public PianoView getPianoView() {
        return pianoView;
    }

    /**
     * Starts the same song again on a new game screen. It is posted: the result's dismissal pops
     * this screen after this call returns, and the new game must come after that pop.
     */
    public void playAgain() {
        final MainActivity activity = (MainActivity) getActivity();
        // A copy of the arguments, so the new screen gets the same SongPath after this fragment is
        // gone.
        final Bundle song = new Bundle(getArguments());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                activity.switchToFragment(1004, song);
            }
        });
    }

    @Override
    public void onGameOver(final int score, final int maxScore, boolean completed) {
        // Back is blocked from game over until the result is shown; the catch below lifts the
        // block if showing fails.
        Flags.BACK_BUTTON_BLOCKED = true;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // getActivity() is null if the fragment was detached during the delay, and show()
                // throws IllegalStateException after the state is saved; both cases land in the
                // catch.
                try {
                    ResultDialogFragment.newInstance(getActivity(), score, maxScore, 0)
                            .show(getActivity().getSupportFragmentManager(), RESULT_TAG);
                } catch (IllegalStateException | NullPointerException e) {
                    // The screen is gone or its state is saved: no result, and Back works again.
                    Flags.BACK_BUTTON_BLOCKED = false;
                }
            }
        }, RESULT_DELAY);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the app pauses a running game, as Back does.
        if (pianoView.isRunning()) {
            pianoView.pause();
            // The dialog gets this PianoView so that its resume and Back restart this same game.
            PauseDialogFragment.newInstance(pianoView).show(getActivity().getSupportFragmentManager(), "2008");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopped before it is cleared; the next onCreateView builds a new instrument.
        instrument.off();
        instrument.clear();
    }
}
