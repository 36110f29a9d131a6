/*
 * Checks the evening reminder chain in Robolectric: starting the piano screen schedules a
 * repeating wakeup alarm, firing it starts NotifyService, and the service posts a notification
 * whose tap opens PianoActivity. Robolectric runs none of these hops by itself, so the test drives
 * each one: the shadow alarm manager fires the alarm, the looper is idled so the receiver runs,
 * and the started-service intent is read back and used to build and start the service. The
 * notification is then polled for with await, since it is not checked as present straight after
 * startCommand.
 */
package com.FenmeTix.notification;

import static com.FenmeTix.activities.piano.PianoTestSupport.await;
import static com.FenmeTix.activities.piano.PianoTestSupport.freshStart;
import static com.FenmeTix.activities.piano.PianoTestSupport.idle;
import static com.FenmeTix.activities.piano.PianoTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.FenmeTix.activities.piano.PianoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

/** P18: the daily alarm at 19:00 reaches NotifyReceiver, NotifyService posts a notification to the piano. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-xhdpi")
public class NotifyTest {

    @Test
    public void dailyAlarmPostsNotificationThatOpensThePiano() throws Exception {
        freshStart();
        PianoActivity activity = start();
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // peekNextScheduledAlarm returns the earliest scheduled alarm without removing it, so the
        // daily alarm must be the next one pending after start.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        // The trigger time is read in the default time zone, so 19 and 0 check local wall-clock
        // time.
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(19, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));

        // fireAlarm sends the alarm's PendingIntent; idle then runs the main looper so the
        // receiver has handled it before the started service is read.
        shadowOf(alarms).fireAlarm(alarm);
        idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(NotifyService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(NotifyService.class, service).create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(nm).getAllNotifications().size() == 1);
        // The notification is looked up by id 1, so the service has to post under that id.
        Notification n = shadowOf(nm).getNotification(1);
        // getSavedIntent returns the intent wrapped in the content PendingIntent, which is what a
        // tap would launch.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(PianoActivity.class.getName(), open.getComponent().getClassName());
    }
}
