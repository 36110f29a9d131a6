/*
 * Shows a list of audio file paths as rows with a display name, a play button and an edit button,
 * and reports taps back to an ElementListener with the full path. The list is held by reference,
 * so rows show whatever the caller's list contains when RecyclerView next binds them.
 */
package com.FenmeTix.activities.piano.fragments.pickbackgroundmusic;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.FenmeTix.R;
import com.FenmeTix.globals.Global;

import java.io.File;
import java.util.List;

public class PickBackgroundMusicListAdapter extends RecyclerView.Adapter<PickBackgroundMusicListAdapter.ViewHolder> {

    private ElementListener callback;
    private List<String> songsList;

    PickBackgroundMusicListAdapter(ElementListener callback,
                                     List<String> songsList) {
        this.callback = callback;
        this.songsList = songsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.entry_pick_background_music, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // Each path needs a dot after its last separator: for /music/bg-Rain.mid the name becomes
        // bg-Rain, while a path with no dot makes substring throw.
        final String songFullPath = songsList.get(position);
        // This gives you the last (file) name in path
        String song = songFullPath.substring(songFullPath.lastIndexOf(File.separator) + 1, songFullPath.lastIndexOf("."));
        // When the name matches the prefix pattern, only the second hyphen-separated piece is
        // shown, so a-b-c displays b.
        if (song.matches(Global.BACKGROUND_PREFIX_REG_EXP)) {
            viewHolder.name.setText(song.split("-")[1]);
        } else {
            viewHolder.name.setText(song);
        }

        // This check runs on the full name, not on the split piece. If the PAGEID_EXTENSION text
        // occurs after position 0, it replaces the text set above with everything before its last
        // occurrence, prefix included.
        int index = song.lastIndexOf(Global.PAGEID_EXTENSION);
        if (index > 0) {
            viewHolder.name.setText(song.substring(0, song.lastIndexOf(Global.PAGEID_EXTENSION)));
        }

        // Listeners are replaced on every bind, so a recycled holder reports the path of its
        // current row.
        viewHolder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSongPickedToPlay(songFullPath);
            }
        });

        viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSongPickedToEdit(songFullPath);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return songsList != null ? songsList.size() : 0;
    }

    public interface ElementListener {
        void onSongPickedToPlay(String song);

        void onSongPickedToEdit(String song);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.entry_pick_background_music_play_ib)
        View playButton;
        @BindView(R.id.entry_pick_background_music_edit_ib)
        View editButton;
        @BindView(R.id.entry_pick_background_music_song_namt_tv)
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
