/*
 * Shows a list of files as rows, each with a display name and play and delete buttons. Rows are
 * inflated and bound through ViewHolder, whose fields ButterKnife fills. A click on either button
 * hands the row's File to the ElementListener given at construction. The adapter keeps the
 * caller's list itself and reads it by position, including at click time.
 */
package com.FenmeTix.activities.piano.fragments.playbackplayer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.FenmeTix.R;
import com.FenmeTix.globals.Global;

import java.io.File;
import java.util.List;

class TracksAdapter extends RecyclerView.Adapter<TracksAdapter.ViewHolder> {

    private List<File> files;
    private ElementListener callback;

    TracksAdapter(List<File> files, ElementListener callback){
        this.files = files;
        this.callback = callback;
    }

    /**
     * The id is the position, so it names a slot rather than a particular file.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.entry_playback_player, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        String fullName = files.get(position).getName();
        // replace drops every occurrence of the extension text, not only a trailing one; this
        // trimmed name is also what the delete callback receives.
        final String shortName = fullName.replace(Global.MIDI_NOTES_EXTENSION, "");
        viewHolder.name.setText(shortName);

        viewHolder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is looked up when the button is clicked, using the position captured at
                // bind time.
                callback.onSongPickedToPlay(files.get(position), viewHolder.playButton);
            }
        });

        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSongPickedToDelete(files.get(position), shortName);
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.entry_playback_player_song_name_tv)
        TextView name;
        @BindView(R.id.entry_playback_player_play_btn)
        ImageButton playButton;
        @BindView(R.id.entry_playback_player_delete_btn)
        ImageButton deleteButton;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ElementListener {
        void onSongPickedToPlay(File file, ImageButton playButton);
        void onSongPickedToDelete(File file, String songName);
    }
}
