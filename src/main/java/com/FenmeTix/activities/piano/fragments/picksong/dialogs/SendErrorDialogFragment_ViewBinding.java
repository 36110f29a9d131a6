/*
 * Attaches the error dialog's views to SendErrorDialogFragment. It fills questionTv and messageEt,
 * routes the text field's editor action to onEnter and routes the Yes button's clicks to
 * onYesClick. unbind nulls both fields and removes both listeners, and it throws if called a
 * second time.
 */
package com.FenmeTix.activities.piano.fragments.picksong.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.R;

public class SendErrorDialogFragment_ViewBinding<T extends SendErrorDialogFragment> implements Unbinder {
  protected T target;

  private View view2131558738;

  private View view2131558739;

  @UiThread
  public SendErrorDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.questionTv = Utils.findRequiredViewAsType(source, R.id.error_dialog_question_tv, "field 'questionTv'", TextView.class);
    // One lookup serves both the messageEt field and the onEnter listener. castView then checks
    // that the view really is an EditText.
    view = Utils.findRequiredView(source, R.id.error_dialog_message_et, "field 'messageEt' and method 'onEnter'");
    target.messageEt = Utils.castView(view, R.id.error_dialog_message_et, "field 'messageEt'", EditText.class);
    view2131558738 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEnter();
      }
    });
    view = Utils.findRequiredView(source, R.id.error_dialog_yes_btn, "method 'onYesClick'");
    view2131558739 = view;
    // The Yes button goes through the shared click debouncer, unlike the editor action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYesClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled first, so fragment code that runs after unbind sees null instead of
    // detached views.
    target.questionTv = null;
    target.messageEt = null;

    ((TextView) view2131558738).setOnEditorActionListener(null);
    view2131558738 = null;

    view2131558739.setOnClickListener(null);
    view2131558739 = null;

    this.target = null;
  }
}
