/*
 * Binds DownloadSongAdapter.ViewHolder's downloadButton to entry_download_btn and songNameTv to
 * entry_download_song_name_tv. Both lookups are required, and the second also checks the view
 * class. unbind releases both fields once; a second call throws IllegalStateException because
 * target is already null.
 */
package com.FenmeTix.activities.piano.fragments.picksong.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.FenmeTix.R;
import com.FenmeTix.views.TitleTextView;

public class DownloadSongAdapter$ViewHolder_ViewBinding<T extends DownloadSongAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DownloadSongAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.downloadButton = Utils.findRequiredView(source, R.id.entry_download_btn, "field 'downloadButton'");
    // The typed lookup fails, naming the field, if the view found is not a TitleTextView.
    target.songNameTv = Utils.findRequiredViewAsType(source, R.id.entry_download_song_name_tv, "field 'songNameTv'", TitleTextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadButton = null;
    target.songNameTv = null;
  }
}
