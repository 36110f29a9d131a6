/*
 * Sets a light sans-serif typeface in every constructor, so views built in code and inflated from
 * XML look alike.
 */
package com.FenmeTix.classicNoAd.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text in the light sans-serif face.
 */
public class LightTextView extends TextView {

    public LightTextView(Context context) {
        super(context);
        init();
    }

    public LightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Applied after super, so it replaces any typeface the XML attributes or style set.
        setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }
}
