/*
 * Binds EditBackgroundMusicDialogFragment's views for ButterKnife. The track RecyclerView goes
 * into the fragment's field, and the Done button gets a debouncing listener that calls
 * onDoneButtonClick. unbind clears both and then the target, so a second unbind throws.
 */
package com.FenmeTix.activities.piano.fragments.pickbackgroundmusic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.R;

public class EditBackgroundMusicDialogFragment_ViewBinding<T extends EditBackgroundMusicDialogFragment> implements Unbinder {
  protected T target;

  private View view2131558612;

  @UiThread
  public EditBackgroundMusicDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tracksRv = Utils.findRequiredViewAsType(source, R.id.edit_background_music_dialog_tracks_rv, "field 'tracksRv'", RecyclerView.class);
    // Throws if the layout lacks the Done button, so the dialog layout must keep that id.
    view = Utils.findRequiredView(source, R.id.edit_background_music_dialog_done_btn, "method 'onDoneButtonClick'");
    view2131558612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tracksRv = null;

    view2131558612.setOnClickListener(null);
    // The button is kept in a field only so its listener can be removed here.
    view2131558612 = null;

    this.target = null;
  }
}
