/*
 * Binds the offer screen's views. The piano-tiles row is both stored on the target and made
 * clickable, and the reward text view is only stored. The pro row and the ad button only get
 * debounced listeners that forward to the target. Unbind clears the two target fields, removes all
 * three listeners, and throws if called a second time.
 */
package com.FenmeTix.activities.piano.fragments.commercial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.R;

public class CommercialFragment_ViewBinding<T extends CommercialFragment> implements Unbinder {
  protected T target;

  private View pianotilesLlView;
  private View proLlView;
  private View openAdBtnView;

  @UiThread
  public CommercialFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves two bindings: the same view goes into the target field and into this
    // class's own reference, which unbind uses.
    view = Utils.findRequiredView(source, R.id.commercial_fragment_pianotiles_ll, "field 'pianotilesLl' and method 'onPianoTiles'");
    target.pianotilesLl = view;
    pianotilesLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onPianoTiles();
      }
    });
    // Stored only; this text view has no click binding.
    target.notesValueTv = Utils.findRequiredViewAsType(source, R.id.commercial_fragment_notes_value_tv, "field 'notesValueTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commercial_fragment_pro_ll, "method 'onPro'");
    proLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onPro();
      }
    });
    view = Utils.findRequiredView(source, R.id.commercial_fragment_open_ad_btn, "method 'onOpenAdBtnClick'");
    openAdBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onOpenAdBtnClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pianotilesLl = null;
    target.notesValueTv = null;

    // The row's listener is removed through this binding's own reference, because
    // target.pianotilesLl was already set to null just above.
    pianotilesLlView.setOnClickListener(null);
    pianotilesLlView = null;
    proLlView.setOnClickListener(null);
    proLlView = null;
    openAdBtnView.setOnClickListener(null);
    openAdBtnView = null;

    this.target = null;
  }
}
