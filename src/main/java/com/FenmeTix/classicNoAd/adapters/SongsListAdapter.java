/*
 * Shows a sorted list of songs in a RecyclerView with native ad rows at fixed positions 0, 30 and
 * 95. The constructor copies and sorts the songs, then inserts placeholder entries at those
 * indexes so that list indexes and adapter positions stay equal; isPositionHeader must name the
 * same indexes. Song rows appear as available, locked by player level, or buyable, depending on
 * the song's level, its ownership and the current player level. Play clicks record the song for
 * achievements and analytics and pass its path to the SongListener. Buy clicks either grant the
 * song through the daily free song or open a purchase dialog.
 */
package com.FenmeTix.classicNoAd.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.FenmeTix.classicNoAd.MainActivity;
import com.FenmeTix.classicNoAd.R;
import com.FenmeTix.classicNoAd.dialogs.BuyDialogFragment;
import com.FenmeTix.classicNoAd.model.midi.MidiFilename;
import com.FenmeTix.classicNoAd.preferences.achievements.AchievementSession;
import com.FenmeTix.classicNoAd.preferences.dailyReward.DailyRewardSession;
import com.FenmeTix.classicNoAd.preferences.level.LevelSession;
import com.FenmeTix.classicNoAd.preferences.songs.SongsOwned;
import com.FenmeTix.classicNoAd.views.LightTextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.Collections;

