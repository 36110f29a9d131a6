/*
 * Binds a list of tiles achievements into shared three-text rows. Each achievement's unlocked
 * state is looked up in AchievementSession while binding. The state is read on every bind and not
 * stored, so rebinding a row after an unlock shows the new state without changing the list.
 */
package com.FenmeTix.classicNoAd.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.FenmeTix.classicNoAd.R;
import com.FenmeTix.classicNoAd.preferences.achievements.AchievementCollection;
import com.FenmeTix.classicNoAd.preferences.achievements.AchievementSession;
import com.FenmeTix.classicNoAd.views.LightTextView;

import java.util.ArrayList;

/**
 * The tiles achievements, each with its description and whether it is unlocked.
 */
public class AchievementsAdapter extends RecyclerView.Adapter<AchievementsAdapter.ViewHolder> {

    /**
     * Needed only to reach the AchievementSession for the unlocked lookups.
     */
    private final Context ctx;
    private final ArrayList<AchievementCollection.Achievement> achievements;

    public AchievementsAdapter(Context ctx, ArrayList<AchievementCollection.Achievement> achievements) {
        this.ctx = ctx;
        this.achievements = achievements;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_tiles_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AchievementCollection.Achievement achievement = achievements.get(position);
        // Queried by id on every bind, so a row shows the session's state at the moment it is
        // bound or rebound.
        boolean unlocked = AchievementSession.getInstance(ctx).getAchievement(achievement.getId());
        holder.titleTv.setText(achievement.getName());
        holder.detailTv.setText(achievement.getDescription());
        // This overload takes a string resource id and resolves it from the view's resources.
        holder.valueTv.setText(unlocked ? R.string.tiles_unlocked : R.string.tiles_locked);
        // The whole row, not just the label, is drawn at half opacity while locked.
        holder.itemView.setAlpha(unlocked ? 1f : 0.5f);
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the constructor must be given a non-null list.
        return achievements.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final LightTextView titleTv;
        final LightTextView detailTv;
        final LightTextView valueTv;

        ViewHolder(View v) {
            super(v);
            // Each cast throws ClassCastException if the layout puts another view type under these
            // ids.
            titleTv = (LightTextView) v.findViewById(R.id.entry_tiles_row_title_tv);
            detailTv = (LightTextView) v.findViewById(R.id.entry_tiles_row_detail_tv);
            valueTv = (LightTextView) v.findViewById(R.id.entry_tiles_row_value_tv);
        }
    }
}
