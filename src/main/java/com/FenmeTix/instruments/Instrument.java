/*
 * Holds an instrument's name, key and price, and builds a price label for a TextView: the price
 * digits followed by a cash-note icon that is scaled to the view's line height.
 */
package com.FenmeTix.instruments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.FenmeTix.R;

public class Instrument {
    public String name;
    public int key;
    public int price;
    public Instrument(String name, int key, int price) {
        this.name = name;
        this.key = key;
        this.price = price;
    }

    public Spannable getPriceString(@NonNull Context context, @NonNull TextView view) {
        Drawable cash = context.getResources().getDrawable(R.drawable.cash_note);
        cash.setBounds(0, 0, view.getLineHeight(), view.getLineHeight());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(String.valueOf(price));
        builder.append("  ");
        // The span covers only the first of the two appended spaces, so the icon replaces it and
        // the last space stays as padding; for price 150 the text is "150  " (length 5) and the
        // span is [3, 4).
        builder.setSpan(new ImageSpan(cash, ImageSpan.ALIGN_BASELINE), builder.length() - 2, builder.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
