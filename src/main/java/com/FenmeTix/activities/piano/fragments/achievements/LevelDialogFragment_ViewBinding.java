/*
 * Connects the level dialog's yes button to onOK through a debounced click listener and removes
 * that listener again on unbind. The target has no view fields, so the button is held only in this
 * binding.
 */
package com.FenmeTix.activities.piano.fragments.achievements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.R;

public class LevelDialogFragment_ViewBinding<T extends LevelDialogFragment> implements Unbinder {
  protected T target;

  private View yesBtnView;

  @UiThread
  public LevelDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.level_dialog_yes_btn, "method 'onOK'");
    yesBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onOK();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    yesBtnView.setOnClickListener(null);
    yesBtnView = null;

    this.target = null;
  }
}
