/*
 * Turns a list of (title, styled text) pairs into RecyclerView rows, one inflated entry per pair.
 * The adapter keeps the caller's list by reference and reads it on every bind, so the owner must
 * notify the adapter after changing it. A null list gives zero rows.
 */
package com.FenmeTix.activities.piano.fragments.credits;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.FenmeTix.R;

import java.util.List;

/**
 * One row per credits file: its title and its text, whose links open when tapped.
 */
public class CreditsAdapter extends RecyclerView.Adapter<CreditsAdapter.ViewHolder> {

    /**
     * Pair.first is the title and Pair.second is the styled body, which may carry clickable spans.
     */
    private List<Pair<String, SpannableStringBuilder>> credits;

    public CreditsAdapter(List<Pair<String, SpannableStringBuilder>> credits) {
        this.credits = credits;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_credits, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(credits.get(position).first);
        holder.text.setText(credits.get(position).second);
    }

    @Override
    public int getItemCount() {
        return credits != null ? credits.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.entry_credits_title_tv);
            text = itemView.findViewById(R.id.entry_credits_text_tv);
            // Without LinkMovementMethod, ClickableSpans in the body would still be drawn but
            // would not react to taps.
            text.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
