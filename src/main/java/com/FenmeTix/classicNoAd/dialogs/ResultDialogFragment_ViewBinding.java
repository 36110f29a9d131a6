/*
 * Connects ResultDialogFragment to its inflated layout. The constructor looks up six views by id
 * into the fragment's fields and attaches click listeners that forward the four buttons to onBack,
 * onClose, onLeaderboard and onAgain. Each button view is kept in its own field so that unbind can
 * later detach its listener. unbind nulls every field it set and clears target, so a second call
 * throws.
 */
package com.FenmeTix.classicNoAd.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.classicNoAd.R;
import com.FenmeTix.classicNoAd.views.DialogLayout;
import com.FenmeTix.classicNoAd.views.LightTextView;

public class ResultDialogFragment_ViewBinding<T extends ResultDialogFragment> implements Unbinder {
  /**
   * Null once unbind has run; unbind's own check relies on this.
   */
  protected T target;

  private View view2131493080;

  private View view2131493071;

  private View view2131493082;

  private View view2131493081;

  @UiThread
  public ResultDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, quoting the description string, when the id is absent or the
    // view has another type, so the layout and the field types must agree.
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.dialog_fragment_result_score_value_tv, "field 'scoreTv'", LightTextView.class);
    target.pointsTv = Utils.findRequiredViewAsType(source, R.id.dialog_fragment_result_points_value_tv, "field 'pointsTv'", LightTextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.dialog_result_layout, "field 'layout'", DialogLayout.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.dialog_fragment_result_content_ll, "field 'contentLl'", LinearLayout.class);
    target.multiplierTv = Utils.findRequiredViewAsType(source, R.id.dialog_fragment_result_multiplier_tv, "field 'multiplierTv'", TextView.class);
    target.multiplierLl = Utils.findRequiredViewAsType(source, R.id.dialog_fragment_multiplier_ll, "field 'multiplierLl'", LinearLayout.class);
    // The single local view is reused for each button; storing it right after lookup is what lets
    // unbind reach it.
    view = Utils.findRequiredView(source, R.id.dialog_fragment_result_back_ib, "method 'onBack'");
    view2131493080 = view;
    // DebouncingOnClickListener ignores a click that follows too closely after one it has handled,
    // so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_fragment_result_close_ib, "method 'onClose'");
    view2131493071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_fragment_result_leaderboard_ib, "method 'onLeaderboard'");
    view2131493082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeaderboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_fragment_result_again_ib, "method 'onAgain'");
    view2131493081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scoreTv = null;
    target.pointsTv = null;
    target.layout = null;
    target.contentLl = null;
    target.multiplierTv = null;
    target.multiplierLl = null;

    // Listeners are cleared before the fields are nulled, because these fields are the only
    // references left to the button views.
    view2131493080.setOnClickListener(null);
    view2131493080 = null;
    view2131493071.setOnClickListener(null);
    view2131493071 = null;
    view2131493082.setOnClickListener(null);
    view2131493082 = null;
    view2131493081.setOnClickListener(null);
    view2131493081 = null;

    this.target = null;
  }
}
