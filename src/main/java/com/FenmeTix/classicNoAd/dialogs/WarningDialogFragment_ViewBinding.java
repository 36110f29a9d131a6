/*
 * Binds WarningDialogFragment's layout field and routes its OK and close buttons to onOK and
 * onClose through debouncing click listeners. unbind reverses both and clears target, so a second
 * call throws.
 */
package com.FenmeTix.classicNoAd.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.classicNoAd.R;
import com.FenmeTix.classicNoAd.views.DialogLayout;

public class WarningDialogFragment_ViewBinding<T extends WarningDialogFragment> implements Unbinder {
  protected T target;

  private View view2131493083;

  private View view2131493048;

  @UiThread
  public WarningDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view with this id must be a DialogLayout, or the lookup throws naming 'layout'.
    target.layout = Utils.findRequiredViewAsType(source, R.id.dialog_warning_layout, "field 'layout'", DialogLayout.class);
    view = Utils.findRequiredView(source, R.id.dialog_fragment_warning_ok_ib, "method 'onOK'");
    view2131493083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOK();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_fragment_warning_close_ib, "method 'onClose'");
    view2131493048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout = null;

    // Removing each listener drops the reference that the anonymous listener holds on target.
    view2131493083.setOnClickListener(null);
    view2131493083 = null;
    view2131493048.setOnClickListener(null);
    view2131493048 = null;

    this.target = null;
  }
}
