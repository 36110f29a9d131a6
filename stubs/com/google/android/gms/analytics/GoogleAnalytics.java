// Stand-in for Google Analytics (Google Play services): hits are only logged, never sent.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

  private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

  private GoogleAnalytics() {
  }

  public static GoogleAnalytics getInstance(Context context) {
    return INSTANCE;
  }

  /** The tracker configuration resource is not read: there is nowhere to send to. */
  public Tracker newTracker(int configResId) {
    return new Tracker();
  }
}
