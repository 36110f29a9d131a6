/*
 * Shows the name of the most recently unlocked achievement, either as a frameless dialog or
 * embedded without one. When the view is created, it logs an analytics event and registers itself
 * with PianoActivity as the active dialog. It then takes the pending achievement name from Global.
 * If no name is pending, the fragment dismisses itself at once. Dismissal, whether from the OK
 * button or from pausing, always clears the activity's active-dialog reference first, and the host
 * activity must be a PianoActivity.
 */
package com.FenmeTix.activities.piano.fragments.achievements;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.FenmeTix.R;
import com.FenmeTix.activities.piano.PianoActivity;
import com.FenmeTix.globals.Global;
import com.FenmeTix.views.TitleTextView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AchievementDialogFragment extends DialogFragment {
  private Context context;
  @BindView(R.id.achievement_dialog_name_tv)
  TitleTextView achievementNameTv;

  /** The system calls this to get the DialogFragment's layout, regardless
   of whether it's being displayed as a dialog or an embedded fragment. */
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // With no dialog, showsDialog is turned off so that DialogFragment treats the inflated view as
    // an ordinary embedded fragment view.
    if (getDialog() == null) {
      setShowsDialog(false);
    }
    View view = inflater.inflate(R.layout.dialog_fragment_achievement, container, false);
    ButterKnife.bind(this, view);

    Tracker mTracker = GoogleAnalytics.getInstance(getContext()).newTracker(R.xml.app_tracker);
    mTracker.send(new HitBuilders.EventBuilder().setCategory("Achievements")
        .setAction("AchievementUnlocked")
        .build());

    // The global flag is reset each time this view is built, before the pending name is checked.
    Global.ACHIEVEMENT_DIALOG = false;
    // Embedded, there is no dialog to set up.
    if (getDialog() != null) {
      // The window feature has to be requested here, before DialogFragment installs this view as
      // the dialog's content in onActivityCreated.
      getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      getDialog().setCanceledOnTouchOutside(true);
    }
    ((PianoActivity) getActivity()).setActiveDialog(this);
    // The name is consumed: it is shown once and then nulled, so a later instance with nothing new
    // pending dismisses itself right away.
    if (Global.LAST_ACHIEVEMENT != null) {
      achievementNameTv.setText(Global.LAST_ACHIEVEMENT);
      Global.LAST_ACHIEVEMENT = null;
    } else {
      this.dismiss();
    }
    return view;
  }

  @Override public void onPause() {
    super.onPause();
    // Pausing always closes the dialog, so it never stays visible once the screen goes to the
    // background.
    this.dismiss();
  }

  @Override public void dismiss() {
    ((PianoActivity) getActivity()).setActiveDialog(null);
    super.dismiss();
  }

  @Override public void onActivityCreated(Bundle bundle) {
    // The check repeats here because super.onActivityCreated is where the view would be attached
    // to a dialog, so the flag must be set first.
    if (getDialog() == null) {
      setShowsDialog(false);
    }
    super.onActivityCreated(bundle);
  }

  public static AchievementDialogFragment newInstance(Context context) {
    AchievementDialogFragment achievementDialogFragment = new AchievementDialogFragment();
    achievementDialogFragment.context = context;
    // Theme 0 lets DialogFragment pick the default theme that goes with the no-frame style.
    achievementDialogFragment.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
    return achievementDialogFragment;
  }

  @OnClick(R.id.achievement_dialog_ok_btn)
  public void onOK() {
    this.dismiss();
  }
}
