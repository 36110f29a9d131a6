/*
 * Binds PlaybackPlayerFragment to its inflated layout. The tracks RecyclerView, the cash text and
 * the playback toolbar button go into the fragment's fields, and five toolbar buttons get
 * debounced click listeners that call the matching navigation methods. Each clicked view is kept
 * in its own field so unbind can remove its listener. playBtn is left alone here, since the
 * fragment takes it from row taps.
 */
package com.FenmeTix.activities.piano.fragments.playbackplayer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.R;

public class PlaybackPlayerFragment_ViewBinding<T extends PlaybackPlayerFragment> implements Unbinder {
  protected T target;

  private View view2131558959;

  private View view2131558958;

  private View view2131558963;

  private View view2131558964;

  private View view2131558965;

  @UiThread
  public PlaybackPlayerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from the layout or the view is not of
    // the given class, so a layout mismatch shows up at bind time rather than as a later null.
    target.tracksList = Utils.findRequiredViewAsType(source, R.id.playback_player_fragment_tracks_rv, "field 'tracksList'", RecyclerView.class);
    target.cashValueTv = Utils.findRequiredViewAsType(source, R.id.playback_player_fragment_cash_ballance_tv, "field 'cashValueTv'", TextView.class);
    // toolbar_playback_btn is bound only as a field, with no click listener, unlike the five
    // buttons below.
    target.playbackBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_playback_btn, "field 'playbackBtn'", ImageButton.class);
    // Each of the five toolbar buttons follows the same pattern: look it up, keep the view, and
    // attach a listener that forwards to one fragment method.
    view = Utils.findRequiredView(source, R.id.toolbar_menu_btn, "method 'backToMenu'");
    view2131558959 = view;
    // All debounced listeners share one enabled flag, so quick taps on two toolbar buttons run
    // only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_pick_song_btn, "method 'openPickSongFragment'");
    view2131558958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPickSongFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_pick_instrument_btn, "method 'onPickInstrumentButtonClick'");
    view2131558963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickInstrumentButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_background_music_btn, "method 'onBackgroundMusicBtnClick'");
    view2131558964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundMusicBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_pianotiles_music_btn, "method 'onPianoTiles'");
    view2131558965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPianoTiles();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks a completed unbind, so a repeated call throws instead of dereferencing
    // the fields that were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's view fields means code running after unbind sees null rather than
    // detached views.
    target.tracksList = null;
    target.cashValueTv = null;
    target.playbackBtn = null;

    // Removing each listener drops the view's hold on the anonymous listener, which captures
    // target, before the field itself is cleared.
    view2131558959.setOnClickListener(null);
    view2131558959 = null;
    view2131558958.setOnClickListener(null);
    view2131558958 = null;
    view2131558963.setOnClickListener(null);
    view2131558963 = null;
    view2131558964.setOnClickListener(null);
    view2131558964 = null;
    view2131558965.setOnClickListener(null);
    view2131558965 = null;

    this.target = null;
  }
}
