/*
 * Binds ShopFragment's list, texts and seek bar, and routes the back and OK buttons to onBack and
 * onOK. The constructor fills the fragment's fields by id and keeps the two clickable views
 * privately. unbind clears the fields and detaches the listeners, and a second call throws.
 */
package com.FenmeTix.classicNoAd.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.classicNoAd.R;
import com.FenmeTix.classicNoAd.views.LightTextView;

public class ShopFragment_ViewBinding<T extends ShopFragment> implements Unbinder {
  protected T target;

  private View backBtnView;
  private View okBtnView;

  @UiThread
  public ShopFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException naming the field if the id is missing
    // or the widget type differs.
    target.rv = Utils.findRequiredViewAsType(source, R.id.shop_fragment_rv, "field 'rv'", RecyclerView.class);
    target.notAvailableTv = Utils.findRequiredViewAsType(source, R.id.shop_fragment_not_available_tv, "field 'notAvailableTv'", LightTextView.class);
    target.gemsValueTv = Utils.findRequiredViewAsType(source, R.id.fragment_shop_gems_value_tv, "field 'gemsValueTv'", LightTextView.class);
    target.notesValueTv = Utils.findRequiredViewAsType(source, R.id.fragment_shop_notes_value_tv, "field 'notesValueTv'", LightTextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.shop_fragment_position_seekbar, "field 'seekBar'", SeekBar.class);
    View view;
    // The buttons get listeners only, with no fields on the fragment, so these references exist
    // just for unbind.
    view = Utils.findRequiredView(source, R.id.fragment_shop_back_ib, "method 'onBack'");
    backBtnView = view;
    // The debouncing listener drops a click arriving before the previous click's re-enable has
    // run, so a fast double tap on OK triggers one exchange.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_shop_ok_ib, "method 'onOK'");
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOK();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and continuing would dereference the nulled button
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv = null;
    target.notAvailableTv = null;
    target.gemsValueTv = null;
    target.notesValueTv = null;
    target.seekBar = null;

    // Detaching the listeners releases the anonymous classes' reference to the fragment.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    okBtnView.setOnClickListener(null);
    okBtnView = null;

    this.target = null;
  }
}
