// Stand-in for Google Play services ads: no ads are served here.
package com.google.android.gms.ads;

public final class AdSize {

  public static final AdSize BANNER = new AdSize();

  private AdSize() {
  }
}
