/*
 * Connects ListenModeActivity's view fields to views under a root by id and sends start-button
 * clicks to onStartButtonClick. Each lookup in the constructor fails with an error naming the
 * field when the id is missing or the view has the wrong type. unbind nulls the fields and removes
 * the click listener. It may run only once, because it clears target and a second call throws.
 */
package com.FenmeTix.activities.modes.listenmode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.R;
import com.FenmeTix.keyboard.ListenModeKeyboard;
import com.FenmeTix.keyboard.keysdispenser.KeysDispenser;

public class ListenModeActivity_ViewBinding<T extends ListenModeActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from the same view.
     */
    private View startBtnView;

    @UiThread
    public ListenModeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.admobRl = Utils.findRequiredViewAsType(source,
                R.id.listen_mode_activity_admob_rl, "field 'admobRl'",
                RelativeLayout.class);
        target.listenModeKeyboard = Utils.findRequiredViewAsType(source, R.id.listen_mode_activity_keyboard,
                "field 'listenModeKeyboard'", ListenModeKeyboard.class);
        target.keysDispenser = Utils.findRequiredViewAsType(source, R.id.listen_mode_activity_keys_dispenser,
                "field 'keysDispenser'", KeysDispenser.class);
        target.startRl = Utils.findRequiredViewAsType(source, R.id.listen_mode_activity_start_rl,
                "field 'startRl'", RelativeLayout.class);

        // The start button is fetched once as a plain View, then cast for the field, so the same
        // object also gets the listener.
        View view = Utils.findRequiredView(source, R.id.listen_mode_activity_start_btn,
                "field 'startBtn' and method 'onStartButtonClick'");
        target.startBtn = Utils.castView(view,
                R.id.listen_mode_activity_start_btn, "field 'startBtn'", Button.class);
        startBtnView = view;
        // The debouncing listener drops a click that arrives right after one it just handled, so
        // one tap starts the dispenser once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartButtonClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.admobRl = null;
        target.listenModeKeyboard = null;
        target.keysDispenser = null;
        target.startRl = null;
        target.startBtn = null;

        // Removing the listener drops the anonymous class's hold on target.
        startBtnView.setOnClickListener(null);
        startBtnView = null;

        this.target = null;
    }
}
