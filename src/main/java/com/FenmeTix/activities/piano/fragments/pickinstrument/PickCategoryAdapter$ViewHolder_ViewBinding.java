/*
 * Fills a PickCategoryAdapter.ViewHolder's nested instrument list and category name views from one
 * row layout; unbind clears both fields, and a second unbind throws.
 */
package com.FenmeTix.activities.piano.fragments.pickinstrument;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.FenmeTix.R;

public class PickCategoryAdapter$ViewHolder_ViewBinding<T extends PickCategoryAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PickCategoryAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or holds a view of another type.
    target.categoryRv = Utils.findRequiredViewAsType(source, R.id.entry_pick_category_instruments_rv, "field 'categoryRv'", RecyclerView.class);
    target.categoryNameTv = Utils.findRequiredViewAsType(source, R.id.entry_pick_category_name_tv, "field 'categoryNameTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.categoryRv = null;
    target.categoryNameTv = null;

    this.target = null;
  }
}
