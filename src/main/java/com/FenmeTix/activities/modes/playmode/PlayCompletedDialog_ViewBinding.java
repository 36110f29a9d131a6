/*
 * Connects PlayCompletedDialog's info text and two buttons to views under a root by id, and routes
 * the buttons' clicks to the restart and done handlers. Each lookup fails with an error naming the
 * field when the id is missing or the view has the wrong type. unbind clears the fields and both
 * listeners. It may run only once, because it clears target and a second call throws.
 */
package com.FenmeTix.activities.modes.playmode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.R;

public class PlayCompletedDialog_ViewBinding<T extends PlayCompletedDialog> implements Unbinder {
    protected T target;

    /**
     * Both button views are kept so unbind can detach their listeners.
     */
    private View restartBtnView;
    private View doneBtnView;

    @UiThread
    public PlayCompletedDialog_ViewBinding(final T target, View source) {
        this.target = target;

        target.infoTv = Utils.findRequiredViewAsType(source, R.id.completed_dialog_info_tv,
                "field 'infoTv'", TextView.class);

        // The back-button id feeds the restartBtn field and the restart handler.
        View view = Utils.findRequiredView(source, R.id.completed_dialog_back_btn,
                "field 'restartBtn' and method 'onRestartButtonClick'");
        target.restartBtn = Utils.castView(view, R.id.completed_dialog_back_btn,
                "field 'restartBtn'", Button.class);
        restartBtnView = view;
        // The debouncing listener drops a click that arrives right after one it just handled, so a
        // double tap does not restart twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRestartButtonClick();
            }
        });

        // The view variable is reused for the second button once the first is wired.
        view = Utils.findRequiredView(source, R.id.completed_dialog_ok_btn,
                "field 'doneBtn' and method 'onDoneButtonClick'");
        target.doneBtn = Utils.castView(view, R.id.completed_dialog_ok_btn,
                "field 'doneBtn'", Button.class);
        doneBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDoneButtonClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.infoTv = null;
        target.restartBtn = null;
        target.doneBtn = null;

        // Clearing each listener drops the anonymous class's hold on target.
        restartBtnView.setOnClickListener(null);
        restartBtnView = null;
        doneBtnView.setOnClickListener(null);
        doneBtnView = null;

        this.target = null;
    }
}
