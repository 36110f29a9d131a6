// Stand-in for the Facebook SDK: a Graph request goes nowhere here. It fails, as a request does
// without a signed-in user: its callback is called on the main thread with no object.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class GraphRequest {

  public interface GraphJSONObjectCallback {
    void onCompleted(JSONObject object, GraphResponse response);
  }

  private final GraphJSONObjectCallback callback;

  private GraphRequest(GraphJSONObjectCallback callback) {
    this.callback = callback;
  }

  public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
    return new GraphRequest(callback);
  }

  public void setParameters(Bundle parameters) {
  }

  public void executeAsync() {
    new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(null, new GraphResponse()));
  }
}
