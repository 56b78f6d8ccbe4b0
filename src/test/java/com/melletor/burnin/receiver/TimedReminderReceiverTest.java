/*
 * Fires a reminder alarm set through AlarmManagerUtil and checks the notification
 * TimedReminderReceiver posts and the next alarm it sets. fireDailyAlarm schedules an alarm five
 * minutes ahead, takes it from the shadow AlarmManager and sends its PendingIntent at once, so the
 * receiver runs without waiting. The tests then read the shadow NotificationManager and the alarms
 * left.
 */
package com.melletor.burnin.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.melletor.burnin.BurnApp;
import com.melletor.burnin.Host;
import com.melletor.burnin.R;
import com.melletor.burnin.activity.BurnActivity;
import com.melletor.burnin.service.AlarmManagerUtil;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class TimedReminderReceiverTest {
    private BurnApp app;
    private ShadowAlarmManager alarms;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        app = Host.start();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Sets a daily alarm as the reminder screen does, and lets it go off. */
    private long fireDailyAlarm() throws Exception {
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 5);
        AlarmManagerUtil.setAlarm(app, 1, soon.get(Calendar.HOUR_OF_DAY), soon.get(Calendar.MINUTE), 0, 0, "闹钟响了", 0);
        // getNextScheduledAlarm removes the alarm from the shadow's list, so any alarm found later
        // was set while this one fired.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // Taken just before firing, as the lower bound for the next alarm.
        long firedAt = System.currentTimeMillis();
        alarm.operation.send();
        Host.idle();
        return firedAt;
    }

    @Test
    public void alarmShowsReminderAndSetsTheNextOne() throws Exception {
        long firedAt = fireDailyAlarm();
        // The reminder is posted under id 1, with the app name as title and remind_burn as text,
        // and it opens BurnActivity.
        Notification notification = notifications.getNotification(1);
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.remind_burn), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(BurnActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
        long day = 24 * 3600000L;
        // The next alarm is a day after firing, between firedAt + 86,400,000 ms and now plus a
        // day, and it carries the same msg.
        assertTrue(next.triggerAtTime >= firedAt + day && next.triggerAtTime <= System.currentTimeMillis() + day);
        assertEquals("闹钟响了", shadowOf(next.operation).getSavedIntent().getStringExtra("msg"));
    }

    @Test
    public void noReminderDuringBurn() throws Exception {
        // During a burn nothing is posted, yet the next alarm is still set and is the only one
        // left.
        BurnApp.isBurn = true;
        fireDailyAlarm();
        assertEquals(0, notifications.getAllNotifications().size());
        assertEquals(1, alarms.getScheduledAlarms().size());
    }
}
