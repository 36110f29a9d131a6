/*
 * Connects RateUsDialog to its inflated layout. The constructor looks up the thank-you text view
 * and the three buttons, stores the text view in the dialog's infoTv, and sets a click listener on
 * each button that calls the matching handler. unbind undoes all of this, and it may run only
 * once.
 */
package com.FenmeTix.rating;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.R;

public class RateUsDialog_ViewBinding<T extends RateUsDialog> implements Unbinder {
  protected T target;

  private View rateUsButtonView;

  private View laterButtonView;

  private View neverButtonView;

  @UiThread
  public RateUsDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has the wrong type, and the message names the field it was
    // meant for.
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.rate_us_dialog_thank_you, "field 'infoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rate_us_dialog_rate_button, "method 'onRateUsButtonClicked'");
    rateUsButtonView = view;
    // The debouncing listener drops repeated clicks that arrive before the current one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateUsButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_us_dialog_later_button, "method 'onLaterButtonClicked'");
    laterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLaterButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_us_dialog_never_button, "method 'onNeverButtonClicked'");
    neverButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNeverButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.infoTv = null;

    rateUsButtonView.setOnClickListener(null);
    rateUsButtonView = null;
    laterButtonView.setOnClickListener(null);
    laterButtonView = null;
    neverButtonView.setOnClickListener(null);
    neverButtonView = null;

    this.target = null;
  }
}
