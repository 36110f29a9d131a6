/*
 * Replaces the base onCreateView with its own ButterKnife-bound layout and shows it directly, so
 * the base setupView path and the messageTv, okBtn and noBtn fields go unused here; setupView just
 * returns true. It still registers itself as MainActivity's active dialog. OK and close do the
 * same thing, handing this dialog and the activity to the layout's hide.
 */
package com.FenmeTix.classicNoAd.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.FenmeTix.classicNoAd.MainActivity;
import com.FenmeTix.classicNoAd.R;
import com.FenmeTix.classicNoAd.views.DialogLayout;

/**
 * Tells that there are not enough notes. OK and close both animate it away.
 */
public class WarningDialogFragment extends TilesDialogFragment {

    @BindView(R.id.dialog_warning_layout)
    DialogLayout layout;

    public static WarningDialogFragment newInstance(Context ctx) {
        return new WarningDialogFragment();
    }

    @OnClick(R.id.dialog_fragment_warning_ok_ib)
    public void onOK() {
        layout.hideAndBackToMenu(this, getActivity());
    }

    @OnClick(R.id.dialog_fragment_warning_close_ib)
    public void onClose() {
        layout.hideAndBackToMenu(this, getActivity());
    }

    @Override
    boolean setupView() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_warning, container, false);
        // Binding must come before layout.show() below, which uses the bound field.
        ButterKnife.bind(this, view);
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(true);
        }
        ((MainActivity) getActivity()).setActiveDialog(this);
        // Shown unconditionally: there is no setupView check on this path.
        layout.show();
        return view;
    }
}
