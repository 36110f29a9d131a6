/*
 * Lets the user report a problem for the id passed to newInstance, optionally with a typed
 * message. Pressing Yes or the keyboard action sends the report once through ServiceGenerator on
 * an io thread and shows a toast right away. The dialog closes when the server replies or fails,
 * and Global.IS_LOADING is set to true while the request is pending. Like the difficulty dialog,
 * it marks itself as the host PianoActivity's active dialog, clears that mark in onDismiss, and is
 * dismissed when paused.
 */
package com.FenmeTix.activities.piano.fragments.picksong.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.FenmeTix.R;
import com.FenmeTix.activities.piano.PianoActivity;
import com.FenmeTix.globals.Global;
import com.FenmeTix.service.ErrorChecker;
import com.FenmeTix.service.ServiceGenerator;
import com.FenmeTix.service.model.Message;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SendErrorDialogFragment extends DialogFragment {

    @BindView(R.id.error_dialog_question_tv)
    TextView questionTv;

    @BindView(R.id.error_dialog_message_et)
    EditText messageEt;

    /**
     * Sent to sendReport as the report's subject. It is set only in newInstance, so it stays 0 on
     * an instance made any other way.
     */
    private int id;
    /** Set by the first Yes or keyboard action, so one dialog sends one report. */
    private boolean reportSent;

    public SendErrorDialogFragment() {
    }

    @OnClick(R.id.error_dialog_yes_btn)
    public void onYesClick(){
        if (reportSent) return;
        reportSent = true;
        // Set to true before the request and set back to false in onNext and in onError.
        Global.IS_LOADING = true;
        // The toast is shown before any reply arrives, not after the server answers.
        Toast.makeText(getContext(), getResources().getString(R.string.error_reported), Toast.LENGTH_SHORT).show();
        String message;
        // A message of three characters or fewer is sent as an empty string. For example, "ok" is
        // sent as "", while "bad key" is sent as typed.
        if(messageEt.getText().toString().length() > 3) message = messageEt.getText().toString();
        else message = "";
        // The request runs on the io scheduler and delivers its callbacks on the main thread,
        // where dismiss and getContext can touch the UI.
        ServiceGenerator.getInstance().sendReport(id, ServiceGenerator.getToken(), message).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Message>() {
                    @Override
                    public void onCompleted() {
                        Timber.i("COMPLETED");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // When checkError returns true, a new token is generated. The failed
                        // report itself is not sent again.
                        if(ErrorChecker.checkError(e.toString(), getContext())){
                            ServiceGenerator.generateToken();
                        }
                        Timber.e(e);
                        dismiss();
                        Global.IS_LOADING = false;
                    }

                    @Override
                    public void onNext(Message message) {
                        Global.IS_LOADING = false;
                        dismiss();
                        Timber.i(message.getMessage());
                    }
                });
    }

    @OnEditorAction(R.id.error_dialog_message_et)
    public boolean onEnter(){
        // Returning true marks the editor action as handled. Repeated Enter presses call
        // onYesClick again, but the reportSent guard stops them there.
        onYesClick();
        return true;
    }

    public static SendErrorDialogFragment newInstance(int id) {
        SendErrorDialogFragment sendErrorDialogFragment = new SendErrorDialogFragment();
        // STYLE_NO_FRAME with theme 0 draws no frame and keeps the default theme.
        sendErrorDialogFragment.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        sendErrorDialogFragment.id = id;
        return sendErrorDialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_send_error, container, false);
        ButterKnife.bind(this, view);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        ((PianoActivity)getActivity()).setActiveDialog(this);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        dismiss();
    }

    /**
     * The framework calls onDismiss on every close path, including back and outside touches, so
     * the active-dialog reference is cleared even when dismiss is not called directly.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        ((PianoActivity)getActivity()).setActiveDialog(null);
        super.onDismiss(dialog);
    }
}
