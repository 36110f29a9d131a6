/*
 * Makes every instance bold, whichever constructor builds it.
 */
package com.FenmeTix.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view for titles and values; drawn bold.
 */
public class TitleTextView extends TextView {

    public TitleTextView(Context context) {
        super(context);
        // Passing the current typeface keeps the family set by the layout and only adds the bold
        // style; each constructor repeats this after super.
        setTypeface(getTypeface(), Typeface.BOLD);
    }

    public TitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(), Typeface.BOLD);
    }

    public TitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
