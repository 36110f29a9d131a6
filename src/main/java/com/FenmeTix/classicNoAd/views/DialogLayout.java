/*
 * Drives the view's property animator on alpha and scale: show() fades in and grows from 80% to
 * full size, and hideAndBackToMenu reverses that and dismisses the given dialog when it ends.
 */
package com.FenmeTix.classicNoAd.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The root of the tiles dialogs: it grows in when shown and shrinks away before its dialog is
 * dismissed.
 */
public class DialogLayout extends RelativeLayout {

    private static final long DURATION = 250;

    public DialogLayout(Context context) {
        super(context);
    }

    public DialogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void show() {
        // Start values are set first so the grow always begins from the hidden, shrunken state,
        // even if an earlier animation stopped midway.
        setAlpha(0f);
        setScaleX(0.8f);
        setScaleY(0.8f);
        // The animator keeps its listener across animations, so a leftover one from a hide is
        // cleared here.
        animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(DURATION).setListener(null);
    }

    /**
     * Animates the dialog away, then dismisses it; the dialog's dismiss takes the user back to the
     * menu.
     */
    public void hideAndBackToMenu(final DialogFragment dialog, Context ctx) {
        animate().alpha(0f).scaleX(0.8f).scaleY(0.8f).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Detached first so no later animation on this view calls dismiss a second time.
                animate().setListener(null);
                dialog.dismiss();
            }
        });
    }
}
