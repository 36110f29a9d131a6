/*
 * Shows and hides a RelativeLayout page with slide animations whose resources come from
 * inAnimationRes and outAnimationRes, which subclasses override to change direction.
 * initAnimations loads both animations together, and show or hide calls it when the one they need
 * is still null.
 */
package com.FenmeTix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.FenmeTix.R;

/**
 * A page that slides in from the left when shown and out to the left when hidden. The
 * animations load on the first show or hide if initAnimations() was not called.
 */
public class AnimationRelativeLayoutLeft extends RelativeLayout {

    protected Animation inAnimation, outAnimation;

    public AnimationRelativeLayoutLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Calls the overridable resource methods, so a subclass's ids are used; calling it again
     * replaces both animations.
     */
    public void initAnimations() {
        inAnimation = AnimationUtils.loadAnimation(getContext(), inAnimationRes());
        outAnimation = AnimationUtils.loadAnimation(getContext(), outAnimationRes());
    }

    protected int inAnimationRes() {
        return R.anim.slide_in_left;
    }

    protected int outAnimationRes() {
        return R.anim.slide_out_left;
    }

    public void show(boolean animate) {
        // Set visible before the animation starts, so the page is drawn while it slides in.
        setVisibility(VISIBLE);
        if (animate) {
            if (inAnimation == null)
                initAnimations();
            startAnimation(inAnimation);
        }
    }

    /**
     * The parent keeps drawing a child while its animation runs, so the page is set GONE at once
     * and still slides out.
     */
    public void hide(boolean animate) {
        if (animate) {
            if (outAnimation == null)
                initAnimations();
            startAnimation(outAnimation);
        }
        setVisibility(GONE);
    }
}
