/*
 * Fills a PickBackgroundMusicListAdapter.ViewHolder's name text and its play and edit button views
 * from one row layout, and clears them again in unbind.
 */
package com.FenmeTix.activities.piano.fragments.pickbackgroundmusic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.FenmeTix.R;

public class PickBackgroundMusicListAdapter$ViewHolder_ViewBinding<T extends PickBackgroundMusicListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PickBackgroundMusicListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id, so after construction the holder never
    // has a null field.
    target.name = Utils.findRequiredViewAsType(source, R.id.entry_pick_background_music_song_namt_tv, "field 'name'", TextView.class);
    target.playButton = Utils.findRequiredView(source, R.id.entry_pick_background_music_play_ib, "field 'playButton'");
    target.editButton = Utils.findRequiredView(source, R.id.entry_pick_background_music_edit_ib, "field 'editButton'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.playButton = null;
    target.editButton = null;

    this.target = null;
  }
}
