/*
 * Fills the three row views of a TracksAdapter.ViewHolder from its inflated layout and later
 * clears them again. Each binding object serves one holder, and calling unbind a second time
 * throws IllegalStateException.
 */
package com.FenmeTix.activities.piano.fragments.playbackplayer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.FenmeTix.R;

public class TracksAdapter$ViewHolder_ViewBinding<T extends TracksAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws, naming the field, if the id is missing under source or the view has
   * another type, so a layout change fails at bind time.
   */
  @UiThread
  public TracksAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.entry_playback_player_song_name_tv, "field 'name'", TextView.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.entry_playback_player_play_btn, "field 'playButton'", ImageButton.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.entry_playback_player_delete_btn, "field 'deleteButton'", ImageButton.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.playButton = null;
    target.deleteButton = null;

    this.target = null;
  }
}
