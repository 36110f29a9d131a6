/*
 * Binds PlayModeActivity's view fields to views found in the given source tree and sends
 * start-button clicks to onStartButtonClick. unbind undoes all of this. Each required lookup
 * throws if an id is missing or has the wrong type, and the message names the affected field.
 */
package com.FenmeTix.activities.modes.playmode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.R;
import com.FenmeTix.keyboard.PlayModeKeyboard;
import com.FenmeTix.keyboard.keysdispenser.KeysDispenser;

public class PlayModeActivity_ViewBinding<T extends PlayModeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener after the target's field has been cleared.
   */
  private View startBtnView;

  @UiThread
  public PlayModeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.admobRl = Utils.findRequiredViewAsType(source, R.id.play_mode_activity_admob_rl, "field 'admobRl'", RelativeLayout.class);
    target.playModeKeyboard = Utils.findRequiredViewAsType(source, R.id.play_mode_activity_keyboard, "field 'playModeKeyboard'", PlayModeKeyboard.class);
    target.keysDispenser = Utils.findRequiredViewAsType(source, R.id.play_mode_activity_keys_dispenser, "field 'keysDispenser'", KeysDispenser.class);
    target.startRl = Utils.findRequiredViewAsType(source, R.id.play_mode_activity_start_rl, "field 'startRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.play_mode_activity_start_btn, "field 'startBtn' and method 'onStartButtonClick'");
    target.startBtn = Utils.castView(view, R.id.play_mode_activity_start_btn, "field 'startBtn'", Button.class);
    startBtnView = view;
    // The debouncing listener ignores clicks that come in rapid succession, so a quick double tap
    // calls onStartButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.admobRl = null;
    target.playModeKeyboard = null;
    target.keysDispenser = null;
    target.startRl = null;
    target.startBtn = null;

    startBtnView.setOnClickListener(null);
    startBtnView = null;

    this.target = null;
  }
}
