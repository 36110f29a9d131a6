/*
 * Reuses the left page's show and hide with right-hand slide resources. It also adds a store
 * version of show that scrolls the store view and fades in two images.
 */
package com.FenmeTix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.FenmeTix.R;

/**
 * A page that slides in from the right when shown and out to the right when hidden.
 */
public class AnimationRelativeLayoutRight extends AnimationRelativeLayoutLeft {

    /**
     * The fade waits FADE_MILLIS / 2 = 500 ms and then lasts 1000 ms, so the images are fully
     * shown 1.5 s after the call.
     */
    private static final int FADE_MILLIS = 1000;

    public AnimationRelativeLayoutRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int inAnimationRes() {
        return R.anim.slide_in_right;
    }

    @Override
    protected int outAnimationRes() {
        return R.anim.slide_out_right;
    }

    /**
     * Shows the store page: the page slides in, the store view scrolls down to its end, and the
     * pointer and the questions fade in.
     */
    public void show(final ScrollView marketSv, ImageView pointerIv, ImageView questionsIv) {
        show(true);
        // Posted, so the scroll runs after the pending layout and reaches the real end of the
        // content.
        marketSv.post(new Runnable() {
            @Override
            public void run() {
                marketSv.fullScroll(View.FOCUS_DOWN);
            }
        });
        for (ImageView iv : new ImageView[] {pointerIv, questionsIv}) {
            // Alpha is zeroed before the view becomes visible, so the images never flash at full
            // opacity.
            iv.setAlpha(0.0f);
            iv.setVisibility(VISIBLE);
            iv.animate().alpha(1.0f).setStartDelay(FADE_MILLIS / 2).setDuration(FADE_MILLIS);
        }
    }
}
