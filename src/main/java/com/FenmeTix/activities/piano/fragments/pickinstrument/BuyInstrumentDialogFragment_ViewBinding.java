/*
 * Binds BuyInstrumentDialogFragment to its layout. The price view goes into priceTv. The yes and
 * no buttons are each looked up once, stored both as a Button field and as a private view, and
 * given a click listener that calls onYesClick or onNoClick. unbind clears the fields and
 * listeners and can run only once.
 */
package com.FenmeTix.activities.piano.fragments.pickinstrument;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.R;
import com.FenmeTix.views.InfoTextView;

public class BuyInstrumentDialogFragment_ViewBinding<T extends BuyInstrumentDialogFragment> implements Unbinder {
  protected T target;

  private View yesBtnView;

  private View noBtnView;

  @UiThread
  public BuyInstrumentDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.buy_dialog_price_tv, "field 'priceTv'", InfoTextView.class);
    // One lookup serves both the field and the listener; castView then throws if the view under
    // this id is not a Button.
    view = Utils.findRequiredView(source, R.id.buy_dialog_yes_btn, "field 'yesBtn' and method 'onYesClick'");
    target.yesBtn = Utils.castView(view, R.id.buy_dialog_yes_btn, "field 'yesBtn'", Button.class);
    yesBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_dialog_no_btn, "field 'noBtn' and method 'onNoClick'");
    target.noBtn = Utils.castView(view, R.id.buy_dialog_no_btn, "field 'noBtn'", Button.class);
    noBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.priceTv = null;
    target.yesBtn = null;
    target.noBtn = null;

    // The listeners are removed so the old button views stop referencing the dialog fragment.
    yesBtnView.setOnClickListener(null);
    yesBtnView = null;
    noBtnView.setOnClickListener(null);
    noBtnView = null;

    this.target = null;
  }
}
