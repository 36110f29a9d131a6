/*
 * Makes a light-text view clickable in every constructor, so it takes clicks whether built in code
 * or inflated from XML.
 */
package com.FenmeTix.classicNoAd.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A text that acts as a button; selected shows the chosen one of a group.
 */
public class TextButton extends LightTextView {

    public TextButton(Context context) {
        super(context);
        // Set after super, so it overrides a clickable value from the XML attributes.
        setClickable(true);
    }

    public TextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public TextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }
}
