/*
 * Wires an achievements fragment to its layout. The constructor looks up eighteen views, six for
 * each of three achievement slots, and stores them in the target's fields. It then attaches
 * debounced click listeners to six toolbar buttons and a shop button, each forwarding to one
 * target method. Those seven clickable views are also kept in this object's own fields so that
 * unbind can detach their listeners. Construction needs a source view that already contains every
 * id. Unbind may run once; afterwards the target's view fields and this binding's references are
 * all null.
 */
package com.FenmeTix.activities.piano.fragments.achievements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.R;
import com.FenmeTix.views.TitleTextView;

public class AchievementsFragment_ViewBinding<T extends AchievementsFragment> implements Unbinder {
  /**
   * The fragment being bound. Unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * These hold the seven clickable views, which have no field on the target; unbind needs them to
   * remove the listeners.
   */
  private View toolbarMenuBtnView;
  private View toolbarPickSongBtnView;
  private View toolbarPickInstrumentBtnView;
  private View toolbarPlaybackBtnView;
  private View toolbarBackgroundMusicBtnView;
  private View toolbarPianoTilesMusicBtnView;
  private View shopBtnView;

  @UiThread
  public AchievementsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch reference for each clickable view, reused before the view is copied into its
    // dedicated field.
    View view;
    // findRequiredViewAsType fails with an exception if the id is not found under source or the
    // view is not of the given class; the quoted text names the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.fragment_achievement_title_tv, "field 'titleTv'", TitleTextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.fragment_achievement_description_iv, "field 'descriptionTv'", TitleTextView.class);
    target.prizeTv = Utils.findRequiredViewAsType(source, R.id.fragment_achievement_prize_tv, "field 'prizeTv'", TitleTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.fragment_achievement_progress_pb, "field 'progressBar'", ProgressBar.class);
    target.prizeIv = Utils.findRequiredViewAsType(source, R.id.fragment_achievement_prize_iv, "field 'prizeIv'", ImageView.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.fragment_achievement_progress_tv, "field 'progressTv'", TitleTextView.class);
    target.titleTv2 = Utils.findRequiredViewAsType(source, R.id.fragment_achievement_title2_tv, "field 'titleTv2'", TitleTextView.class);
    target.descriptionTv2 = Utils.findRequiredViewAsType(source, R.id.fragment_achievement_description2_iv, "field 'descriptionTv2'", TitleTextView.class);
    target.prizeTv2 = Utils.findRequiredViewAsType(source, R.id.fragment_achievement_prize2_tv, "field 'prizeTv2'", TitleTextView.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.fragment_achievement_progress2_pb, "field 'progressBar2'", ProgressBar.class);
    target.prizeIv2 = Utils.findRequiredViewAsType(source, R.id.fragment_achievement_prize2_iv, "field 'prizeIv2'", ImageView.class);
    target.progressTv2 = Utils.findRequiredViewAsType(source, R.id.fragment_achievement_progress2_tv, "field 'progressTv2'", TitleTextView.class);
    target.titleTv3 = Utils.findRequiredViewAsType(source, R.id.fragment_achievement_title3_tv, "field 'titleTv3'", TitleTextView.class);
    target.descriptionTv3 = Utils.findRequiredViewAsType(source, R.id.fragment_achievement_description3_iv, "field 'descriptionTv3'", TitleTextView.class);
    target.prizeTv3 = Utils.findRequiredViewAsType(source, R.id.fragment_achievement_prize3_tv, "field 'prizeTv3'", TitleTextView.class);
    target.progressBar3 = Utils.findRequiredViewAsType(source, R.id.fragment_achievement_progress3_pb, "field 'progressBar3'", ProgressBar.class);
    target.prizeIv3 = Utils.findRequiredViewAsType(source, R.id.fragment_achievement_prize3_iv, "field 'prizeIv3'", ImageView.class);
    target.progressTv3 = Utils.findRequiredViewAsType(source, R.id.fragment_achievement_progress3_tv, "field 'progressTv3'", TitleTextView.class);
    // From here each clickable view is looked up untyped, since only setOnClickListener is needed,
    // and the quoted text names the handler method for the failure message.
    view = Utils.findRequiredView(source, R.id.toolbar_menu_btn, "method 'backToMenu'");
    toolbarMenuBtnView = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until a task it posts to
    // the main thread re-enables them, so a quick double tap calls backToMenu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.backToMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_pick_song_btn, "method 'openPickSongFragment'");
    toolbarPickSongBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.openPickSongFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_pick_instrument_btn, "method 'onPickInstrumentButtonClick'");
    toolbarPickInstrumentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onPickInstrumentButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_playback_btn, "method 'openPlaybackFragment'");
    toolbarPlaybackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.openPlaybackFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_background_music_btn, "method 'onBackgroundMusicBtnClick'");
    toolbarBackgroundMusicBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onBackgroundMusicBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_pianotiles_music_btn, "method 'onPianoTiles'");
    toolbarPianoTilesMusicBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onPianoTiles();
      }
    });
    // This is the last binding. If any earlier lookup threw, no listener after it is attached and
    // the later target fields stay unset.
    view = Utils.findRequiredView(source, R.id.fragment_achievement_shop_ib, "method 'onShop'");
    shopBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onShop();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copied to a local so the null check and the field clears below use one reference.
    T target = this.target;
    // A repeated unbind fails here, before it could reach the already-nulled listener fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the fragment's references to the old view tree; code in the fragment that reads these
    // fields after unbind gets null.
    target.titleTv = null;
    target.descriptionTv = null;
    target.prizeTv = null;
    target.progressBar = null;
    target.prizeIv = null;
    target.progressTv = null;
    target.titleTv2 = null;
    target.descriptionTv2 = null;
    target.prizeTv2 = null;
    target.progressBar2 = null;
    target.prizeIv2 = null;
    target.progressTv2 = null;
    target.titleTv3 = null;
    target.descriptionTv3 = null;
    target.prizeTv3 = null;
    target.progressBar3 = null;
    target.prizeIv3 = null;
    target.progressTv3 = null;

    // Each listener is removed before the reference is dropped, because the anonymous listeners
    // capture the target and would otherwise keep it reachable from the view.
    toolbarMenuBtnView.setOnClickListener(null);
    toolbarMenuBtnView = null;
    toolbarPickSongBtnView.setOnClickListener(null);
    toolbarPickSongBtnView = null;
    toolbarPickInstrumentBtnView.setOnClickListener(null);
    toolbarPickInstrumentBtnView = null;
    toolbarPlaybackBtnView.setOnClickListener(null);
    toolbarPlaybackBtnView = null;
    toolbarBackgroundMusicBtnView.setOnClickListener(null);
    toolbarBackgroundMusicBtnView = null;
    toolbarPianoTilesMusicBtnView.setOnClickListener(null);
    toolbarPianoTilesMusicBtnView = null;
    shopBtnView.setOnClickListener(null);
    shopBtnView = null;

    // Cleared last, since it is the marker the check at the top of unbind tests.
    this.target = null;
  }
}
