// Stand-in for Google Play services' API client: no one is signed in here, so a client never
// connects. Each connect() reports a failure without resolution on a later turn of the main
// looper.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

  public interface ConnectionCallbacks {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
  }

  public interface OnConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
  }

  private final List<OnConnectionFailedListener> failedListeners;

  private GoogleApiClient(List<OnConnectionFailedListener> failedListeners) {
    this.failedListeners = failedListeners;
  }

  public void connect() {
    final ConnectionResult result = new ConnectionResult("Google Play services are not available");
    new Handler(Looper.getMainLooper()).post(() -> {
      for (OnConnectionFailedListener listener : failedListeners) {
        listener.onConnectionFailed(result);
      }
    });
  }

  public void disconnect() {
  }

  public boolean isConnected() {
    return false;
  }

  public static final class Builder {

    private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
    private boolean autoManage;

    public Builder(Context context) {
    }

    /** Kept by no one: a client never connects, so onConnected is never called. */
    public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
      return this;
    }

    public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
      failedListeners.add(listener);
      return this;
    }

    /** The built client tries to connect at once; the failure goes to the given listener. */
    public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
      failedListeners.add(listener);
      autoManage = true;
      return this;
    }

    public Builder addApi(Api api) {
      return this;
    }

    public Builder addScope(Scope scope) {
      return this;
    }

    public GoogleApiClient build() {
      GoogleApiClient client = new GoogleApiClient(new ArrayList<>(failedListeners));
      if (autoManage) {
        client.connect();
      }
      return client;
    }
  }
}
