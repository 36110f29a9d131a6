/*
 * Lists saved recordings and plays one at a time, with toolbar buttons that lead to other screens
 * of PianoActivity. PlaybackPlayerLoader fills the RecyclerView off the main thread, and row taps
 * come back through the ElementListener methods. A play tap passes the file and that row's button,
 * which becomes playBtn and switches between the play and stop images. A single MediaPlayer field
 * is shared by every path: togglePlaybacker creates it on demand, and it is released and nulled
 * after a stop, a completion, a failed start, the deletion of a playing track, and onPause.
 * Deletion goes through DeleteSongDialogFragment, whose callback removes the file and reloads the
 * list.
 */
package com.FenmeTix.activities.piano.fragments.playbackplayer;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.FenmeTix.PianoApplication;
import com.FenmeTix.R;
import com.FenmeTix.activities.piano.PianoActivity;
import com.FenmeTix.activities.piano.fragments.picksong.ListType;
import com.FenmeTix.activities.piano.fragments.picksong.dialogs.DeleteSongDialogFragment;
import com.FenmeTix.preferences.Cash;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import timber.log.Timber;

public class PlaybackPlayerFragment extends Fragment implements TracksAdapter.ElementListener, DeleteSongDialogFragment.DeletedListener {

    @BindView(R.id.playback_player_fragment_tracks_rv)
    RecyclerView tracksList;

    @BindView(R.id.playback_player_fragment_cash_ballance_tv)
    TextView cashValueTv;

    @BindView(R.id.toolbar_playback_btn)
    ImageButton playbackBtn;

    /**
     * Play button of the row tapped last. ButterKnife does not bind it, so it is null until the
     * first play tap.
     */
    ImageButton playBtn;

    /**
     * Stream of the file being prepared. closeStreams closes it after each start attempt, because
     * the player no longer needs the descriptor once setDataSource returns.
     */
    private FileInputStream fileInputStream;

    private MediaPlayer mediaPlayer;

    @OnClick(R.id.toolbar_menu_btn)
    public void backToMenu(){
        getActivity().onBackPressed();
    }

    @OnClick(R.id.toolbar_pick_song_btn)
    public void openPickSongFragment(){
        ((PianoActivity)getActivity()).switchFragment(1003);
    }

    public PlaybackPlayerFragment() {
    }

    @OnClick(R.id.toolbar_pick_instrument_btn)
    public void onPickInstrumentButtonClick(){
        ((PianoActivity)getActivity()).switchFragment(1002);
    }

    @OnClick(R.id.toolbar_background_music_btn)
    public void onBackgroundMusicBtnClick(){
        ((PianoActivity)getActivity()).switchFragment(1004);
    }

    @OnClick(R.id.toolbar_pianotiles_music_btn)
    public void onPianoTiles(){
        ((PianoActivity)getActivity()).getPianoActivityView().onPianoTiles();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playback_player, container, false);
        ButterKnife.bind(this, view);
        tracksList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        initTracksList();
        // cashString receives the TextView it will be shown in, and the result is written straight
        // into it.
        cashValueTv.setText(Cash.getInstance(getContext()).cashString(cashValueTv));
        playbackBtn.setAlpha(0.3f);
        ((PianoActivity)getActivity()).buttonClicked = false;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        PianoApplication.getInstance().trackScreenView(this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops and the player is released and dropped whenever the fragment leaves the
        // foreground; the next tap builds a new one.
        stopPlaybacker();
    }

    /**
     * Each call starts a new loader, which replaces the adapter. Deleting a track calls this again
     * to refresh the list.
     */
    private void initTracksList() {
        PlaybackPlayerLoader loader = new PlaybackPlayerLoader(getContext(), this, tracksList);
        loader.execute();
    }

