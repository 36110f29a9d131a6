/*
 * Binds the leaderboard screen's views into a LeaderboardFragment and routes four button clicks to
 * its handlers, then undoes all of it on unbind. The constructor looks up each view in the
 * inflated layout by id and stores the typed views in the target's fields. It keeps private
 * references to the clickable views so that unbind can detach their listeners later. Construction
 * must come first and unbind may run only once, because unbind clears the target and checks it on
 * entry.
 */
package com.FenmeTix.classicNoAd.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.classicNoAd.R;
import com.FenmeTix.classicNoAd.views.LightTextView;
import com.FenmeTix.classicNoAd.views.TextButton;

public class LeaderboardFragment_ViewBinding<T extends LeaderboardFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listeners; the target holds no field for the
   * world-best and back views.
   */
  private View myScoresBtnView;
  private View bestScoresBtnView;
  private View worldBestBtnView;
  private View backBtnView;

  /**
   * Any id missing from the layout makes findRequiredView throw an IllegalStateException whose
   * message includes the quoted description. A wrong widget type fails the same way during the
   * cast.
   */
  @UiThread
  public LeaderboardFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.leaderboardRV = Utils.findRequiredViewAsType(source, R.id.leaderboard_fragment_rv, "field 'leaderboardRV'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.leaderboard_fragment_myscores_btn, "field 'myScoresBtn' and method 'onMyScores'");
    target.myScoresBtn = Utils.castView(view, R.id.leaderboard_fragment_myscores_btn, "field 'myScoresBtn'", TextButton.class);
    myScoresBtnView = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable has
    // run, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyScores();
      }
    });
    view = Utils.findRequiredView(source, R.id.leaderboard_fragment_bestscores_btn, "field 'bestScoresBtn' and method 'onBestScores'");
    target.bestScoresBtn = Utils.castView(view, R.id.leaderboard_fragment_bestscores_btn, "field 'bestScoresBtn'", TextButton.class);
    bestScoresBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBestScores();
      }
    });
    target.notAvailableTv = Utils.findRequiredViewAsType(source, R.id.leaderboard_fragment_not_available_tv, "field 'notAvailableTv'", LightTextView.class);
    target.notAvailableLl = Utils.findRequiredViewAsType(source, R.id.leaderboard_fragment_not_available_ll, "field 'notAvailableLl'", LinearLayout.class);
    target.loadingPb = Utils.findRequiredViewAsType(source, R.id.fragment_leaderboard_loading_pb, "field 'loadingPb'", ProgressBar.class);
    // Only a listener is attached here, with no field on the target, so the fragment cannot reach
    // this button as a view.
    view = Utils.findRequiredView(source, R.id.leaderboard_fragment_world_best_btn, "method 'onBest'");
    worldBestBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBest();
      }
    });
    view = Utils.findRequiredView(source, R.id.leaderboard_fragment_back_ib, "method 'onBack'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leaderboardRV = null;
    target.myScoresBtn = null;
    target.bestScoresBtn = null;
    target.notAvailableTv = null;
    target.notAvailableLl = null;
    target.loadingPb = null;

    // The listeners hold the target through the anonymous classes, so detaching them stops the
    // views from keeping the fragment alive.
    myScoresBtnView.setOnClickListener(null);
    myScoresBtnView = null;
    bestScoresBtnView.setOnClickListener(null);
    bestScoresBtnView = null;
    worldBestBtnView.setOnClickListener(null);
    worldBestBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;

    this.target = null;
  }
}
