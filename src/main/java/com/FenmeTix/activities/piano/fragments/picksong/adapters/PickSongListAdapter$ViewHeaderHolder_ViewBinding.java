/*
 * Connects the header holder's adView field to the achievements_fragment_adview view and requires
 * it to be a NativeExpressAdView. unbind nulls the field once; after that target is null, so any
 * further call throws IllegalStateException.
 */
package com.FenmeTix.activities.piano.fragments.picksong.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.FenmeTix.R;
import com.google.android.gms.ads.NativeExpressAdView;

public class PickSongListAdapter$ViewHeaderHolder_ViewBinding<T extends PickSongListAdapter.ViewHeaderHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PickSongListAdapter$ViewHeaderHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.adView = Utils.findRequiredViewAsType(source, R.id.achievements_fragment_adview, "field 'adView'", NativeExpressAdView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
  }
}
