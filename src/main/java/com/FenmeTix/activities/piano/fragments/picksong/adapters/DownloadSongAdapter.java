/*
 * Lists external songs offered for download, one row per ExternalSong, each showing its title and
 * a download button. A tap hands the song's page id and title to the DownloadListener, and the
 * listener's implementation does the download. The list passed to the constructor is kept as
 * given, not copied, so later changes to it appear only after the adapter is notified.
 */
package com.FenmeTix.activities.piano.fragments.picksong.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.FenmeTix.R;
import com.FenmeTix.service.model.ExternalSong;
import com.FenmeTix.views.TitleTextView;

import java.util.List;

public class DownloadSongAdapter extends RecyclerView.Adapter<DownloadSongAdapter.ViewHolder> {

    private List<ExternalSong> songsList;
    private DownloadListener callback;

    public DownloadSongAdapter(List<ExternalSong> songList, DownloadListener callback) {
        this.songsList = songList;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_download_song, parent, false);
        return new DownloadSongAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The song is looked up when the button is tapped, using the position this row was bound
        // with.
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExternalSong song = songsList.get(position);
                callback.onDownloadClicked(song.getPageId(), song.getTitle());
            }
        });
        // The title shown here is the same string sent with the click.
        holder.songNameTv.setText(songsList.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return songsList != null ? songsList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.entry_download_btn)
        View downloadButton;

        @BindView(R.id.entry_download_song_name_tv)
        TitleTextView songNameTv;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the page id and title of the song whose download button was tapped.
     */
    public interface DownloadListener {
        void onDownloadClicked(int pageId, String title);
    }


}
