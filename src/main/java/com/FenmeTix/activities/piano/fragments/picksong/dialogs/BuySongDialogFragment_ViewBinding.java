/*
 * Connects BuySongDialogFragment to its inflated layout. The constructor finds both text views and
 * the yes and no buttons by id, puts the text views into the fragment's fields, and routes button
 * clicks to onYesClick and onNoClick. A required id missing from the layout makes the lookup
 * throw. unbind undoes all of this and may run only once.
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

public class BuySongDialogFragment_ViewBinding<T extends BuySongDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Yes button, kept so unbind can remove its click listener.
   */
  private View view2131558580;

  /**
   * No button, kept for the same reason.
   */
  private View view2131558581;

  @UiThread
  public BuySongDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.buy_dialog_price_tv, "field 'priceTv'", TextView.class);
    target.questionTv = Utils.findRequiredViewAsType(source, R.id.buy_dialog_question_tv, "field 'questionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buy_dialog_yes_btn, "method 'onYesClick'");
    view2131558580 = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click was
    // handled, so a fast double tap cannot charge twice.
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
    // A second unbind, after target was cleared, throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.priceTv = null;
    target.questionTv = null;

    // Removing listeners drops the anonymous classes that hold the fragment.
    view2131558580.setOnClickListener(null);
    view2131558580 = null;
    view2131558581.setOnClickListener(null);
    view2131558581 = null;

    // A null target marks these bindings as released.
    this.target = null;
  }
}
