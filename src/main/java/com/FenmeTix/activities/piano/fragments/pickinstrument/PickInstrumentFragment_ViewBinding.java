/*
 * Binds PickInstrumentFragment's views through ButterKnife and sends clicks on five toolbar
 * buttons to fragment methods, and unbind undoes both. The constructor looks up three views into
 * the fragment's fields and keeps each clicked view in its own field, so unbind can detach exactly
 * those listeners. The pick-instrument toolbar button is only stored as a field here, while the
 * menu, pick-song, playback, background-music and piano-tiles buttons forward their clicks. The
 * constructor must run on the UI thread, and unbind may run only once.
 */
package com.FenmeTix.activities.piano.fragments.pickinstrument;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.R;

public class PickInstrumentFragment_ViewBinding<T extends PickInstrumentFragment> implements Unbinder {
  /**
   * Fragment that receives the views and clicks; unbind sets it to null, which marks the binding
   * as cleared.
   */
  protected T target;

  /**
   * Each of these five fields holds one clicked toolbar view so unbind can remove its listener
   * after the fragment's own fields are nulled.
   */
  private View view2131558959;

  private View view2131558958;

  private View view2131558962;

  private View view2131558964;

  private View view2131558965;

  @UiThread
  public PickInstrumentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // and puts the quoted description in the message.
    target.cashValueTv = Utils.findRequiredViewAsType(source, R.id.pick_instrument_fragment_cash_ballance_tv, "field 'cashValueTv'", TextView.class);
    target.instrumentsRv = Utils.findRequiredViewAsType(source, R.id.pick_instrument_fragment_rv, "field 'instrumentsRv'", RecyclerView.class);
    target.instrumentBtn = Utils.findRequiredView(source, R.id.toolbar_pick_instrument_btn, "field 'instrumentBtn'");
    View view = Utils.findRequiredView(source, R.id.toolbar_menu_btn, "method 'backToMenu'");
    view2131558959 = view;
    // The debouncing listener ignores rapid repeat taps, so one quick double tap calls backToMenu
    // once.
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
    view = Utils.findRequiredView(source, R.id.toolbar_playback_btn, "method 'openPlaybackFragment'");
    view2131558962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPlaybackFragment();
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
    // A second unbind call fails here rather than going on to use fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    target.cashValueTv = null;
    target.instrumentsRv = null;
    target.instrumentBtn = null;

    view2131558959.setOnClickListener(null);
    view2131558959 = null;
    view2131558958.setOnClickListener(null);
    view2131558958 = null;
    view2131558962.setOnClickListener(null);
    view2131558962 = null;
    view2131558964.setOnClickListener(null);
    view2131558964 = null;
    view2131558965.setOnClickListener(null);
    view2131558965 = null;

    this.target = null;
  }
}
