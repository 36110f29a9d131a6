/*
 * Connects the activity to its layout: finds the keyboard, the start button and the ad container
 * in the source view, casting each to its field type, and routes button clicks to
 * onStartRefreshBtnClick. unbind reverses this once, nulling the fields and removing the click
 * listener.
 */
package com.FenmeTix.activities.modes.learningmode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.R;
import com.FenmeTix.keyboard.LearningModeKeyboard;

public class LearningModeActivity_ViewBinding<T extends LearningModeActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the button view so unbind can remove its listener after the target's field is cleared.
   */
  private View view2131558508;

  @UiThread
  public LearningModeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field description when the id is absent from the layout.
    target.learningModeKeyboard = Utils.findRequiredViewAsType(source, R.id.learning_mode_activity_keyboard, "field 'learningModeKeyboard'", LearningModeKeyboard.class);
    view = Utils.findRequiredView(source, R.id.learning_mode_activity_start_refresh_btn, "field 'startRefreshBtn' and method 'onStartRefreshBtnClick'");
    target.startRefreshBtn = Utils.castView(view, R.id.learning_mode_activity_start_refresh_btn, "field 'startRefreshBtn'", Button.class);
    view2131558508 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not start two lessons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartRefreshBtnClick();
      }
    });
    target.admobRl = Utils.findRequiredViewAsType(source, R.id.learning_mode_activity_admob_rl, "field 'admobRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.learningModeKeyboard = null;
    target.startRefreshBtn = null;
    target.admobRl = null;

    view2131558508.setOnClickListener(null);
    view2131558508 = null;

    this.target = null;
  }
}
