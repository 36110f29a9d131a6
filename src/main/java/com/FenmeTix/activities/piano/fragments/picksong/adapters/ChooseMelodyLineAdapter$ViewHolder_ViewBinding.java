/*
 * Connects a ChooseMelodyLineAdapter.ViewHolder's nameView field to the
 * entry_edit_background_music_btn view in the row, and unbind clears it. The lookup is required,
 * so a row lacking that id fails with a message naming the field.
 */
package com.FenmeTix.activities.piano.fragments.picksong.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.FenmeTix.R;

public class ChooseMelodyLineAdapter$ViewHolder_ViewBinding<T extends ChooseMelodyLineAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseMelodyLineAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.nameView = Utils.findRequiredView(source, R.id.entry_edit_background_music_btn, "field 'nameView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field means a second unbind hits the null check above and throws.
    this.target = null;

    target.nameView = null;
  }
}
