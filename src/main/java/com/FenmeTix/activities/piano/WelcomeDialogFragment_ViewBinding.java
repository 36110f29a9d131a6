/*
 * Binds a welcome dialog layout to a WelcomeDialogFragment through ButterKnife. The constructor
 * assigns three container views to fields on the fragment. It also gives five clickable views
 * debounced listeners that forward taps to the fragment's handler methods. unbind reverses all of
 * this: it nulls the fragment's fields, detaches each listener and drops the target. The
 * constructor runs once per binding, and unbind may run only once after it.
 */
package com.FenmeTix.activities.piano;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.R;

public class WelcomeDialogFragment_ViewBinding<T extends WelcomeDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept in its own field so that unbind can later detach the listener it
   * was given.
   */
  private View view2131558693;

  private View view2131558697;

  private View view2131558698;

  private View view2131558699;

  private View view2131558695;

  @UiThread
  public WelcomeDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time if the layout lacks the id or the view has another type;
    // the quoted text names the binding in that error.
    target.firstViewLl = Utils.findRequiredViewAsType(source, R.id.welcome_dialog_view1_ll, "field 'firstViewLl'", LinearLayout.class);
    target.secondViewLl = Utils.findRequiredViewAsType(source, R.id.welcome_dialog_view2_ll, "field 'secondViewLl'", LinearLayout.class);
    target.thirdViewRl = Utils.findRequiredViewAsType(source, R.id.welcome_dialog_view3_rl, "field 'thirdViewRl'", RelativeLayout.class);
    // Tapping anywhere on the dialog's root layout routes to clickAnywhere, separately from the
    // answer and next buttons bound below.
    view = Utils.findRequiredView(source, R.id.welcome_dialog_rl, "method 'clickAnywhere'");
    view2131558693 = view;
    // ButterKnife's debouncing listener ignores a second tap that arrives before the first has
    // been handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAnywhere();
      }
    });
    view = Utils.findRequiredView(source, R.id.welcome_dialog_answer1, "method 'onAnswer1'");
    view2131558697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnswer1();
      }
    });
    view = Utils.findRequiredView(source, R.id.welcome_dialog_answer2, "method 'onAnswer2'");
    view2131558698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnswer2();
      }
    });
    view = Utils.findRequiredView(source, R.id.welcome_dialog_answer3, "method 'onAnswer3'");
    view2131558699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnswer3();
      }
    });
    view = Utils.findRequiredView(source, R.id.welcome_dialog_next_view1_ib, "method 'onNext'");
    view2131558695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails instead of dereferencing
    // the views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.firstViewLl = null;
    target.secondViewLl = null;
    target.thirdViewRl = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // captures the fragment and would otherwise keep it reachable from the views.
    view2131558693.setOnClickListener(null);
    view2131558693 = null;
    view2131558697.setOnClickListener(null);
    view2131558697 = null;
    view2131558698.setOnClickListener(null);
    view2131558698 = null;
    view2131558699.setOnClickListener(null);
    view2131558699 = null;
    view2131558695.setOnClickListener(null);
    view2131558695 = null;

    // Nulling the target is what makes the guard at the top reject any later unbind call.
    this.target = null;
  }
}
