/*
 * Fills a PianoView's image fields from app resources when the binding is constructed. The key
 * ornament strips are decoded into bitmaps, while key faces and the start arrow are loaded as
 * drawables themed by the given Context. unbind only drops the reference to the view; the images
 * stay assigned on it.
 */
package com.FenmeTix.classicNoAd.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.FenmeTix.classicNoAd.R;

public class PianoView_ViewBinding<T extends PianoView> implements Unbinder {
  protected T target;

  @Deprecated
  @UiThread
  public PianoView_ViewBinding(T target, View source) {
    // This constructor serves callers that hold a View and only forwards that View's Context.
    this(target, source.getContext());
  }

  @UiThread
  public PianoView_ViewBinding(T target, Context context) {
    this.target = target;

    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();

    // Each binding decodes a fresh bitmap for every ornament piece.
    target.keyOrnament2x1IMG_START = BitmapFactory.decodeResource(res, R.drawable.k2x1z2_key_ornament);
    target.keyOrnament2x1IMG_END = BitmapFactory.decodeResource(res, R.drawable.k2x2z2_key_ornament);

    target.keyOrnament3x1IMG_START = BitmapFactory.decodeResource(res, R.drawable.k3x1z3_key_ornament);
    target.keyOrnament3x1IMG_MID = BitmapFactory.decodeResource(res, R.drawable.k3x2z3_repeat_key_ornamentt);
    target.keyOrnament3x1IMG_END = BitmapFactory.decodeResource(res, R.drawable.k3x3z3_key_ornament);

    target.whiteKeyIMG = res.getDrawable(R.drawable.key_white, theme);
    target.blackKeyIMG_START = res.getDrawable(R.drawable.key_black_start, theme);
    target.blackKeyIMG_END = res.getDrawable(R.drawable.key_black_end, theme);
    target.keyOrnament1x1IMG_ALL = res.getDrawable(R.drawable.k1x1_key_ornament, theme);
    target.bonusKeyIMG = res.getDrawable(R.drawable.key_bonus, theme);
    target.startKeyIMG = res.getDrawable(R.drawable.key_start_plain, theme);
    target.startKeyArrowIMG = res.getDrawable(R.drawable.key_start_arrow, theme);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
  }
}
