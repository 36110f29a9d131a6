/*
 * Fills TutorialView's annotated fields with views found in a root view and wires those views'
 * listeners to its handler methods. The constructor looks up each id as required, casts it to the
 * field's type, and keeps every view that got a listener. unbind nulls the bound fields, detaches
 * each listener and the text watcher, then clears target, so a second call throws.
 */
package com.FenmeTix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TutorialView_ViewBinding<T extends TutorialView> implements Unbinder {
  /**
   * Set to null by unbind, which uses that null as its already-cleared check.
   */
  protected T target;

  /**
   * Each of these View fields keeps a view that got a listener, so unbind can detach it after the
   * target's fields are nulled.
   */
  private View closeTutorialView;

  private View nextTutorialView;

  private View searchEtView;
  /**
   * Kept because removeTextChangedListener must be given the same watcher instance that was added.
   */
  private TextWatcher searchEtTextWatcher;

  private View searchIbView;

  @UiThread
  public TutorialView_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view is of another type, so a layout without
    // any of these ids fails at bind time.
    target.navTutorialLl = Utils.findRequiredViewAsType(source, R.id.pick_song_fragment_tutorial_nav_ll, "field 'navTutorialLl'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.pick_song_fragment_tutorial_close_ib, "field 'closeTutorialIb' and method 'onClickCloseTutorial'");
    target.closeTutorialIb = Utils.castView(view, R.id.pick_song_fragment_tutorial_close_ib, "field 'closeTutorialIb'", ImageButton.class);
    closeTutorialView = view;
    // DebouncingOnClickListener ignores repeat clicks for a short time after each handled one, so
    // a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseTutorial();
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_song_fragment_tutorial_next_ib, "field 'nextTutorialIb' and method 'onClickNextTutorial'");
    target.nextTutorialIb = Utils.castView(view, R.id.pick_song_fragment_tutorial_next_ib, "field 'nextTutorialIb'", ImageButton.class);
    nextTutorialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNextTutorial();
      }
    });
    target.reportTutorialIv = Utils.findRequiredViewAsType(source, R.id.pick_song_fragment_tutorial_report_ib, "field 'reportTutorialIv'", ImageButton.class);
    target.addFavTutorialIb = Utils.findRequiredViewAsType(source, R.id.pick_song_fragment_tutorial_addfav_ib, "field 'addFavTutorialIb'", ImageButton.class);
    target.downloadTutorialIb = Utils.findRequiredViewAsType(source, R.id.pick_song_fragment_tutorial_downloads_ib, "field 'downloadTutorialIb'", ImageButton.class);
    target.levelsTutorialIb = Utils.findRequiredViewAsType(source, R.id.pick_song_fragment_tutorial_levels_ib, "field 'levelsTutorialIb'", ImageButton.class);
    target.favListTutorialIb = Utils.findRequiredViewAsType(source, R.id.pick_song_fragment_tutorial_favlist_ib, "field 'favListTutorialIb'", ImageButton.class);
    target.recListTutorialIb = Utils.findRequiredViewAsType(source, R.id.pick_song_fragment_tutorial_rec_ib, "field 'recListTutorialIb'", ImageButton.class);
    target.modesTutorialIb = Utils.findRequiredViewAsType(source, R.id.pick_song_fragment_tutorial_modes_ib, "field 'modesTutorialIb'", ImageButton.class);
    target.searchTutorialIb = Utils.findRequiredViewAsType(source, R.id.pick_song_fragment_tutorial_search_ib, "field 'searchTutorialIb'", ImageButton.class);
    target.achievementTutorialIb = Utils.findRequiredViewAsType(source, R.id.pick_song_fragment_tutorial_achievements_ib, "field 'achievementTutorialIb'", ImageButton.class);
    target.searchRl = Utils.findRequiredViewAsType(source, R.id.pick_song_fragment_search_rl, "field 'searchRl'", RelativeLayout.class);
    // This one view serves the field and two handlers, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.pick_song_fragment_search_et, "field 'searchEt', method 'onEditor', and method 'onText'");
    target.searchEt = Utils.castView(view, R.id.pick_song_fragment_search_et, "field 'searchEt'", EditText.class);
    searchEtView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditor(
        );
      }
    });
    // Only onTextChanged forwards to the target, so onText runs on every edit and gets none of the
    // text or positions.
    searchEtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onText();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(searchEtTextWatcher);
    // The target has no field for this button, so only its click listener is kept.
    view = Utils.findRequiredView(source, R.id.pick_song_fragment_search_ib, "method 'onTextChanged'");
    searchIbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextChanged();
      }
    });
  }

  /**
   * Detaching the listeners stops the views from calling into the target after unbind, and nulling
   * the fields drops the target's references to the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navTutorialLl = null;
    target.closeTutorialIb = null;
    target.nextTutorialIb = null;
    target.reportTutorialIv = null;
    target.addFavTutorialIb = null;
    target.downloadTutorialIb = null;
    target.levelsTutorialIb = null;
    target.favListTutorialIb = null;
    target.recListTutorialIb = null;
    target.modesTutorialIb = null;
    target.searchTutorialIb = null;
    target.achievementTutorialIb = null;
    target.searchRl = null;
    target.searchEt = null;

    closeTutorialView.setOnClickListener(null);
    closeTutorialView = null;
    nextTutorialView.setOnClickListener(null);
    nextTutorialView = null;
    ((TextView) searchEtView).setOnEditorActionListener(null);
    ((TextView) searchEtView).removeTextChangedListener(searchEtTextWatcher);
    searchEtTextWatcher = null;
    searchEtView = null;
    searchIbView.setOnClickListener(null);
    searchIbView = null;

    this.target = null;
  }
}
