/*
 * Runs as a background IntentService that posts one notification. The notification opens
 * PianoActivity when tapped and plays the default alarm sound. Each intent handled replaces the
 * previous notification because the same id is reused.
 */
package com.FenmeTix.notification;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.FenmeTix.R;
import com.FenmeTix.activities.piano.PianoActivity;

public class NotifyService extends IntentService {

    /**
     * Calls the super IntentService(String) constructor with a name for the worker thread.
     */
    public NotifyService(String name) {
        super(name);
    }

    /**
     * The no-argument constructor passes an empty worker-thread name.
     */
    public NotifyService() {
        super("");
    }

    /**
     * The IntentService calls this method from the default worker thread with
     * the intent that started the service. When this method returns, IntentService
     * stops the service, as appropriate.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        Intent mIntent = new Intent(this, PianoActivity.class);
        // FLAG_UPDATE_CURRENT keeps a single PendingIntent for request code 0 and refreshes its
        // extras instead of creating a new one each run.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

        Notification notification = new NotificationCompat.Builder(this)
                .setContentIntent(pendingIntent)
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(context.getResources().getString(
                        R.string.notification))
                .setContentText(context.getResources().getString(
                        R.string.app_name))
                .setTicker(context.getResources().getString(R.string.notification))
                .setAutoCancel(true)
                .setSound(soundUri).build();
        // These flags and defaults are added on top of what the builder set. The vibrate default
        // means the sound and vibration defaults apply alongside the explicit alarm sound.
        notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 makes every call overwrite the same notification rather than stack new
        // ones.
        int NOTIFICATION_ID = 1;
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    private int getNotificationIcon() {
        // From Lollipop (API 21) on, a white status-bar icon is chosen; older versions use the
        // launcher icon.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.icon_white : R.drawable.ic_launcher;
    }
}
