/*
 * Backs the song picker list, where each row stands for a song file path and has learn, play,
 * listen, delete, error, buy and favourite controls. Most controls forward to an ElementListener
 * together with the adapter's list type; the favourite control toggles the song in the preference
 * set instead. When the native ad id resource has more than two characters, an empty entry at
 * index 0 is drawn as an ad header, so songs start at position 1. Binding a song row sets the
 * star, picks which buttons show, derives the display name and then attaches listeners. Favourites
 * live in a private SharedPreferences file, and toggling one rebinds the whole list.
 */
package com.FenmeTix.activities.piano.fragments.picksong.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.FenmeTix.R;
import com.FenmeTix.activities.piano.fragments.picksong.ListType;
import com.FenmeTix.globals.Global;
import com.FenmeTix.preferences.SongsOwned;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class PickSongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType; onCreateViewHolder treats any value other than
     * TYPE_ITEM as the header.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_ITEM = 1;
    private ElementListener callback;
    /**
     * A copy of the paths passed in, with an empty string put first when the ad header is used;
     * adapter positions index straight into it.
     */
    private ArrayList<String> songsList;
    private Context context;
    /**
     * Decides whether a song under the modes folder is owned, which controls the buy button.
     */
    private SongsOwned songChecker;
    /**
     * Passed back with every callback and also changes which buttons show and how the display name
     * is trimmed.
     */
    private ListType type;
    private SharedPreferences sharedPreferences;

    public PickSongListAdapter(Context context, ElementListener elementListener,
                               List<String> songsList, ListType songType) {
        this.context = context;
        this.callback = elementListener;
        this.songChecker = new SongsOwned(context);
        // Favourites are stored as a string set of full song paths under the key "favourites".
        sharedPreferences = context.getSharedPreferences("favourites", Context.MODE_PRIVATE);
        // If the list argument is null, addAll throws and the exception is logged. The adapter
        // then keeps an empty list with no header entry, so getItemCount returns 0.
        try {
            this.songsList = new ArrayList<>();
            this.songsList.addAll(songsList);
            if (context.getString(R.string.ADMOB_NATIVE_ID).length() > 2) {
                // This placeholder must agree with isPositionHeader, which applies the same
                // resource check, so that position 0 is both the ad row and an entry in songsList.
                this.songsList.add(0, "");
            }
        } catch (NullPointerException e) {
            Timber.e(e);
        }
        this.type = songType;
    }

    @Override
    public int getItemViewType(int position) {
        return (isPositionHeader(position)) ? TYPE_HEADER : TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        // With a header, position 0 is TYPE_HEADER and position 1 is the first song; without one,
        // position 0 is a song.
        return context.getString(R.string.ADMOB_NATIVE_ID).length() > 2
                && position == 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewholder;
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_pick_song, parent, false);
            viewholder = new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_header, parent, false);
            viewholder = new ViewHeaderHolder(view);
        }
        return viewholder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatch is by holder class; onCreateViewHolder builds the class from the view type, so
        // the two agree.
        if (holder instanceof ViewHolder) {
            bindNormalViewHolder((ViewHolder) holder, position);
        } else if (holder instanceof ViewHeaderHolder) {
            bindHeaderViewHolder((ViewHeaderHolder) holder);
        }
    }

    private void bindHeaderViewHolder(ViewHeaderHolder viewHeaderHolder) {
        try {
            // A new ad request is built on every bind of the header, including each time a
            // recycled header is bound again.
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            viewHeaderHolder.adView.loadAd(adRequest);
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    private void bindNormalViewHolder(final ViewHolder viewHolder, int position) {
        String fullSongPath = songsList.get(position);

        // The name is the file name without its folder or extension, e.g. "/music/a_b-Song.mid"
        // gives "a_b-Song".
        String songName = fullSongPath.substring(fullSongPath.
                lastIndexOf(File.separator) + 1, fullSongPath.lastIndexOf("."));

        // The star is set before the listeners, and setupSongName must run before
        // setOnClickListeners because the delete listener needs the name it returns.
        setAsFavourite(viewHolder, position);

        setupButtonVisibility(viewHolder, fullSongPath);

        String songNameTrimmed = setupSongName(viewHolder, fullSongPath, songName);

        setOnClickListeners(viewHolder, fullSongPath, songNameTrimmed, position);

    }

    private void setOnClickListeners(final ViewHolder viewHolder, final String fullSongPath,
                                     final String songNameTrimmed, final int position) {
        setLearnButtonListener(viewHolder, fullSongPath);
        setPlayButtonListener(viewHolder, fullSongPath);
        setListenButtonListener(viewHolder, fullSongPath);
        setDeleteButtonListener(viewHolder, fullSongPath, songNameTrimmed);
        setErrorButtonListener(viewHolder, position);
        setFavouritesButtonListener(viewHolder, position);
    }

    private void setFavouritesButtonListener(final ViewHolder viewHolder, final int position) {
        viewHolder.favouritesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setFavourite toggles the stored set, and isFavourite then reads it back, so the
                // star matches the new state.
                setFavourite(songsList.get(position));
                if (isFavourite(songsList.get(position))) {
                    Picasso.with(context).load(R.drawable.star_active)
                            .placeholder(R.drawable.star_active)
                            .into(viewHolder.favouritesButton);
                } else {
                    Picasso.with(context).load(R.drawable.star_not_active)
                            .placeholder(R.drawable.star_not_active)
                            .into(viewHolder.favouritesButton);
                }
                // Every row is rebound after the toggle, although this row's star was already
                // updated above.
                notifyDataSetChanged();
            }
        });
    }

    private void setErrorButtonListener(ViewHolder viewHolder, final int position) {
        viewHolder.errorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The page id is the text after the first character of the last PAGEID_EXTENSION
                // occurrence, up to the final dot, parsed as an int.
                String songId = "";
                int i = songsList.get(position).lastIndexOf(Global.PAGEID_EXTENSION);
                if (i > 0) {
                    songId = songsList.get(position).substring(i + 1);
                }

                String id = songId.substring(0, songId.lastIndexOf('.'));

                callback.onErrorClicked(Integer.parseInt(id));
            }
        });
    }

    private void setDeleteButtonListener(ViewHolder viewHolder,
                                         final String fullSongPath, final String songNameTrimmed) {
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed display name and the full path are both sent so the listener has the
                // file's location as well as its shown name.
                callback.onSongDelete(songNameTrimmed, fullSongPath, type);
            }
        });
    }

    private void setListenButtonListener(ViewHolder viewHolder, final String fullSongPath) {
        viewHolder.listenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onListenSongPick(fullSongPath, type);
            }
        });
    }

    private void setPlayButtonListener(ViewHolder viewHolder, final String fullSongPath) {
        viewHolder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onPlaySongPick(fullSongPath, type);
            }
        });
    }

    private void setLearnButtonListener(ViewHolder viewHolder, final String fullSongPath) {
        viewHolder.learnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onLearnSongPick(fullSongPath, type);
            }
        });
    }

    private String setupSongName(ViewHolder viewHolder, final String fullSongPath, String songName) {
        final String songNameTrimmed;
        // Names under MODES_SONGS_ROOT have the form details-name. For example, "a_b-Song" shows
        // "Song", and "a" (the first underscore part of the details) is checked for ownership.
        if (fullSongPath.contains(Global.MODES_SONGS_ROOT)) {
            final String song[] = songName.split("-");
            final String songDetails[] = song[0].split("_");

            songNameTrimmed = song[1];

            if (songChecker.isSongAvailable(songDetails[0])) {
                // Visibility is set in both branches because recycled holders keep the state of
                // the row they showed before.
                viewHolder.buyButton.setVisibility(View.GONE);
            } else {
                viewHolder.buyButton.setVisibility(View.VISIBLE);
                viewHolder.buyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The buy callback gets the shown name and the whole details part before
                        // the dash.
                        callback.onSongBuy(song[1], song[0]);
                    }
                });
            }

            viewHolder.name.setText(song[1]);
        } else {
            if (type == ListType.DOWNLOAD) {
                // For DOWNLOAD lists, everything from the last PAGEID_EXTENSION occurrence onward
                // is cut from the shown name.
                songNameTrimmed = songName.substring(0, songName.lastIndexOf(Global.PAGEID_EXTENSION));
            } else {
                songNameTrimmed = songName;
            }
            viewHolder.name.setText(songNameTrimmed);
            viewHolder.buyButton.setVisibility(View.GONE);
        }
        return songNameTrimmed;
    }

    private void setupButtonVisibility(ViewHolder viewHolder, String fullSongPath) {
        // Both buttons are reset to GONE first because holders are recycled. Delete then shows for
        // songs outside MODES_SONGS_ROOT or in EXAMPLE lists, and error shows for paths in
        // DOWNLOAD_MIDI_DIRECTORY or in EXAMPLE lists.
        viewHolder.deleteButton.setVisibility(View.GONE);
        viewHolder.errorButton.setVisibility(View.GONE);
        if (!fullSongPath.contains(Global.MODES_SONGS_ROOT)) {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
        }
        if (type == ListType.EXAMPLE) {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
        }

        if (fullSongPath.contains(Global.DOWNLOAD_MIDI_DIRECTORY)
                || type == ListType.EXAMPLE) {
            viewHolder.errorButton.setVisibility(View.VISIBLE);
        }

    }

    private void setAsFavourite(ViewHolder viewHolder, final int position) {
        if (isFavourite(songsList.get(position))) {
            // The placeholder is the same drawable, so the star shows the right image while
            // Picasso loads it.
            Picasso.with(context).load(R.drawable.star_active)
                    .placeholder(R.drawable.star_active)
                    .into(viewHolder.favouritesButton);
        } else {
            Picasso.with(context).load(R.drawable.star_not_active)
                    .placeholder(R.drawable.star_not_active)
                    .into(viewHolder.favouritesButton);
        }
    }

    private boolean isFavourite(String name) {
        // A missing set means there are no favourites; the null default avoids creating an empty
        // set just to read it.
        Set<String> pathList = sharedPreferences.getStringSet("favourites", null);
        return pathList != null && pathList.contains(name);
    }

    /**
     * Toggles name in the favourites set, removing it if present and adding it otherwise; the
     * first toggle creates the set with that one entry.
     */
    public void setFavourite(String name) {

        Set<String> pathList = sharedPreferences.getStringSet("favourites", null);
        if (pathList != null) {
            // The stored set must not be changed in place, so a copy is changed and stored.
            pathList = new HashSet<>(pathList);
            if (pathList.contains(name)) {
                pathList.remove(name);
            } else {
                pathList.add(name);
            }
        } else {
            pathList = new HashSet<>();
            pathList.add(name);
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The set's size is stored under "size" next to the set; apply updates the in-memory
        // preferences at once, so an isFavourite call right after sees the change.
        editor.putStringSet("favourites", pathList)
                .putInt("size", pathList.size()).apply();

    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return songsList != null ? songsList.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.entry_pick_song_song_name_tv)
        TextView name;

        @BindView(R.id.entry_pick_song_buy_ib)
        View buyButton;

        @BindView(R.id.entry_pick_song_learn_mode_ib)
        View learnButton;

        @BindView(R.id.entry_pick_song_play_mode_ib)
        View playButton;

        @BindView(R.id.entry_pick_song_listen_mode_ib)
        View listenButton;

        @BindView(R.id.entry_pick_song_favourites_iv)
        ImageButton favouritesButton;

        @BindView(R.id.entry_pick_song_delete_ib)
        View deleteButton;

        @BindView(R.id.entry_pick_song_error_btn)
        View errorButton;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the ad header row, created only for TYPE_HEADER.
     */
    class ViewHeaderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.achievements_fragment_adview)
        NativeExpressAdView adView;

        ViewHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives every row action except favourite; each ListType argument is the adapter's single
     * type, the same for every row.
     */
    public interface ElementListener {
        void onLearnSongPick(String fileName, ListType type);

        void onPlaySongPick(String fileName, ListType type);

        void onListenSongPick(String fileName, ListType type);

        void onSongDelete(String fileName, String fullPath, ListType type);

        /**
         * pageId is parsed from the song path by the error button's listener.
         */
        void onErrorClicked(int pageId);

        /**
         * name is the part of the file name after the dash, and details is the part before it.
         */
        void onSongBuy(String name, String details);
    }

}
