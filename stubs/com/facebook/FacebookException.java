// Stand-in for the Facebook SDK: the error that a login reports here.
package com.facebook;

public class FacebookException extends RuntimeException {

  public FacebookException(String message) {
    super(message);
  }
}
