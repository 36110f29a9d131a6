/*
 * Shows the three achievements of the session's current group in three fixed rows. Each row has a
 * title, a description, an XP prize, a progress bar and a progress count. After ButterKnife binds
 * the views, setupView builds one AchievementViewModel per row and fills it, and an analytics
 * event is logged. Progress comes from shared counters in AchievementsCollection or from
 * AchievementsSession, depending on the achievement type. Completion flags are stored in
 * AchievementsSession by row position. The buttons hand navigation back to PianoActivity, and the
 * shop button opens the Google Play Games achievements screen.
 */
package com.FenmeTix.activities.piano.fragments.achievements;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.FenmeTix.R;
import com.FenmeTix.activities.piano.PianoActivity;
import com.FenmeTix.preferences.achievements.Achievement;
import com.FenmeTix.preferences.achievements.AchievementsCollection;
import com.FenmeTix.preferences.achievements.AchievementsSession;
import com.FenmeTix.preferences.achievements.AchievementsType;
import com.FenmeTix.preferences.achievements.LevelSession;
import com.FenmeTix.views.TitleTextView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.squareup.picasso.Picasso;

import timber.log.Timber;

public class AchievementsFragment extends Fragment implements GoogleApiClient.OnConnectionFailedListener
{

  /**
   * Request code passed with the Play Games achievements intent started from onShop.
   */
  private static final int REQUEST_ACHIEVEMENTS = 1;
  /**
   * Views of the first row; each block of six views below feeds one view model.
   */
  @BindView(R.id.fragment_achievement_title_tv) TitleTextView titleTv;
  @BindView(R.id.fragment_achievement_prize_iv) ImageView prizeIv;
  @BindView(R.id.fragment_achievement_prize_tv) TitleTextView prizeTv;
  @BindView(R.id.fragment_achievement_description_iv) TitleTextView descriptionTv;
  @BindView(R.id.fragment_achievement_progress_tv) TitleTextView progressTv;
  @BindView(R.id.fragment_achievement_progress_pb) ProgressBar progressBar;

  /**
   * Views of the second row.
   */
  @BindView(R.id.fragment_achievement_title2_tv) TitleTextView titleTv2;
  @BindView(R.id.fragment_achievement_prize2_iv) ImageView prizeIv2;
  @BindView(R.id.fragment_achievement_prize2_tv) TitleTextView prizeTv2;
  @BindView(R.id.fragment_achievement_description2_iv) TitleTextView descriptionTv2;
  @BindView(R.id.fragment_achievement_progress2_tv) TitleTextView progressTv2;
  @BindView(R.id.fragment_achievement_progress2_pb) ProgressBar progressBar2;

