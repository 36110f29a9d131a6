/*
 * Dagger module tied to one AppCompatActivity. It supplies the activity as Context, its support
 * FragmentManager and two non-cancelable dialogs: a themed ProgressDialog and a translucent Dialog
 * with the loading layout. The dialogs call provideContext directly, so they belong to this
 * activity. With no scope, each injection builds a new dialog.
 */
package com.FenmeTix.dagger.di.Others;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.FenmeTix.R;

import dagger.Module;
import dagger.Provides;

@Module
public class PianoModule {

    private AppCompatActivity activity;

    public PianoModule(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Provides
    Context provideContext() {
        return activity;
    }

    @Provides
    FragmentManager provideManager() {
        return activity.getSupportFragmentManager();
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
