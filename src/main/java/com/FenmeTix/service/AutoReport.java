/*
 * Sends an automatic report for a page with no feedback to the caller. The request runs on an IO
 * thread and its callbacks run on the main thread. A failure goes through ErrorChecker, which may
 * show a toast. A 401 triggers a new token, but this report is not resent.
 */
package com.FenmeTix.service;

import android.content.Context;
import android.util.Log;

import com.FenmeTix.service.model.Message;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AutoReport {

    public static void autoReport(int pageID, final Context context) {
        Observable<Message> reportObservable = ServiceGenerator.getInstance().sendReportAuto(pageID, ServiceGenerator.getToken());
        reportObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Message>() {
                    @Override
                    public void onCompleted() {
                        Log.e("completed", "autoreport");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The status code is found by searching the exception's text.
                        boolean tokenError = ErrorChecker.checkError(e.toString(), context);
                        if (tokenError) {
                            ServiceGenerator.generateToken();
                        }
                        Log.e("error", "autoreport");
                    }

                    @Override
                    public void onNext(Message message) {
                        Log.e("completed", "autoreport");
                    }
                });
    }
}