public class SongsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and read back by onCreateViewHolder to pick the
     * layout.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_ITEM = 1;
    private Context ctx;
    private ArrayList<MidiFilename> songsList;
    private SongListener callback;

    /**
     * The songs are copied into a new list, so sorting and inserting placeholders leave the
     * caller's list untouched.
     */
    public SongsListAdapter(Context ctx, ArrayList<MidiFilename> songsList, SongListener callback) {
        this.ctx = ctx;
        this.songsList = new ArrayList<>();
        this.songsList.addAll(songsList);
        Collections.sort(this.songsList);
        // Empty entries reserve the rows used for ad headers
        this.songsList.add(0, new MidiFilename());
        // The inserts run in ascending order so an earlier insert never shifts a later header
        // slot. Sorted song 28 ends at position 29, song 29 at 31, and song 93 at 96. The add at
        // 95 needs 95 entries already present, so at least 93 songs must be passed in or it throws
        // IndexOutOfBoundsException.
        this.songsList.add(30, new MidiFilename());
        this.songsList.add(95, new MidiFilename());
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v;

        if (viewType == TYPE_ITEM) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_menu_fragment_songs_list, parent, false);
            vh = new ViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_header, parent, false);
            vh = new ViewHeaderHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vh, int position) {
        // Rows are recycled, so each bind first resets the row to the available layout and sets
        // the buy controls on both branches; otherwise a locked look left from an earlier song
        // could stay.
        if (vh instanceof ViewHolder) {
            ((ViewHolder) vh).blockedRl.setVisibility(View.GONE);
            ((ViewHolder) vh).availableRl.setVisibility(View.VISIBLE);
            ((ViewHolder) vh).titleTv.setText(songsList.get(position).getName());
            ((ViewHolder) vh).titleblockedTv.setText(songsList.get(position).getName());
            ((ViewHolder) vh).authorTv.setText(songsList.get(position).getAuthor());
            // A level of 100 marks songs offered for purchase. Unless the song is owned, the row
            // shows the lock icon and buy button while availableRl stays visible, and the level
            // check below is skipped.
            if (songsList.get(position).getLevel() == 100 && !SongsOwned.getInstance(ctx).getSong(songsList.get(position).getId())) {
                ((ViewHolder) vh).buylockIv.setVisibility(View.VISIBLE);
                ((ViewHolder) vh).buyBtn.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) vh).buylockIv.setVisibility(View.GONE);
                ((ViewHolder) vh).buyBtn.setVisibility(View.GONE);
                // A song above the player's level that isn't owned switches to the blocked layout,
                // whose text appends the required level; for example, level 12 gives the
                // song_blocked string followed by " 12".
                if (songsList.get(position).getLevel() > LevelSession.getInstance(ctx).getLevel()
                        && !SongsOwned.getInstance(ctx).getSong(songsList.get(position).getId())) {
                    ((ViewHolder) vh).blockedRl.setVisibility(View.VISIBLE);
                    ((ViewHolder) vh).availableRl.setVisibility(View.GONE);
                    ((ViewHolder) vh).blockedTv.setText(ctx.getString(R.string.song_blocked)
                            + " " + songsList.get(position).getLevel());
                }
            }
        } else if (vh instanceof ViewHeaderHolder) {
            // A new ad request is made on every bind of a header row; an IllegalStateException
            // from building or loading it is printed and otherwise ignored.
            try {
                AdRequest request = new AdRequest.Builder().build();
                ((ViewHeaderHolder) vh).adView.loadAd(request);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    /**
     * Must list the same indexes the constructor filled with placeholders, or a placeholder would
     * be bound as a song and a song would be shown as an ad.
     */
    private boolean isPositionHeader(int position) {
        return position == 0 || position == 30 || position == 95;
    }

    @Override
    public int getItemCount() {
        return songsList != null ? songsList.size() : 0;
    }

    public class ViewHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.achievements_fragment_adview)
        NativeExpressAdView adView;

        public ViewHeaderHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.entry_menu_fragment_songs_list_song_title_tv)
        LightTextView titleTv;
        @BindView(R.id.entry_menu_fragment_songs_list_song_title_blocked_tv)
        LightTextView titleblockedTv;
        @BindView(R.id.entry_menu_fragment_songs_list_song_author_tv)
        LightTextView authorTv;
        @BindView(R.id.entry_menu_fragment_songs_list_play_ib)
        ImageButton playIb;
        @BindView(R.id.entry_menu_fragment_songs_list_unactive_rl)
        RelativeLayout blockedRl;
        @BindView(R.id.entry_menu_fragment_songs_list_active_rl)
        RelativeLayout availableRl;
        @BindView(R.id.entry_menu_fragment_songs_list_song_locked_tv)
        LightTextView blockedTv;
        @BindView(R.id.entry_menu_fragment_songs_list_buylock_iv)
        ImageView buylockIv;
        @BindView(R.id.entry_menu_fragment_songs_list_buy_ib)
        ImageButton buyBtn;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @OnClick(R.id.entry_menu_fragment_songs_list_play_ib)
        public void onClickPlay() {
            // getAdapterPosition gives this holder's current row, which indexes songsList directly
            // because the placeholders occupy the header rows.
            AchievementSession.getInstance(ctx).addSong
                    (songsList.get(getAdapterPosition()).getAuthor(), songsList.get(getAdapterPosition()).getId());
            GoogleAnalytics.getInstance(ctx).newTracker(R.xml.app_tracker)
                    .send(new HitBuilders.EventBuilder()
                            .setCategory("Category: GAME")
                            .setAction("Choosen song id: "
                                    + songsList.get(getAdapterPosition()).getId()).build());
            // The song's path goes to the listener last, after the achievement and analytics
            // records are made.
            callback.onSongClicked(songsList.get(getAdapterPosition()).getPath());
        }

        @OnClick(R.id.entry_menu_fragment_songs_list_buy_ib)
        public void onClickBuy() {
            // With a free daily song available, the song is marked owned at once. Otherwise a
            // purchase dialog opens with the song's id and price. Opening it requires ctx to be a
            // MainActivity, since ctx is cast to reach its fragment manager.
            if (DailyRewardSession.getInstance(ctx).getFreeSong()) {
                SongsOwned.getInstance(ctx).buySong(songsList.get(getAdapterPosition()).getId());
                GoogleAnalytics.getInstance(ctx).newTracker(R.xml.app_tracker)
                        .send(new HitBuilders.EventBuilder()
                                .setCategory("Category: GAME")
                                .setAction("Buy song: "
                                        + songsList.get(getAdapterPosition()).getId()).build());
                // Rebinding every row makes this one hide its lock icon and buy button now that
                // the song is owned.
                notifyDataSetChanged();
            } else
                BuyDialogFragment.newInstance(ctx, songsList.get(getAdapterPosition()).getId(), songsList.get(getAdapterPosition()).getPrice())
                        .show(((MainActivity) ctx).getSupportFragmentManager(), "2003");
        }
    }

    /**
     * Receives the path of the song whose play button was pressed.
     */
    public interface SongListener {
        void onSongClicked(String songPath);
    }
}
