/*
 * Dagger module that builds dialogs from the hosting fragment's Context: a non-cancelable themed
 * ProgressDialog, and a non-cancelable translucent Dialog showing the loading layout. No method
 * has a scope, so each injection gets a new dialog.
 */
package com.FenmeTix.dagger.di.Others;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.FenmeTix.R;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentsModule {

    private Fragment fragment;

    public FragmentsModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    Context provideContext() {
        // A support Fragment returns null here while detached, so injection should happen after
        // attachment.
        return fragment.getContext();
    }

    @Provides
    ProgressDialog provideProgressDialog() {
        ProgressDialog progressDialog =  new ProgressDialog(provideContext(), R.style.ThemeProgressDialog);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    @Provides
    Dialog provideDialog() {
        Dialog dialog = new Dialog(provideContext(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCancelable(false);
        dialog.getWindow().setContentView(R.layout.dialog_loading);
        return dialog;
    }
}
