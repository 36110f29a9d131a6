/*
 * Connects the dialog to its inflated view: binds the info text and the keyboard button, and
 * attaches click handlers to the keyboard, back and ok buttons that call onKeyboard,
 * onRestartLessonButtonClick and onPlayModeButtonClick. unbind clears the two fields and all three
 * listeners, and works only once.
 */
package com.FenmeTix.activities.modes.learningmode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.R;

public class LessonCompletedDialog_ViewBinding<T extends LessonCompletedDialog> implements Unbinder {
  protected T target;

  /**
   * These three fields keep the clicked views so unbind can detach their listeners; the back and
   * ok buttons have no field in the dialog itself.
   */
  private View view2131558727;

  private View view2131558725;

  private View view2131558726;

  @UiThread
  public LessonCompletedDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.completed_dialog_info_tv, "field 'infoTv'", TextView.class);
    // The keyboard button is both a field and a click source, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.completed_dialog_keyboard_ib, "field 'keyboardIb' and method 'onKeyboard'");
    target.keyboardIb = Utils.castView(view, R.id.completed_dialog_keyboard_ib, "field 'keyboardIb'", ImageButton.class);
    view2131558727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyboard();
      }
    });
    // Missing back or ok buttons fail here with the named method in the message.
    view = Utils.findRequiredView(source, R.id.completed_dialog_back_btn, "method 'onRestartLessonButtonClick'");
    view2131558725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestartLessonButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.completed_dialog_ok_btn, "method 'onPlayModeButtonClick'");
    view2131558726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayModeButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the target reference is gone after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.infoTv = null;
    target.keyboardIb = null;

    view2131558727.setOnClickListener(null);
    view2131558727 = null;
    view2131558725.setOnClickListener(null);
    view2131558725 = null;
    view2131558726.setOnClickListener(null);
    view2131558726 = null;

    this.target = null;
  }
}
