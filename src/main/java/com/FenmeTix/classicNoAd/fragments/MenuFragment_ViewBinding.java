/*
 * Binds MenuFragment's Facebook login button and song list, and sends three image-button clicks to
 * onFacebook, onSecondBtn and onThirdBtn. The constructor stores the typed views in the fragment's
 * fields and keeps the clickable views privately. unbind later nulls the fields and removes the
 * listeners, and it may run only once per binding.
 */
package com.FenmeTix.classicNoAd.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.classicNoAd.R;
import com.facebook.login.widget.LoginButton;

public class MenuFragment_ViewBinding<T extends MenuFragment> implements Unbinder {
  protected T target;

  private View facebookBtnView;
  private View secondBtnView;
  private View thirdBtnView;

  @UiThread
  public MenuFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Both lookups throw an IllegalStateException naming the field if the layout lacks the id or
    // the view has another type.
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.fragment_menu_login_fb_btn, "field 'loginButton'", LoginButton.class);
    target.songsRV = Utils.findRequiredViewAsType(source, R.id.fragment_menu_song_chooser_rv, "field 'songsRV'", RecyclerView.class);
    View view;
    // The three buttons get listeners only; the fragment keeps no fields for them, so these
    // private references are the only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.fragment_menu_login_ib, "method 'onFacebook'");
    facebookBtnView = view;
    // The debouncing listener ignores a click that comes before the previous click's re-enable has
    // run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.game_fragment_achievements_ib, "method 'onSecondBtn'");
    secondBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSecondBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.game_fragment_leaderboard_ib, "method 'onThirdBtn'");
    thirdBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThirdBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise hit the already nulled button
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginButton = null;
    target.songsRV = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment.
    facebookBtnView.setOnClickListener(null);
    facebookBtnView = null;
    secondBtnView.setOnClickListener(null);
    secondBtnView = null;
    thirdBtnView.setOnClickListener(null);
    thirdBtnView = null;

    this.target = null;
  }
}
