/*
 * Binds the achievement dialog layout to an AchievementDialogFragment. The constructor fills the
 * name text view and routes the OK button through a debounced listener to onOK. unbind clears the
 * field, detaches the listener and drops the target, and it may run only once.
 */
package com.FenmeTix.activities.piano.fragments.achievements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.R;
import com.FenmeTix.views.TitleTextView;

public class AchievementDialogFragment_ViewBinding<T extends AchievementDialogFragment> implements Unbinder {
  protected T target;

  /**
   * The OK button is kept so unbind can remove the listener that captures the fragment.
   */
  private View view2131558566;

  @UiThread
  public AchievementDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.achievementNameTv = Utils.findRequiredViewAsType(source, R.id.achievement_dialog_name_tv, "field 'achievementNameTv'", TitleTextView.class);
    View view = Utils.findRequiredView(source, R.id.achievement_dialog_ok_btn, "method 'onOK'");
    view2131558566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOK();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.achievementNameTv = null;

    view2131558566.setOnClickListener(null);
    view2131558566 = null;

    this.target = null;
  }
}
