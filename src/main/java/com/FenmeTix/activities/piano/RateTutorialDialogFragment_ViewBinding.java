/*
 * Connects RateTutorialDialogFragment's annotated fields and click methods to views under the
 * given root view. The constructor finds each id, casts it and writes it into the target. For
 * click ids it also attaches a DebouncingOnClickListener that calls the matching method, and it
 * keeps that view in a field so unbind can detach it. unbind nulls every field and listener, and
 * may run only once.
 */
package com.FenmeTix.activities.piano;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.R;
import com.FenmeTix.views.AnimationRelativeLayoutLeft;
import com.FenmeTix.views.AnimationRelativeLayoutRight;
import com.FenmeTix.views.TitleTextView;

/**
 * T lets a subclass of the fragment reuse this binding.
 */
public class RateTutorialDialogFragment_ViewBinding<T extends RateTutorialDialogFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  protected T target;

  /**
   * Each of these holds a view that was given a click listener, kept only so unbind can remove it.
   */
  private View view2131558654;

  private View view2131558661;

  private View view2131558647;

  private View view2131558669;

  private View view2131558650;

  private View view2131558651;

  @UiThread
  public RateTutorialDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each id that needs both a field and a listener, or a listener alone.
    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // missing or the view has another type, so the layout must contain every id bound here.
    target.page1rl = Utils.findRequiredViewAsType(source, R.id.rate_tutorial_dialog_view1_rl, "field 'page1rl'", AnimationRelativeLayoutLeft.class);
    target.page2to3rl = Utils.findRequiredViewAsType(source, R.id.rate_tutorial_dialog_view2to3_rl, "field 'page2to3rl'", AnimationRelativeLayoutLeft.class);
    target.page4rl = Utils.findRequiredViewAsType(source, R.id.rate_tutorial_dialog_view4_rl, "field 'page4rl'", AnimationRelativeLayoutRight.class);
    target.page5rl = Utils.findRequiredViewAsType(source, R.id.rate_tutorial_dialog_view5_rl, "field 'page5rl'", AnimationRelativeLayoutLeft.class);
    target.page7rl = Utils.findRequiredViewAsType(source, R.id.rate_tutorial_dialog_view7_rl, "field 'page7rl'", AnimationRelativeLayoutRight.class);
    target.page8rl = Utils.findRequiredViewAsType(source, R.id.rate_tutorial_dialog_view8_rl, "field 'page8rl'", RelativeLayout.class);
    target.page8insideRl = Utils.findRequiredViewAsType(source, R.id.rate_tutorial_diaog_view8_inside_rl, "field 'page8insideRl'", AnimationRelativeLayoutRight.class);
    target.text1tv = Utils.findRequiredViewAsType(source, R.id.rate_tutorial_text1_tv, "field 'text1tv'", TitleTextView.class);
    target.text2tv = Utils.findRequiredViewAsType(source, R.id.rate_tutorial_text2to3_tv, "field 'text2tv'", TitleTextView.class);
    target.text4tv = Utils.findRequiredViewAsType(source, R.id.rate_tutorial_text4_tv, "field 'text4tv'", TitleTextView.class);
    target.text5tv = Utils.findRequiredViewAsType(source, R.id.rate_tutorial_text5_tv, "field 'text5tv'", TitleTextView.class);
    target.text8tv = Utils.findRequiredViewAsType(source, R.id.rate_tutorial_text8_tv, "field 'text8tv'", TitleTextView.class);
    // The email button is both a field and a click target, so it is found once untyped, cast into
    // messageBtn, and the same view then gets the listener.
    view = Utils.findRequiredView(source, R.id.rate_tutorial_dialog_view2to3_ib, "field 'messageBtn' and method 'sendEmail'");
    target.messageBtn = Utils.castView(view, R.id.rate_tutorial_dialog_view2to3_ib, "field 'messageBtn'", ImageButton.class);
    view2131558654 = view;
    // Clicks that arrive before the library re-enables clicking on the main thread are dropped, so
    // a quick double tap calls sendEmail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendEmail();
      }
    });
    target.tapOnRateBtn = Utils.findRequiredViewAsType(source, R.id.rate_tutorial_dialog_view5_ib, "field 'tapOnRateBtn'", ImageButton.class);
    // The scroll view is a click target too: tapping it calls onScroll.
    view = Utils.findRequiredView(source, R.id.rate_tutorial_scrollview, "field 'marketSv' and method 'onScroll'");
    target.marketSv = Utils.castView(view, R.id.rate_tutorial_scrollview, "field 'marketSv'", ScrollView.class);
    view2131558661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScroll();
      }
    });
    target.pointerIv = Utils.findRequiredViewAsType(source, R.id.rate_tutorial_dialog_view7_iv, "field 'pointerIv'", ImageView.class);
    target.questionsIv = Utils.findRequiredViewAsType(source, R.id.rate_tutorial_dialog_view7_questions_iv, "field 'questionsIv'", ImageView.class);
    // The root layout has no field, only a listener calling onClick.
    view = Utils.findRequiredView(source, R.id.rate_tutorial_dialog_rl, "method 'onClick'");
    view2131558647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // Next, no and yes buttons: listeners only, no fields.
    view = Utils.findRequiredView(source, R.id.rate_tutorial_dialog_next_ib, "method 'onNext'");
    view2131558669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_tutorial_dialog_view1_no_ib, "method 'onBad'");
    view2131558650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBad();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_tutorial_dialog_view1_yes_ib, "method 'onGood'");
    view2131558651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGood();
      }
    });
  }

  /**
   * Throws if called a second time. It nulls the target's view fields so the fragment holds no
   * views, then detaches all six listeners and drops the target; CallSuper requires overrides to
   * call this.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.page1rl = null;
    target.page2to3rl = null;
    target.page4rl = null;
    target.page5rl = null;
    target.page7rl = null;
    target.page8rl = null;
    target.page8insideRl = null;
    target.text1tv = null;
    target.text2tv = null;
    target.text4tv = null;
    target.text5tv = null;
    target.text8tv = null;
    target.messageBtn = null;
    target.tapOnRateBtn = null;
    target.marketSv = null;
    target.pointerIv = null;
    target.questionsIv = null;

    // Removing each listener stops the view from reaching the target through the anonymous
    // listener.
    view2131558654.setOnClickListener(null);
    view2131558654 = null;
    view2131558661.setOnClickListener(null);
    view2131558661 = null;
    view2131558647.setOnClickListener(null);
    view2131558647 = null;
    view2131558669.setOnClickListener(null);
    view2131558669 = null;
    view2131558650.setOnClickListener(null);
    view2131558650 = null;
    view2131558651.setOnClickListener(null);
    view2131558651 = null;

    this.target = null;
  }
}
