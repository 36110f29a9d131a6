/*
 * Connects ChooseMelodyLineDialogFragment to its inflated layout. The constructor finds the track
 * list, the info text and the done button, stores them in the fragment's fields, and routes done
 * clicks to doneButton. A missing id or wrong view type makes the lookup throw. unbind clears the
 * fields and the listener and may run only once.
 */
package com.FenmeTix.activities.piano.fragments.picksong.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.R;
import com.FenmeTix.views.InfoTextView;

public class ChooseMelodyLineDialogFragment_ViewBinding<T extends ChooseMelodyLineDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Done button, kept so unbind can remove its listener.
   */
  private View view2131558612;

  @UiThread
  public ChooseMelodyLineDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tracksRv = Utils.findRequiredViewAsType(source, R.id.edit_background_music_dialog_tracks_rv, "field 'tracksRv'", RecyclerView.class);
    target.questionTv = Utils.findRequiredViewAsType(source, R.id.edit_background_music_dialog_info_tv, "field 'questionTv'", InfoTextView.class);
    // One lookup serves both the field and the click method bound to this id.
    view = Utils.findRequiredView(source, R.id.edit_background_music_dialog_done_btn, "field 'doneBtn' and method 'doneButton'");
    // Throws if the view with this id is not a Button.
    target.doneBtn = Utils.castView(view, R.id.edit_background_music_dialog_done_btn, "field 'doneBtn'", Button.class);
    view2131558612 = view;
    // Debouncing drops a click that arrives before the previous one was handled, so a double tap
    // cannot report the pick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doneButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tracksRv = null;
    target.questionTv = null;
    target.doneBtn = null;

    view2131558612.setOnClickListener(null);
    view2131558612 = null;

    // A null target marks the bindings as released.
    this.target = null;
  }
}
