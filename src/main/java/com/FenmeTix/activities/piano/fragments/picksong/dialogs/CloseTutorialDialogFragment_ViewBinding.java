/*
 * Connects CloseTutorialDialogFragment to its inflated layout. The constructor finds the question
 * text, both buttons and the checkbox, stores them in the fragment's fields, and routes button
 * clicks to onYes and onNo. A missing id or wrong view type makes the lookup throw. unbind clears
 * the fields and both listeners and may run only once.
 */
package com.FenmeTix.activities.piano.fragments.picksong.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.R;
import com.FenmeTix.views.TitleTextView;

public class CloseTutorialDialogFragment_ViewBinding<T extends CloseTutorialDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Yes button, kept so unbind can remove its listener.
   */
  private View view2131558587;

  /**
   * No button, kept for the same reason.
   */
  private View view2131558588;

  @UiThread
  public CloseTutorialDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.questionTv = Utils.findRequiredViewAsType(source, R.id.close_tutorial_dialog_question_tv, "field 'questionTv'", TitleTextView.class);
    // Same view fills yesBtn and receives the onYes click handler.
    view = Utils.findRequiredView(source, R.id.close_tutorial_dialog_yes_btn, "field 'yesBtn' and method 'onYes'");
    target.yesBtn = view;
    view2131558587 = view;
    // Debouncing ignores a click that comes before the previous one was handled, so
    // onTutorialClose is not called twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYes();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_tutorial_dialog_no_btn, "field 'noBtn' and method 'onNo'");
    target.noBtn = view;
    view2131558588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNo();
      }
    });
    // Throws if this id is not a CheckBox.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.close_tutorial_dialog_checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.questionTv = null;
    target.yesBtn = null;
    target.noBtn = null;
    target.checkBox = null;

    // Removing listeners drops the anonymous classes that hold the fragment.
    view2131558587.setOnClickListener(null);
    view2131558587 = null;
    view2131558588.setOnClickListener(null);
    view2131558588 = null;

    // A null target marks the bindings as released.
    this.target = null;
  }
}
