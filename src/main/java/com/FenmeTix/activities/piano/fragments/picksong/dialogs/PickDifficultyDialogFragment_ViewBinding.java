/*
 * Connects the four difficulty buttons of the inflated dialog view to the matching click methods
 * of PickDifficultyDialogFragment, and can later undo that connection. The constructor looks up
 * each button and attaches a DebouncingOnClickListener that forwards to one handler. It keeps each
 * view in its own field so unbind can detach the listener later. unbind works once: a second call
 * finds target null and throws.
 */
package com.FenmeTix.activities.piano.fragments.picksong.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.R;

public class PickDifficultyDialogFragment_ViewBinding<T extends PickDifficultyDialogFragment> implements Unbinder {
  protected T target;

  private View view2131558635;

  private View view2131558636;

  private View view2131558637;

  private View view2131558638;

  @UiThread
  public PickDifficultyDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id. The string is only the description used
    // in that error message.
    view = Utils.findRequiredView(source, R.id.pick_difficulty_dialog_very_easy_btn, "method 'onVeryLowClick'");
    view2131558635 = view;
    // Debounced listeners share one enabled flag that is re-enabled on a later main-thread pass. A
    // rapid double tap therefore reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVeryLowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_difficulty_dialog_easy_btn, "method 'onLowClick'");
    view2131558636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_difficulty_dialog_normal_btn, "method 'onNormalClick'");
    view2131558637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNormalClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_difficulty_dialog_pro_btn, "method 'onHighClick'");
    view2131558638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHighClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target is the marker that unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each listener is removed before its view field is dropped, so the buttons no longer reach
    // the fragment through the anonymous listeners.
    view2131558635.setOnClickListener(null);
    view2131558635 = null;
    view2131558636.setOnClickListener(null);
    view2131558636 = null;
    view2131558637.setOnClickListener(null);
    view2131558637 = null;
    view2131558638.setOnClickListener(null);
    view2131558638 = null;

    this.target = null;
  }
}
