// Stand-in for Google Play services: a failed connection that nothing can resolve, since no one
// signs in here.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public final class ConnectionResult {

  private final String errorMessage;

  public ConnectionResult(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  public boolean hasResolution() {
    return false;
  }

  public void startResolutionForResult(Activity activity, int requestCode)
      throws IntentSender.SendIntentException {
    throw new IntentSender.SendIntentException("no resolution: " + errorMessage);
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  @Override
  public String toString() {
    return "ConnectionResult{" + errorMessage + "}";
  }
}
