// Stand-in for the Facebook SDK: a Graph request goes nowhere here, and its callback is never
// called (a request needs a signed-in user, and no one signs in).
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

public final class GraphRequest {

  public interface GraphJSONObjectCallback {
    void onCompleted(JSONObject object, GraphResponse response);
  }

  private GraphRequest() {
  }

  public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
    return new GraphRequest();
  }

  public void setParameters(Bundle parameters) {
  }

  public void executeAsync() {
  }
}
