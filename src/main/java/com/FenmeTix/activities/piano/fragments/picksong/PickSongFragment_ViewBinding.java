/*
 * Binds PickSongFragment's views through ButterKnife and routes clicks on seven list labels, a
 * credits button and four toolbar buttons to fragment methods, and unbind reverses this. Each
 * label is stored on the fragment and is also kept in this binding's own field so unbind can reach
 * it. The pick-song toolbar button is stored only as a field, while the menu, pick-instrument,
 * playback, background-music and piano-tiles buttons get listeners. The constructor must run on
 * the UI thread, and unbind may run at most once.
 */
package com.FenmeTix.activities.piano.fragments.picksong;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.R;

public class PickSongFragment_ViewBinding<T extends PickSongFragment> implements Unbinder {
  /**
   * Fragment that receives the views and clicks; unbind sets it to null and then refuses a second
   * call.
   */
  protected T target;

  /**
   * One field per clicked view, thirteen in all, kept so unbind can remove each listener even
   * after the fragment's own fields are nulled.
   */
  private View view2131558884;

  private View view2131558885;

  private View view2131558886;

  private View view2131558887;

  private View view2131558889;

  private View view2131558888;

  private View view2131558890;

  private View view2131558880;

  private View view2131558959;

  private View view2131558963;

  private View view2131558962;

  private View view2131558964;

  private View view2131558965;

  @UiThread
  public PickSongFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from source, and the typed lookups also throw on
    // a view of another class; the quoted string names the field or method in the message.
    target.songsList = Utils.findRequiredViewAsType(source, R.id.pick_song_fragment_rv, "field 'songsList'", RecyclerView.class);
    target.cashValueTv = Utils.findRequiredViewAsType(source, R.id.pick_song_fragment_cash_ballance_tv, "field 'cashValueTv'", TextView.class);
    // This view is needed both as a field and as a click source, so one lookup serves both and the
    // description names each.
    View view = Utils.findRequiredView(source, R.id.pick_song_fragment_very_easy_label_ib, "field 'veryEasyLabel' and method 'onVeryEasyBtnClick'");
    target.veryEasyLabel = view;
    view2131558884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVeryEasyBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_song_fragment_easy_label_ib, "field 'easyLabel' and method 'onEasyBtnClick'");
    target.easyLabel = view;
    view2131558885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEasyBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_song_fragment_normal_label_ib, "field 'normalLabel' and method 'onNormalBtnClick'");
    target.normalLabel = view;
    view2131558886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNormalBtnClick();
      }
    });
    // The pro label is stored as proLabel but calls onHardBtnClick.
    view = Utils.findRequiredView(source, R.id.pick_song_fragment_pro_label_ib, "field 'proLabel' and method 'onHardBtnClick'");
    target.proLabel = view;
    view2131558887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHardBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_song_fragment_downloads_label_ib, "field 'downloadsLabel' and method 'onDownloadsClick'");
    target.downloadsLabel = view;
    view2131558889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadsClick();
      }
    });
    // The records label is stored in mySongsLabel and calls onRecordsClick.
    view = Utils.findRequiredView(source, R.id.pick_song_fragment_records_label_ib, "field 'mySongsLabel' and method 'onRecordsClick'");
    target.mySongsLabel = view;
    view2131558888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_song_fragment_favourites_label_ib, "field 'favouritesLabel' and method 'onFavoritesClick'");
    target.favouritesLabel = view;
    view2131558890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoritesClick();
      }
    });
    // cornerColorer and pickSongBtn get no listener, so unbind only nulls them.
    target.cornerColorer = Utils.findRequiredViewAsType(source, R.id.pick_song_fragment_background_colorer_iv, "field 'cornerColorer'", ImageView.class);
    // Here the pick-song toolbar button is only stored, while PickInstrumentFragment_ViewBinding
    // gives this same id a click listener.
    target.pickSongBtn = Utils.findRequiredView(source, R.id.toolbar_pick_song_btn, "field 'pickSongBtn'");
    view = Utils.findRequiredView(source, R.id.pick_song_fragment_credits_ib, "method 'onCreditsBtnClick'");
    view2131558880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreditsBtnClick();
      }
    });
    // Each toolbar button bound from here on gets a debounced listener, which ignores rapid repeat
    // taps so that one gesture triggers one call.
    view = Utils.findRequiredView(source, R.id.toolbar_menu_btn, "method 'backToMenu'");
    view2131558959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToMenu();
      }
    });
    // PickInstrumentFragment_ViewBinding stores this id only as a field; here it calls
    // onPickInstrumentButtonClick.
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
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    // The fragment's fields are cleared first, so the fragment no longer holds these views after
    // unbind.
    target.songsList = null;
    target.cashValueTv = null;
    target.veryEasyLabel = null;
    target.easyLabel = null;
    target.normalLabel = null;
    target.proLabel = null;
    target.downloadsLabel = null;
    target.mySongsLabel = null;
    target.favouritesLabel = null;
    target.cornerColorer = null;
    target.pickSongBtn = null;

    // Each listener is removed before its field is nulled, because the view would otherwise keep a
    // listener that refers to the fragment.
    view2131558884.setOnClickListener(null);
    view2131558884 = null;
    view2131558885.setOnClickListener(null);
    view2131558885 = null;
    view2131558886.setOnClickListener(null);
    view2131558886 = null;
    view2131558887.setOnClickListener(null);
    view2131558887 = null;
    view2131558889.setOnClickListener(null);
    view2131558889 = null;
    view2131558888.setOnClickListener(null);
    view2131558888 = null;
    view2131558890.setOnClickListener(null);
    view2131558890 = null;
    view2131558880.setOnClickListener(null);
    view2131558880 = null;
    view2131558959.setOnClickListener(null);
    view2131558959 = null;
    view2131558963.setOnClickListener(null);
    view2131558963 = null;
    view2131558962.setOnClickListener(null);
    view2131558962 = null;
    view2131558964.setOnClickListener(null);
    view2131558964 = null;
    view2131558965.setOnClickListener(null);
    view2131558965 = null;

    // Clearing target last makes any later unbind fail the null check above.
    this.target = null;
  }
}
