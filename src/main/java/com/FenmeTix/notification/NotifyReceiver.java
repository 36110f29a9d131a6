/*
 * Starts NotifyService whenever its broadcast arrives; it does nothing else and ignores the
 * intent's contents.
 */
package com.FenmeTix.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the daily alarm and starts NotifyService, which posts the reminder.
 */
public class NotifyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, NotifyService.class));
    }
}
