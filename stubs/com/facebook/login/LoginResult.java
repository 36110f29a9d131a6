// Stand-in for the Facebook SDK: the result of a login that succeeded, which none does here.
package com.facebook.login;

import com.facebook.AccessToken;

public final class LoginResult {

  private final AccessToken accessToken;

  public LoginResult(AccessToken accessToken) {
    this.accessToken = accessToken;
  }

  public AccessToken getAccessToken() {
    return accessToken;
  }
}
