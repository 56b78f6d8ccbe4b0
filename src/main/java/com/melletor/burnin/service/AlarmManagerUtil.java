package com.melletor.burnin.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.melletor.burnin.receiver.TimedReminderReceiver;

import java.util.Calendar;

/**
 * Schedules the reminder broadcasts that TimedReminderReceiver shows and sets again.
 */
public class AlarmManagerUtil {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Schedules the next hour:minute as a broadcast to TimedReminderReceiver under request code id.
     *
     * @param flag 0 once, 1 every day, 2 every week on week
     * @param week 1 Monday .. 7 Sunday, read when flag is 2
     * @param tips the reminder text, sent as the extra "msg"
     */
    public static void setAlarm(Context context, int flag, int hour, int minute, int id, int week,
                                String tips, int soundOrVibrator) {
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long interval = 0;
        if (flag == 2) {
            interval = 7 * DAY;
            // Calendar counts Sunday as 1 and Monday as 2.
            int days = (week % 7 + 1 - calendar.get(Calendar.DAY_OF_WEEK) + 7) % 7;
            calendar.add(Calendar.DAY_OF_MONTH, days);
            if (calendar.getTimeInMillis() <= now) {
                calendar.add(Calendar.DAY_OF_MONTH, 7);
            }
        } else {
            if (flag == 1) {
                interval = DAY;
            }
            if (calendar.getTimeInMillis() <= now) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        Intent intent = new Intent(context, TimedReminderReceiver.class);
        intent.putExtra("msg", tips);
        intent.putExtra("intervalMillis", interval);
        intent.putExtra("id", id);
        setAlarmTime(context, calendar.getTimeInMillis(), intent);
    }

    /**
     * Schedules the alarm intent at timeInMillis, replacing the one under the same request code.
     */
    public static void setAlarmTime(Context context, long timeInMillis, Intent intent) {
        PendingIntent sender = PendingIntent.getBroadcast(context, intent.getIntExtra("id", 0), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, sender);
    }
}
