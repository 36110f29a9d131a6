/*
 * Connects DeleteSongDialogFragment to the shared buy dialog layout. The constructor finds the
 * question and price text views and the yes and no buttons, stores the text views in the
 * fragment's fields, and routes clicks to onYesClick and onNoClick. A required id missing from the
 * layout makes the lookup throw. unbind undoes this and may run only once.
 */
package com.FenmeTix.activities.piano.fragments.picksong.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.R;

public class DeleteSongDialogFragment_ViewBinding<T extends DeleteSongDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Yes button, kept so unbind can remove its listener.
   */
  private View view2131558580;

  /**
   * No button, kept for the same reason.
   */
  private View view2131558581;

  @UiThread
  public DeleteSongDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.questionTv = Utils.findRequiredViewAsType(source, R.id.buy_dialog_question_tv, "field 'questionTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.buy_dialog_price_tv, "field 'priceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buy_dialog_yes_btn, "method 'onYesClick'");
    view2131558580 = view;
    // Debouncing ignores a click before the previous one was handled, so one tap reports at most
    // one delete.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_dialog_no_btn, "method 'onNoClick'");
    view2131558581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.questionTv = null;
    target.priceTv = null;

    // Removing listeners drops the anonymous classes that hold the fragment.
    view2131558580.setOnClickListener(null);
    view2131558580 = null;
    view2131558581.setOnClickListener(null);
    view2131558581 = null;

    // A null target marks the bindings as released.
    this.target = null;
  }
}