    /**
     * A player that is playing gets stopped; otherwise the file starts. For example, the first tap
     * creates a player and starts it, and a second tap on the same row finds it playing, stops it
     * and leaves mediaPlayer null.
     */
    public void togglePlaybacker(File file){
        if(mediaPlayer == null){
            mediaPlayer = new MediaPlayer();
        }
        if(mediaPlayer.isPlaying()){
            stopPlaybackPlayer();
        }
        else{
            startPlaybackPlayer(file);
        }
    }

    /**
     * Any failure while opening, preparing or starting lands in the catch. The finally block
     * closes the stream on both outcomes.
     */
    private void startPlaybackPlayer(File file) {
        try {
            initializeRecording(file);
        }
        catch (Exception e){
            Timber.e(e);
            // Nothing plays: the player is released, so the next tap starts from a new one, and
            // the row keeps its play icon.
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
        finally {
            closeStreams();
        }
        // Reached only after a successful start, and it puts the stop image on the row's button.
        Picasso.with(getContext())
                .load(R.drawable.stop)
                .placeholder(R.drawable.stop)
                .into(playBtn);
    }

    private void closeStreams(){
        if(fileInputStream != null){
            try {
                fileInputStream.close();
            }
            catch (Exception e){
                Timber.e(e);
            }
        }
    }

    /**
     * The calls follow MediaPlayer's state order: data source, then stream type before prepare so
     * it takes effect, then prepare, then start. prepare is synchronous and blocks the calling
     * thread until the file is ready.
     */
    private void initializeRecording(File file) throws IOException {
        fileInputStream = new FileInputStream(file);
        mediaPlayer.setDataSource(fileInputStream.getFD());
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.prepare();
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Releasing and dropping the player on completion makes the next tap start a
                // fresh player instead of trying to stop.
                mp.release();
                mediaPlayer = null;
                Picasso.with(getContext())
                        .load(R.drawable.play)
                        .placeholder(R.drawable.play)
                        .into(playBtn);
            }
        });
    }

    private void stopPlaybackPlayer() {
        mediaPlayer.stop();
        // A stopped player is never reused, so it is released. setDataSource is only valid on a
        // new or reset player, so togglePlaybacker builds another one.
        mediaPlayer.release();
        mediaPlayer = null;
        Picasso.with(getContext())
                .load(R.drawable.play)
                .placeholder(R.drawable.play)
                .into(playBtn);
    }

    /**
     * A playing player is stopped and released before the file is deleted. The list is then
     * reloaded from disk, so it shows whatever the deletion left behind.
     */
    public void removeTrack(String filePath){
        if(mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        File f = new File(filePath);
        f.delete();
        initTracksList();
    }

    /**
     * Called from onPause, this leaves the row's icon unchanged.
     */
    public void stopPlaybacker(){
        if(mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // Released and nulled even when not playing, so the next toggle always creates a fresh
        // player.
        if(mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
    }

    /**
     * If another row's track is playing, its player is dropped first, so togglePlaybacker starts
     * the new file instead of stopping. For example, with row A playing, a tap on row B releases
     * A's player, shows play on A, makes B's button playBtn and starts B's file. A tap on the
     * playing row resets its icon and then toggles it to stopped.
     */
    @Override
    public void onSongPickedToPlay(File file, ImageButton playbtn) {
        if(playBtn != null) {
            if (playBtn != playbtn) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
            Picasso.with(getContext())
                    .load(R.drawable.play)
                    .placeholder(R.drawable.play)
                    .into(playBtn);
        }
        playBtn = playbtn;
        togglePlaybacker(file);
    }

    @Override
    public void onSongPickedToDelete(File file, String songId) {
        // Passes the song id and file path to the delete dialog, with this fragment as the
        // listener notified after deletion.
        DeleteSongDialogFragment.newInstance(songId, file.getPath(), this, null).show(getActivity().getSupportFragmentManager(), DeleteSongDialogFragment.class.getName());
    }

    /**
     * The list type is not used here. Every deletion just removes the file at the given path.
     */
    @Override
    public void onSongDeleted(String filePath, ListType type) {
        removeTrack(filePath);
    }
}
