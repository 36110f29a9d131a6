/*
 * Binds PianoActivityView to its layout with ButterKnife. The constructor looks up each required
 * view in the source hierarchy, stores it in the target's matching field, and attaches debouncing
 * click listeners that forward to the target's handler methods. unbind undoes both steps. The ten
 * clickable views are also kept in private fields, so unbind can still detach their listeners
 * after the target's fields are nulled. A missing id or a wrong view type makes the lookup throw,
 * with the field or method name in the message.
 */
package com.FenmeTix.activities.piano;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.R;
import com.FenmeTix.keyboard.DefaultKeyboard;
import com.FenmeTix.views.TitleTextView;

public class PianoActivityView_ViewBinding<T extends PianoActivityView> implements Unbinder {
  /**
   * This is set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Here and below, these references exist only so that unbind can remove the click listeners.
   * Five of them have no matching field on the target.
   */
  private View pianotilesView;

  private View backgroundMusicView;

  private View pauseRecordingView;

  private View toggleRecordingView;

  private View achievementsView;

  private View leaderboardView;

  private View ratingPromoView;

  private View pickSongView;

  private View pickInstrumentView;

  private View playbackView;

  @UiThread
  public PianoActivityView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is absent.
    view = Utils.findRequiredView(source, R.id.toolbar_pianotiles_music_btn, "field 'pianotilesBtn' and method 'onPianoTiles'");
    target.pianotilesBtn = view;
    pianotilesView = view;
    // Every DebouncingOnClickListener shares one enabled flag. A rapid second tap on any bound
    // button is dropped until the re-enable posted after the first click has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPianoTiles();
      }
    });
    // The AsType lookups also check the view's class and throw when it does not match.
    target.explLl = Utils.findRequiredViewAsType(source, R.id.activity_piano_expl_ll, "field 'explLl'", LinearLayout.class);
    target.admobRl = Utils.findRequiredViewAsType(source, R.id.piano_activity_admob_rl, "field 'admobRl'", RelativeLayout.class);
    target.defaultKeyboard = Utils.findRequiredViewAsType(source, R.id.piano_activity_keyboard, "field 'defaultKeyboard'", DefaultKeyboard.class);
    target.sizeSeekBar = Utils.findRequiredViewAsType(source, R.id.piano_activity_size_seekbar, "field 'sizeSeekBar'", SeekBar.class);
    target.positionSeekBar = Utils.findRequiredViewAsType(source, R.id.piano_activity_position_seekbar, "field 'positionSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.toolbar_background_music_btn, "field 'backgroundMusicBtn' and method 'onBackgroundMusicBtnClick'");
    target.backgroundMusicBtn = view;
    backgroundMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundMusicBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_pause_record_btn, "field 'pauseRecordingBtn' and method 'pauseRecording'");
    target.pauseRecordingBtn = view;
    pauseRecordingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pauseRecording();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_toogle_record_btn, "field 'toggleRecordingBtn' and method 'toggleRecording'");
    target.toggleRecordingBtn = view;
    toggleRecordingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleRecording();
      }
    });
    // The menu view is bound for visibility changes only and gets no click handler.
    target.menuBtn = Utils.findRequiredView(source, R.id.toolbar_menu_btn, "field 'menuBtn'");
    target.levelProgressBar = Utils.findRequiredViewAsType(source, R.id.piano_activity_pb, "field 'levelProgressBar'", ProgressBar.class);
    target.levelProgressTv = Utils.findRequiredViewAsType(source, R.id.piano_activity_progress_tv, "field 'levelProgressTv'", TitleTextView.class);
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.piano_activity_level_tv, "field 'levelTv'", TitleTextView.class);
    view = Utils.findRequiredView(source, R.id.piano_activity_achievements_ll, "field 'achievementsLl' and method 'onAchievements'");
    // The view is found as a plain View for the listener, and separately cast to LinearLayout for
    // the target's field.
    target.achievementsLl = Utils.castView(view, R.id.piano_activity_achievements_ll, "field 'achievementsLl'", LinearLayout.class);
    achievementsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAchievements();
      }
    });
    // The leaderboard, rating, pick-song, pick-instrument and playback views have no field on the
    // target. They are looked up only to carry a listener.
    view = Utils.findRequiredView(source, R.id.piano_activity_leaderboard_btn, "method 'onLeaderboard'");
    leaderboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeaderboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.piano_activity_rating_promo_tv, "method 'openRate'");
    ratingPromoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRate();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_pick_song_btn, "method 'openPickSongFragment'");
    pickSongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPickSongFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_pick_instrument_btn, "method 'onPickInstrumentButtonClick'");
    pickInstrumentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickInstrumentButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_playback_btn, "method 'openPlaybackFragment'");
    playbackView = view;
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
    T target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pianotilesBtn = null;
    target.explLl = null;
    target.admobRl = null;
    target.defaultKeyboard = null;
    target.sizeSeekBar = null;
    target.positionSeekBar = null;
    target.backgroundMusicBtn = null;
    target.pauseRecordingBtn = null;
    target.toggleRecordingBtn = null;
    target.menuBtn = null;
    target.levelProgressBar = null;
    target.levelProgressTv = null;
    target.levelTv = null;
    target.achievementsLl = null;

    // Clearing listeners drops each view's hold on an anonymous listener, and with it the
    // reference to the target.
    pianotilesView.setOnClickListener(null);
    pianotilesView = null;
    backgroundMusicView.setOnClickListener(null);
    backgroundMusicView = null;
    pauseRecordingView.setOnClickListener(null);
    pauseRecordingView = null;
    toggleRecordingView.setOnClickListener(null);
    toggleRecordingView = null;
    achievementsView.setOnClickListener(null);
    achievementsView = null;
    leaderboardView.setOnClickListener(null);
    leaderboardView = null;
    ratingPromoView.setOnClickListener(null);
    ratingPromoView = null;
    pickSongView.setOnClickListener(null);
    pickSongView = null;
    pickInstrumentView.setOnClickListener(null);
    pickInstrumentView = null;
    playbackView.setOnClickListener(null);
    playbackView = null;

    // The target is cleared last, marking the bindings as gone for the guard above.
    this.target = null;
  }
}
