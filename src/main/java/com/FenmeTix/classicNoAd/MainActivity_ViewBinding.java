/*
 * Attaches MainActivity's annotated fields and click handlers to the views under a given root.
 * Each field is looked up by ID and cast to its declared type. Four views get debounced listeners
 * that call the activity's handlers: onBackToKeyboard, onToolbarXP, onNoteShop and onDiamondShop.
 * Those four views are kept in fields so unbind can detach their listeners. unbind nulls every
 * field and listener and then the target, so a second call throws.
 */
package com.FenmeTix.classicNoAd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.classicNoAd.views.LightTextView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * The four view fields hold the views that carry click listeners, kept only so unbind can remove
   * them.
   */
  private View view2131492989;

  private View view2131492974;

  private View view2131492982;

  private View view2131492978;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the ID is absent or the view has another type. The quoted text
    // names the field in that error.
    target.admobRl = Utils.findRequiredViewAsType(source, R.id.activity_main_admob_rl, "field 'admobRl'", RelativeLayout.class);
    target.xpPb = Utils.findRequiredViewAsType(source, R.id.activity_main_toolbar_xp_pb, "field 'xpPb'", ProgressBar.class);
    target.xpTv = Utils.findRequiredViewAsType(source, R.id.activity_main_xp_tv, "field 'xpTv'", LightTextView.class);
    target.noteTv = Utils.findRequiredViewAsType(source, R.id.activity_main_note_tv, "field 'noteTv'", LightTextView.class);
    target.diamondTv = Utils.findRequiredViewAsType(source, R.id.activity_main_diamond_tv, "field 'diamondTv'", LightTextView.class);
    // The back button is both a bound field and a click target, so a single lookup is cast for the
    // field and also given the listener.
    view = Utils.findRequiredView(source, R.id.activity_main_back_btn, "field 'backBtn' and method 'onBackToKeyboard'");
    target.backBtn = Utils.castView(view, R.id.activity_main_back_btn, "field 'backBtn'", ImageButton.class);
    view2131492989 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackToKeyboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_toolbar_xp_rl, "method 'onToolbarXP'");
    view2131492974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarXP();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_note_rl, "method 'onNoteShop'");
    view2131492982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoteShop();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_diamond_rl, "method 'onDiamondShop'");
    view2131492978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiamondShop();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, which makes this check reject a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.admobRl = null;
    target.xpPb = null;
    target.xpTv = null;
    target.noteTv = null;
    target.diamondTv = null;
    target.backBtn = null;

    view2131492989.setOnClickListener(null);
    view2131492989 = null;
    view2131492974.setOnClickListener(null);
    view2131492974 = null;
    view2131492982.setOnClickListener(null);
    view2131492982 = null;
    view2131492978.setOnClickListener(null);
    view2131492978 = null;

    this.target = null;
  }
}
