/*
 * Shows a song's melody tracks as buttons and highlights the track whose id matches the current
 * melody line. The starting choice is read from Session for the given song id. Tapping a row
 * stores that track's id in currentId, reports it to the listener and rebinds every row. After the
 * rebind only the new choice is fully opaque and the other rows are drawn at half alpha.
 */
package com.FenmeTix.activities.piano.fragments.picksong.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.FenmeTix.R;
import com.FenmeTix.preferences.Session;
import com.FenmeTix.service.model.TracksSort;

import java.util.List;

public class ChooseMelodyLineAdapter extends RecyclerView.Adapter<ChooseMelodyLineAdapter.ViewHolder> {

    private List<TracksSort> tracks;
    private ChooseMelodyListener callback;
    /**
     * Id of the selected track, compared with the second value of each TracksSort pair; zero or
     * below means nothing valid is chosen yet.
     */
    private int currentId;

    public ChooseMelodyLineAdapter(ChooseMelodyListener callback, List<TracksSort> tracks, Context context, int songId) {
        this.callback = callback;
        this.tracks = tracks;
        currentId = Session.getInstance(context).getCurrentMelodyLine(songId);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.entry_edit_background_music, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Rows that are not the current choice are drawn at half opacity.
        if (tracks.get(position).getTrack().second != currentId) {
            holder.nameView.setAlpha(0.5f);
        } else {
            holder.nameView.setAlpha(1f);
        }

        // With no valid selection the first row still looks selected, e.g. currentId 0 makes row 0
        // opaque while rows 1 and up stay at 0.5.
        if (currentId <= 0 && 0 == position) {
            holder.nameView.setAlpha(1f);
        }

        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                currentId = tracks.get(position).getTrack().second;
                callback.onTrackChoosen(tracks.get(position).getTrack().second);
                // A full rebind is needed because the row that was selected before must be dimmed
                // too, not only the tapped row.
                notifyDataSetChanged();

            }
        });
        // Only a Button gets the track title (the pair's first value); any other view class keeps
        // its layout text.
        if (holder.nameView instanceof Button) {
            ((Button) holder.nameView).setText(tracks.get(position).getTrack().first);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of throwing.
        return tracks != null ? tracks.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.entry_edit_background_music_btn)
        View nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ChooseMelodyListener {
        void onTrackChoosen(int trackId);
    }
}
