/*
 * Shows a song's tracks as (name, id) pairs and dims every row whose id is in disabledTracks. Each
 * tap reports the track id and the tapped view to an ElementListener. Both lists are held by
 * reference and read again on every bind. For a row to change, the owner edits the lists and then
 * notifies the adapter.
 */
package com.FenmeTix.activities.piano.fragments.pickbackgroundmusic;

import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.FenmeTix.R;

import java.util.List;

/**
 * One row per track of the song, labelled with its instrument name; switched-off tracks are dimmed.
 * A tap tells the listener, which switches the track and sets the row's alpha.
 */
public class EditBackgroundMusicListAdapter extends RecyclerView.Adapter<EditBackgroundMusicListAdapter.ViewHolder> {

    private ElementListener callback;
    private List<Pair<String, Integer>> tracks;
    /**
     * Holds track ids, matched against Pair.second, not row positions.
     */
    private List<Integer> disabledTracks;

    EditBackgroundMusicListAdapter(ElementListener callback, List<Pair<String, Integer>> tracks, List<Integer> disabledTracks) {
        this.callback = callback;
        this.tracks = tracks;
        this.disabledTracks = disabledTracks;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_edit_background_music, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Pair<String, Integer> track = tracks.get(position);
        ((TextView) holder.nameView).setText(track.first);
        // Example: tracks [(Piano, 3), (Drums, 9)] with disabledTracks [9] bind Drums at alpha 0.3
        // and Piano at 1. contains uses equals, so boxed ids match by value.
        holder.nameView.setAlpha(disabledTracks.contains(track.second) ? 0.3f : 1f);
        // The listener is replaced on every bind, so a recycled row reports the track it now
        // shows, not the one from its earlier position.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the id captured at bind time, not the adapter position, so the listener
                // gets the track id directly.
                callback.onTrackDeleted(track.second, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tracks != null ? tracks.size() : 0;
    }

    public interface ElementListener {
        void onTrackDeleted(int trackId, View v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.entry_edit_background_music_btn);
        }
    }
}
