// Stand-in for the Facebook SDK's login button: no one signs in with Facebook here, so a click
// reports an error to the registered callback on a later turn of the main looper.
package com.facebook.login.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {

  private FacebookCallback<LoginResult> callback;

  public LoginButton(Context context) {
    super(context);
  }

  public LoginButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setReadPermissions(String... permissions) {
  }

  public void setFragment(Fragment fragment) {
  }

  public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
    this.callback = callback;
  }

  @Override
  public boolean performClick() {
    boolean handled = super.performClick();
    final FacebookCallback<LoginResult> loginCallback = callback;
    if (loginCallback == null) {
      return handled;
    }
    new Handler(Looper.getMainLooper()).post(
        () -> loginCallback.onError(new FacebookException("Facebook login is not available")));
    return true;
  }
}
