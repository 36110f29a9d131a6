/*
 * Shows one row per entry of Global.INSTRUMENTS, each with the category's name and a horizontal
 * list of its instruments. Every row's inner list gets a new PickInstrumentsAdapter that shares
 * this adapter's listener, so picks and buy requests from any category reach the same
 * ElementListener.
 */
package com.FenmeTix.activities.piano.fragments.pickinstrument;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.FenmeTix.R;
import com.FenmeTix.globals.Global;
import com.FenmeTix.instruments.Instrument;

import java.util.List;

public class PickCategoryAdapter extends RecyclerView.Adapter<PickCategoryAdapter.ViewHolder> {

    private PickInstrumentsAdapter.ElementListener callback;
    private Context context;

    PickCategoryAdapter(Context context, PickInstrumentsAdapter.ElementListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.entry_pick_category, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // A new inner adapter and layout manager are built on each bind, so a recycled row cannot
        // keep another category's instruments. The position indexes Global.INSTRUMENTS directly,
        // so row order follows that list.
        List<Instrument> categoryList = Global.INSTRUMENTS.get(position).getInstruments();
        PickInstrumentsAdapter adapter = new PickInstrumentsAdapter(context, callback, categoryList, Global.INSTRUMENTS.get(position).getIcon());
        viewHolder.categoryRv.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        viewHolder.categoryRv.setAdapter(adapter);
        viewHolder.categoryNameTv.setText(Global.INSTRUMENTS.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null Global.INSTRUMENTS gives an empty list instead of a crash.
        return Global.INSTRUMENTS != null ? Global.INSTRUMENTS.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.entry_pick_category_instruments_rv)
        RecyclerView categoryRv;
        @BindView(R.id.entry_pick_category_name_tv)
        TextView categoryNameTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
