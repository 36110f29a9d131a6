// Stand-in for Google Play services ads: no ads are served here, a native ad is an empty view.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {

  public NativeExpressAdView(Context context) {
    super(context);
  }

  public NativeExpressAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Nothing is fetched: the view stays empty. */
  public void loadAd(AdRequest adRequest) {
  }
}
