/*
 * Adds nothing to TextView. Its three constructors pass on to the matching TextView ones, and
 * layout inflation uses the one that takes attributes.
 */
package com.FenmeTix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view for body and question texts.
 */
public class InfoTextView extends TextView {

    public InfoTextView(Context context) {
        super(context);
    }

    public InfoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