  /**
   * Views of the third row.
   */
  @BindView(R.id.fragment_achievement_title3_tv) TitleTextView titleTv3;
  @BindView(R.id.fragment_achievement_prize3_iv) ImageView prizeIv3;
  @BindView(R.id.fragment_achievement_prize3_tv) TitleTextView prizeTv3;
  @BindView(R.id.fragment_achievement_description3_iv) TitleTextView descriptionTv3;
  @BindView(R.id.fragment_achievement_progress3_tv) TitleTextView progressTv3;
  @BindView(R.id.fragment_achievement_progress3_pb) ProgressBar progressBar3;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_achievement, container, false);
    // Binding must finish before setupView, which reads every bound field.
    ButterKnife.bind(this, view);
    setupView();
    Tracker mTracker = GoogleAnalytics.getInstance(getContext()).newTracker(R.xml.app_tracker);
    mTracker.send(new HitBuilders.EventBuilder()
        .setCategory("Achievements")
        .setAction("AchievementsList").build());
    return view;
  }

  private void setupView() {
    // The group array must hold at least three achievements, because indexes 0 to 2 are read below
    // without a check.
    Achievement[] achievement = AchievementsCollection.ACHIEVEMENTS.get(AchievementsSession.getInstance().getAchievementGroup()).getAchievements();

    // The position argument equals the array index and selects the session's completion flag and
    // stored progress for that row.
    setupAchievement(new AchievementViewModel.AchievementViewModelBuilder(achievement[0])
                        .titleTv(titleTv)
                        .descriptionTv(descriptionTv)
                        .prizeIv(prizeIv)
                        .prizeTv(prizeTv)
                        .progressTv(progressTv)
                        .progressBar(progressBar).build(),0);

    setupAchievement(new AchievementViewModel.AchievementViewModelBuilder(achievement[1])
                        .titleTv(titleTv2)
                        .descriptionTv(descriptionTv2)
                        .prizeIv(prizeIv2)
                        .prizeTv(prizeTv2)
                        .progressTv(progressTv2)
                        .progressBar(progressBar2).build(),1);

    setupAchievement(new AchievementViewModel.AchievementViewModelBuilder(achievement[2])
                        .titleTv(titleTv3)
                        .descriptionTv(descriptionTv3)
                        .prizeIv(prizeIv3)
                        .prizeTv(prizeTv3)
                        .progressTv(progressTv3)
                        .progressBar(progressBar3).build(),2);

  }

  private void setupAchievement(AchievementViewModel achievementViewModel, int position) {
    // Only a LEVELS achievement can be marked complete here, and this method only ever sets the
    // flag to true. It is recorded before setupProgress reads it, so a just-reached level shows as
    // completed in the same pass.
    if (isAchievementCompleted(achievementViewModel.getAchievement())) {
      AchievementsSession.getInstance().setAchievement(true, position);
    }
    // The maximum is set before any progress value, because ProgressBar clamps progress to the
    // current maximum.
    achievementViewModel.getProgressBar().setMax(achievementViewModel.getAchievement().getQuantitity());
    // The XP prize is written first, so setupProgress can replace it with the unlocked text for a
    // completed row.
    fillTv(achievementViewModel.getAchievement().getXp(), achievementViewModel.getPrizeTv());
    setupProgress(achievementViewModel, position);
    achievementViewModel.getTitleTv().setText(achievementViewModel.getAchievement().getName());
    achievementViewModel.getDescriptionTv().setText(achievementViewModel.getAchievement().getDescription());
  }

  private void setupProgress(AchievementViewModel achievementViewModel, int position) {
    // A completed flag takes priority over the type-specific counters. For example, a PIANO_KEYS
    // achievement with clickCounter 37 and quantity 100 shows 37/100 with the bar at 37. A counter
    // of 120 would show 120/100 while the bar stays full.
    if (AchievementsSession.getInstance().getAchievement(position)) {
      setupAchievementAsCompleted(achievementViewModel);
    } else if (achievementViewModel.getAchievement().getType() == AchievementsType.PIANO_KEYS) {
      achievementViewModel.getProgressTv().setText(AchievementsCollection.clickCounter + "/" + achievementViewModel.getAchievement().getQuantitity());
      achievementViewModel.getProgressBar().setProgress(AchievementsCollection.clickCounter);
    } else if (achievementViewModel.getAchievement().getType() == AchievementsType.PLAY_MODE) {
      achievementViewModel.getProgressTv().setText(AchievementsCollection.playCounter + "/" + achievementViewModel.getAchievement().getQuantitity());
      achievementViewModel.getProgressBar().setProgress(AchievementsCollection.playCounter);
    } else if (achievementViewModel.getAchievement().getType() == AchievementsType.LEARN_MODE) {
      achievementViewModel.getProgressTv().setText(AchievementsCollection.learnCounter + "/" + achievementViewModel.getAchievement().getQuantitity());
      achievementViewModel.getProgressBar().setProgress(AchievementsCollection.learnCounter);
    } else if (achievementViewModel.getAchievement().getType() == AchievementsType.KEYBOARD) {
      // KEYBOARD progress is measured by the session timer rather than by a counter.
      achievementViewModel.getProgressTv().setText(AchievementsSession.getInstance().getTimer() + "/" + achievementViewModel.getAchievement().getQuantitity());
      achievementViewModel.getProgressBar().setProgress(AchievementsSession.getInstance().getTimer());
    } else {
      // Any other type, including a LEVELS achievement not yet reached, uses the progress stored
      // for this row position.
      achievementViewModel.getProgressTv().setText(AchievementsSession.getInstance().getProgress(position) + "/" + achievementViewModel.getAchievement().getQuantitity());
      achievementViewModel.getProgressBar().setProgress(AchievementsSession.getInstance().getProgress(position));
    }
  }

  private void setupAchievementAsCompleted(AchievementViewModel achievementViewModel) {
    // The placeholder is the same drawable, so the prize image shows the trophy even before
    // Picasso finishes loading.
    Picasso.with(getContext())
        .load(R.drawable.achievement)
        .placeholder(R.drawable.achievement)
        .into(achievementViewModel.getPrizeIv());
    // A completed row is drawn full whatever the real count is; with quantity 50 it shows 50/50.
    achievementViewModel.getProgressBar().setProgress(achievementViewModel.getAchievement().getQuantitity());
    achievementViewModel.getProgressTv()
        .setText(achievementViewModel.getAchievement().getQuantitity() + "/" + achievementViewModel.getAchievement().getQuantitity());
    achievementViewModel.getPrizeTv().setText(getContext().getString(R.string.achievement_unlocked));
  }

  private void fillTv(int xp, TitleTextView tv) {
    // The icon is sized to a square one text line high, so it sits in line with the digits.
    Drawable note = getContext().getResources().getDrawable( R.drawable.exp);
    note.setBounds(0, 0, tv.getLineHeight(), tv.getLineHeight());

    SpannableStringBuilder ssb = new SpannableStringBuilder();
    // With xp 250 the text becomes "250  " of length 5. The span covers index 3, so the first
    // space is drawn as the icon and the second remains as a gap after it.
    ssb.append(String.valueOf(xp));
    ssb.append("  ");
    ssb.setSpan(new ImageSpan(note, DynamicDrawableSpan.ALIGN_BASELINE), ssb.length()-2, ssb.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tv.setText(ssb);
  }

  public boolean isAchievementCompleted(Achievement achievement) {
    // Completion needs the player's level to be strictly above the achievement's id within its
    // type: level 4 completes id 3 but not id 4.
    return (achievement.getType() == AchievementsType.LEVELS && LevelSession.getInstance().getLevel() > achievement.getIdInType());
  }

  @Override
  public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    // A failed connection is only logged; no retry or message follows.
    Timber.e(connectionResult.getErrorMessage());
  }

  @OnClick(R.id.fragment_achievements_submit_rl)
  public void backToMenu()
  {
    // The back button acts exactly like the system back key.
    getActivity().onBackPressed();
  }

  /**
   * This button and the three that follow pass PianoActivity a fragment code, and the activity
   * decides which screen that code opens.
   */
  @OnClick(R.id.fragment_achievements_song_btn)
  public void openPickSongFragment()
  {
    ((PianoActivity) getActivity()).switchFragment(1003);
  }

  @OnClick(R.id.fragment_achievements_piano_btn)
  public void onPickInstrumentButtonClick()
  {
    ((PianoActivity) getActivity()).switchFragment(1002);
  }

  @OnClick(R.id.fragment_achievements_playback_btn)
  public void openPlaybackFragment()
  {
    ((PianoActivity) getActivity()).switchFragment(1001);
  }

  @OnClick(R.id.fragment_achievements_background_music_btn)
  public void onBackgroundMusicBtnClick()
  {
    ((PianoActivity) getActivity()).switchFragment(1004);
  }

  /**
   * The piano tiles mode is started through the activity's view object rather than by switching
   * fragments.
   */
  @OnClick(R.id.fragment_achievements_pianotiles_btn)
  public void onPianoTiles() {
    ((PianoActivity) getActivity()).getPianoActivityView().onPianoTiles();
  }

  @OnClick(R.id.fragment_achievements_shop_btn)
  public void onShop() {
    // The API client is created only on first need, when the activity does not have one yet.
    if(((PianoActivity) getActivity()).getGoogleApiClient() == null){
      ((PianoActivity) getActivity()).prepareGoogle();
    }

    ((PianoActivity) getActivity()).getGoogleApiClient().connect();

    // connect() returns before the connection is made. The screen therefore opens only if the
    // client is already connected when this check runs; otherwise the tap just starts the
    // connection.
    if (((PianoActivity) getActivity()).getGoogleApiClient().isConnected()) {
      startActivityForResult(Games.Achievements.getAchievementsIntent(((PianoActivity) getActivity()).getGoogleApiClient()),REQUEST_ACHIEVEMENTS);
    }
  }
}
