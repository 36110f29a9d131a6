/*
 * Gives one row per in-app shop item and forwards taps to an optional listener. Binding sets no
 * content; it only attaches a click handler. That handler looks up the item from the holder's
 * position at the moment of the tap.
 */
package com.FenmeTix.classicNoAd.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.FenmeTix.classicNoAd.R;
import com.FenmeTix.classicNoAd.model.shop.IABShopItem;

import java.util.ArrayList;

/**
 * The grid of in-app items in the shop, one tile each; a tap hands the item to the listener, if
 * there is one.
 */
public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ViewHolder> {

    private final Context ctx;
    private final ArrayList<IABShopItem> items;
    private final ShopItemListener listener;

    public ShopAdapter(Context ctx, ArrayList<IABShopItem> items, ShopItemListener listener) {
        this.ctx = ctx;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the Context passed to the constructor, not the parent's Context.
        return new ViewHolder(LayoutInflater.from(ctx).inflate(R.layout.entry_shop_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so a row that moved since binding reports its
                // current item. A null listener makes taps do nothing.
                if (listener != null) listener.onShopItemClicked(items.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View v) {
            super(v);
        }
    }

    public interface ShopItemListener {
        void onShopItemClicked(IABShopItem item);
    }
}
