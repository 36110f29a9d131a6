/*
 * Looks up the four views of one instrument row into a PickInstrumentsAdapter.ViewHolder, and
 * unbind clears them again. No listeners are set here, because the adapter attaches them each time
 * it binds a row.
 */
package com.FenmeTix.activities.piano.fragments.pickinstrument;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.FenmeTix.R;

public class PickInstrumentsAdapter$ViewHolder_ViewBinding<T extends PickInstrumentsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PickInstrumentsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view is not of the requested class.
    target.squareIb = Utils.findRequiredViewAsType(source, R.id.entry_pick_instrument_btn, "field 'squareIb'", ImageButton.class);
    target.blockaderl = Utils.findRequiredViewAsType(source, R.id.entry_pick_instrument_blockade_rl, "field 'blockaderl'", RelativeLayout.class);
    target.instrumentNameTv = Utils.findRequiredViewAsType(source, R.id.entry_pick_instrument_name_tv, "field 'instrumentNameTv'", TextView.class);
    target.instrumentActiveCheckRl = Utils.findRequiredViewAsType(source, R.id.entry_pick_instrument_check_rl, "field 'instrumentActiveCheckRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    target.squareIb = null;
    target.blockaderl = null;
    target.instrumentNameTv = null;
    target.instrumentActiveCheckRl = null;

    this.target = null;
  }
}
