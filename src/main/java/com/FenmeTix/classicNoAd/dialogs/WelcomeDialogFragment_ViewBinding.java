/*
 * Binds WelcomeDialogFragment's six view fields and five click handlers. Next is both a field and
 * a click target, so its view is found once and then cast to ImageButton. The root view forwards
 * taps to clickAnywhere, and the three answer buttons go to onAnswer1 to onAnswer3. unbind nulls
 * the fields, removes the listeners and clears target, so a second call throws.
 */
package com.FenmeTix.classicNoAd.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.classicNoAd.R;
import com.FenmeTix.views.AnimationRelativeLayoutLeft;
import com.FenmeTix.views.AnimationRelativeLayoutRight;
import com.FenmeTix.classicNoAd.views.LightTextView;

public class WelcomeDialogFragment_ViewBinding<T extends WelcomeDialogFragment> implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as released.
   */
  protected T target;

  private View view2131493086;

  private View view2131493084;

  private View view2131493092;

  private View view2131493093;

  private View view2131493094;

  @UiThread
  public WelcomeDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.page1to2Rl = Utils.findRequiredViewAsType(source, R.id.welcome_dialog_view1_ll, "field 'page1to2Rl'", AnimationRelativeLayoutLeft.class);
    target.page3Rl = Utils.findRequiredViewAsType(source, R.id.welcome_dialog_view3_rl, "field 'page3Rl'", AnimationRelativeLayoutRight.class);
    target.text1to2Tv = Utils.findRequiredViewAsType(source, R.id.welcome_dialog_text1_tv, "field 'text1to2Tv'", LightTextView.class);
    target.text3Tv = Utils.findRequiredViewAsType(source, R.id.welcome_dialog_text3_tv, "field 'text3Tv'", LightTextView.class);
    target.answersLl = Utils.findRequiredViewAsType(source, R.id.welcome_dialog_answers_ll, "field 'answersLl'", LinearLayout.class);
    // The description names both uses of this id, so an error reports the missing field or the
    // missing handler.
    view = Utils.findRequiredView(source, R.id.welcome_dialog_next_ib, "field 'nextBtn' and method 'onNext'");
    // castView throws, quoting 'nextBtn', if the view with this id is not an ImageButton.
    target.nextBtn = Utils.castView(view, R.id.welcome_dialog_next_ib, "field 'nextBtn'", ImageButton.class);
    view2131493086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    // Listener on the root layout; taps on children that handle their own clicks do not reach it.
    view = Utils.findRequiredView(source, R.id.welcome_dialog_rl, "method 'clickAnywhere'");
    view2131493084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAnywhere();
      }
    });
    // Each answer button gets its own debounced listener and its own stored view.
    view = Utils.findRequiredView(source, R.id.welcome_dialog_answer1_btn, "method 'onAnswer1'");
    view2131493092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnswer1();
      }
    });
    view = Utils.findRequiredView(source, R.id.welcome_dialog_answer2_btn, "method 'onAnswer2'");
    view2131493093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnswer2();
      }
    });
    view = Utils.findRequiredView(source, R.id.welcome_dialog_answer3_btn, "method 'onAnswer3'");
    view2131493094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnswer3();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.page1to2Rl = null;
    target.page3Rl = null;
    target.text1to2Tv = null;
    target.text3Tv = null;
    target.answersLl = null;
    target.nextBtn = null;

    // Each stored view loses its listener, so the anonymous listeners no longer hold the fragment.
    view2131493086.setOnClickListener(null);
    view2131493086 = null;
    view2131493084.setOnClickListener(null);
    view2131493084 = null;
    view2131493092.setOnClickListener(null);
    view2131493092 = null;
    view2131493093.setOnClickListener(null);
    view2131493093 = null;
    view2131493094.setOnClickListener(null);
    view2131493094 = null;

    this.target = null;
  }
}
