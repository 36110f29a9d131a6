/*
 * Shows leaderboard scores in the shared tiles row layout and numbers them by position. setScores
 * copies the entries into the adapter's own list. Later changes to the caller's list therefore
 * have no effect until setScores is called again.
 */
package com.FenmeTix.classicNoAd.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.FenmeTix.classicNoAd.R;
import com.FenmeTix.classicNoAd.preferences.leaderboard.CustomLeaderboardScore;
import com.FenmeTix.classicNoAd.views.LightTextView;

import java.util.ArrayList;

/**
 * The leaderboard rows: place, nickname and score, in the order given.
 */
public class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.ViewHolder> {

    /**
     * Starts empty, so the list shows no rows before the first setScores.
     */
    private final ArrayList<CustomLeaderboardScore> scores = new ArrayList<>();

    public void setScores(ArrayList<CustomLeaderboardScore> scores) {
        // Clearing before adding makes each call a full replacement, not an append.
        this.scores.clear();
        this.scores.addAll(scores);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_tiles_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The place is position plus one: the score at position 0 shows as "1. " followed by its
        // nickname.
        holder.titleTv.setText((position + 1) + ". " + scores.get(position).getNickname());
        holder.valueTv.setText(String.valueOf(scores.get(position).getScore()));
    }

    @Override
    public int getItemCount() {
        return scores.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final LightTextView titleTv;
        final LightTextView valueTv;

        ViewHolder(View v) {
            super(v);
            titleTv = (LightTextView) v.findViewById(R.id.entry_tiles_row_title_tv);
            valueTv = (LightTextView) v.findViewById(R.id.entry_tiles_row_value_tv);
            // Scores have no description, so the shared layout's detail line is removed from every
            // row.
            v.findViewById(R.id.entry_tiles_row_detail_tv).setVisibility(View.GONE);
        }
    }
}
