/*
 * Fills the eight view fields of a PickSongListAdapter.ViewHolder from one song row: the name
 * TextView, the favourites ImageButton, and six plain Views for buy, learn, play, listen, delete
 * and error. Every lookup is required, so a row layout missing any of these ids fails at
 * construction with a message naming the field. unbind nulls all eight fields and drops the
 * target; a repeated call throws IllegalStateException.
 */
package com.FenmeTix.activities.piano.fragments.picksong.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.FenmeTix.R;

public class PickSongListAdapter$ViewHolder_ViewBinding<T extends PickSongListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PickSongListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // name and favouritesButton use typed lookups that fail if the view is of another class; the
    // other six are accepted as any View.
    target.name = Utils.findRequiredViewAsType(source, R.id.entry_pick_song_song_name_tv, "field 'name'", TextView.class);
    target.buyButton = Utils.findRequiredView(source, R.id.entry_pick_song_buy_ib, "field 'buyButton'");
    target.learnButton = Utils.findRequiredView(source, R.id.entry_pick_song_learn_mode_ib, "field 'learnButton'");
    target.playButton = Utils.findRequiredView(source, R.id.entry_pick_song_play_mode_ib, "field 'playButton'");
    target.listenButton = Utils.findRequiredView(source, R.id.entry_pick_song_listen_mode_ib, "field 'listenButton'");
    target.favouritesButton = Utils.findRequiredViewAsType(source, R.id.entry_pick_song_favourites_iv, "field 'favouritesButton'", ImageButton.class);
    target.deleteButton = Utils.findRequiredView(source, R.id.entry_pick_song_delete_ib, "field 'deleteButton'");
    target.errorButton = Utils.findRequiredView(source, R.id.entry_pick_song_error_btn, "field 'errorButton'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets the null check above reject a repeated unbind.
    this.target = null;

    target.name = null;
    target.buyButton = null;
    target.learnButton = null;
    target.playButton = null;
    target.listenButton = null;
    target.favouritesButton = null;
    target.deleteButton = null;
    target.errorButton = null;
  }
}
