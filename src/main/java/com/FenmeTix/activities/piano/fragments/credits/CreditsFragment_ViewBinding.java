/*
 * Binds CreditsFragment's views for ButterKnife. The constructor looks up the credits RecyclerView
 * and six toolbar buttons in the inflated layout, stores the list in the fragment's field, and
 * gives each button a debouncing listener that calls the matching fragment method. The buttons are
 * kept in fields so that unbind can detach their listeners. unbind must run at most once after the
 * constructor, since a second call throws.
 */
package com.FenmeTix.activities.piano.fragments.credits;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.R;

public class CreditsFragment_ViewBinding<T extends CreditsFragment> implements Unbinder {
  protected T target;

  private View view2131558959;

  private View view2131558958;

  private View view2131558963;

  private View view2131558962;

  private View view2131558964;

  private View view2131558965;

  @UiThread
  public CreditsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is of another type, quoting
    // the given description in the message, so the layout must contain every id bound here.
    target.creditsRv = Utils.findRequiredViewAsType(source, R.id.credits_fragment_credits_rv, "field 'creditsRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_menu_btn, "method 'backToMenu'");
    view2131558959 = view;
    // DebouncingOnClickListener ignores further clicks until the re-enable it posts to the main
    // thread has run, so a fast double tap triggers the action once, not twice.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the RecyclerView field is cleared on the fragment; the click handlers are methods and
    // hold no binding state.
    target.creditsRv = null;

    view2131558959.setOnClickListener(null);
    view2131558959 = null;
    view2131558958.setOnClickListener(null);
    view2131558958 = null;
    view2131558963.setOnClickListener(null);
    view2131558963 = null;
    view2131558962.setOnClickListener(null);
    view2131558962 = null;
    view2131558964.setOnClickListener(null);
    view2131558964 = null;
    view2131558965.setOnClickListener(null);
    view2131558965 = null;

    // Cleared last, so the null check above rejects a second unbind.
    this.target = null;
  }
}
