/*
 * Pairs one Achievement with the six views of a single display row, so that AchievementsFragment
 * can fill a row from one object. The private constructor allows instances to come only from the
 * nested builder. The builder takes the achievement up front, then each chained setter records one
 * view and returns the builder, in any order. build copies every value into the model, and any
 * view that was never set stays null. The fragment reads all six views, so each one must be
 * supplied.
 */
package com.FenmeTix.activities.piano.fragments.achievements;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.FenmeTix.preferences.achievements.Achievement;
import com.FenmeTix.views.TitleTextView;

class AchievementViewModel {
  private Achievement achievement;
  private TitleTextView titleTv;
  private TitleTextView descriptionTv;
  private ImageView prizeIv;
  private TitleTextView prizeTv;
  private ProgressBar progressBar;
  private TitleTextView progressTv;

  /**
   * Each field is copied from the builder, so later calls on the same builder do not change a
   * model already built.
   */
  private AchievementViewModel(AchievementViewModelBuilder builder) {
    this.achievement = builder.achievement;
    this.titleTv = builder.titleTv;
    this.descriptionTv = builder.descriptionTv;
    this.prizeIv = builder.prizeIv;
    this.prizeTv = builder.prizeTv;
    this.progressBar = builder.progressBar;
    this.progressTv = builder.progressTv;
  }

  public Achievement getAchievement() {
    return achievement;
  }

  TitleTextView getTitleTv() {
    return titleTv;
  }

  TitleTextView getDescriptionTv() {
    return descriptionTv;
  }

  ImageView getPrizeIv() {
    return prizeIv;
  }

  TitleTextView getPrizeTv() {
    return prizeTv;
  }

  ProgressBar getProgressBar() {
    return progressBar;
  }

  TitleTextView getProgressTv() {
    return progressTv;
  }

  /**
   * Every setter returns the same builder so the calls can be chained; setting a view twice keeps
   * the last value.
   */
  static class AchievementViewModelBuilder {
    private Achievement achievement;
    private TitleTextView titleTv;
    private TitleTextView descriptionTv;
    private ImageView prizeIv;
    private TitleTextView prizeTv;
    private ProgressBar progressBar;
    private TitleTextView progressTv;

    /**
     * The achievement is the one value required up front; the views are optional at construction
     * time.
     */
    AchievementViewModelBuilder(Achievement achievement) {
      this.achievement = achievement;
    }

    AchievementViewModelBuilder titleTv(TitleTextView titleTv) {
      this.titleTv = titleTv;
      return this;
    }

    AchievementViewModelBuilder descriptionTv(TitleTextView descriptionTv) {
      this.descriptionTv = descriptionTv;
      return this;
    }

    AchievementViewModelBuilder prizeTv(TitleTextView prizeTv) {
      this.prizeTv = prizeTv;
      return this;
    }

    AchievementViewModelBuilder progressTv(TitleTextView progressTv) {
      this.progressTv = progressTv;
      return this;
    }

    AchievementViewModelBuilder prizeIv(ImageView prizeIv) {
      this.prizeIv = prizeIv;
      return this;
    }

    AchievementViewModelBuilder progressBar(ProgressBar progressBar) {
      this.progressBar = progressBar;
      return this;
    }

    /**
     * Each call makes a new model from the builder's current values.
     */
    public AchievementViewModel build() {
      return new AchievementViewModel(this);
    }
  }
}
