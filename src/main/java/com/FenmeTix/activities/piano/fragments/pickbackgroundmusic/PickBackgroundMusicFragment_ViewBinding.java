/*
 * Connects a PickBackgroundMusicFragment to its inflated layout. The constructor looks up three
 * views into the fragment's fields and attaches click listeners to five toolbar buttons, each of
 * which calls one fragment method; unbind reverses all of it. The button views are kept in private
 * fields so unbind can detach their listeners. The constructor must run on the UI thread with a
 * layout that contains every listed id.
 */
package com.FenmeTix.activities.piano.fragments.pickbackgroundmusic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.R;

public class PickBackgroundMusicFragment_ViewBinding<T extends PickBackgroundMusicFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener set in the constructor; the other four button
   * fields serve the same purpose.
   */
  private View pianoTilesBtnView;

  private View menuBtnView;

  private View pickSongBtnView;

  private View pickInstrumentBtnView;

  private View playbackBtnView;

  @UiThread
  public PickBackgroundMusicFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent or
    // the view has another type, so a layout change fails here rather than as a later null.
    target.cashValueTv = Utils.findRequiredViewAsType(source, R.id.pick_background_music_fragment_cash_ballance_tv, "field 'cashValueTv'", TextView.class);
    target.songsList = Utils.findRequiredViewAsType(source, R.id.pick_background_music_fragment_list_rv, "field 'songsList'", RecyclerView.class);
    target.pickBackgroundMusicBtn = Utils.findRequiredView(source, R.id.toolbar_background_music_btn, "field 'pickBackgroundMusicBtn'");
    view = Utils.findRequiredView(source, R.id.toolbar_pianotiles_music_btn, "method 'onPianoTiles'");
    pianoTilesBtnView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click has been
    // handled on the main thread, so rapid taps across these buttons cannot fire two handlers at
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPianoTiles();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_menu_btn, "method 'backToMenu'");
    menuBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_pick_song_btn, "method 'openPickSongFragment'");
    pickSongBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPickSongFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_pick_instrument_btn, "method 'onPickInstrumentButtonClick'");
    pickInstrumentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickInstrumentButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_playback_btn, "method 'openPlaybackFragment'");
    playbackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPlaybackFragment();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // target is nulled at the end, so a second unbind throws; callers must unbind exactly once per
    // binding.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cashValueTv = null;
    target.songsList = null;
    target.pickBackgroundMusicBtn = null;

    // Removing the listeners releases the anonymous classes that hold target, so the old views no
    // longer keep the fragment reachable.
    pianoTilesBtnView.setOnClickListener(null);
    pianoTilesBtnView = null;
    menuBtnView.setOnClickListener(null);
    menuBtnView = null;
    pickSongBtnView.setOnClickListener(null);
    pickSongBtnView = null;
    pickInstrumentBtnView.setOnClickListener(null);
    pickInstrumentBtnView = null;
    playbackBtnView.setOnClickListener(null);
    playbackBtnView = null;

    this.target = null;
  }
}
