/*
 * Wires the ad header row's native ad view into its holder's adView field by resource id, failing
 * if the view is missing or of another type. unbind clears that field and drops the target, so a
 * second unbind throws.
 */
package com.FenmeTix.classicNoAd.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.FenmeTix.classicNoAd.R;
import com.google.android.gms.ads.NativeExpressAdView;

public class SongsListAdapter$ViewHeaderHolder_ViewBinding<T extends SongsListAdapter.ViewHeaderHolder>
  implements Unbinder
{
  protected T target;
  
  @UiThread
  public SongsListAdapter$ViewHeaderHolder_ViewBinding(T target, View source)
  {
    this.target = target;
    target.adView = Utils.findRequiredViewAsType(source, R.id.achievements_fragment_adview, "field 'adView'", NativeExpressAdView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.adView = null;
    this.target = null;
  }
}
