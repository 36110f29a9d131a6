// Stand-in for Google Analytics (Google Play services): hits are only logged, never sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

  private static final String TAG = "Tracker";

  private String screenName;

  Tracker() {
  }

  public void setScreenName(String screenName) {
    this.screenName = screenName;
  }

  public void send(Map<String, String> hit) {
    Log.d(TAG, "not sent (screen " + screenName + "): " + hit);
  }
}
