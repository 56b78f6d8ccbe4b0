/*
 * Measures how long after now AlarmManagerUtil.setAlarm makes an alarm first go off for flags 0, 1
 * and 2, using Robolectric's shadow AlarmManager. setAt picks a clock time and a weekday, calls
 * setAlarm with request code 3, and returns the wait.
 */
package com.melletor.burnin.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.melletor.burnin.BurnApp;
import com.melletor.burnin.Host;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmManagerUtilTest {
    private static final long MINUTE = 60000L, DAY = 24 * 60 * MINUTE;
    private BurnApp app;

    @Before
    public void setUp() throws Exception {
        app = Host.start();
    }

    /**
     * Sets the alarm for the clock time minutes from now, on the weekday days after that time's
     * (1 Monday .. 7 Sunday); returns how long until it goes off.
     */
    private long setAt(int flag, int minutes, int days) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, minutes);
        // Renumbers Calendar's Sunday 1 .. Saturday 7 to Monday 1 .. Sunday 7, then adds days;
        // Monday (2) gives (2 + 5) % 7 + 1 = 1.
        int week = (at.get(Calendar.DAY_OF_WEEK) + 5 + days) % 7 + 1;
        long now = System.currentTimeMillis();
        AlarmManagerUtil.setAlarm(app, flag, at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), 3, week, "tips", 0);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(3, shadowOf(alarm.operation).getRequestCode());
        return alarm.triggerAtTime - now;
    }

    @Test
    public void clockTimeStillAheadGoesOffToday() {
        long wait = setAt(0, 10, 0);
        // The lower bound leaves room for the seconds that hour and minute do not carry and for
        // time spent in the call.
        assertTrue(wait > 8 * MINUTE && wait <= 10 * MINUTE);
    }

    @Test
    public void clockTimeAlreadyPassedGoesOffTomorrow() {
        long wait = setAt(1, -10, 0);
        // A clock time already passed waits a day less ten minutes.
        assertTrue(wait > DAY - 12 * MINUTE && wait <= DAY - 9 * MINUTE);
    }

    @Test
    public void weeklyAlarmWaitsForItsWeekday() {
        long wait = setAt(2, 10, 1);
        // Tomorrow's weekday waits a day more than the ten minutes; today's weekday with a passed
        // time waits a week less ten minutes.
        assertTrue(wait > DAY + 8 * MINUTE && wait <= DAY + 10 * MINUTE);
        wait = setAt(2, -10, 0);
        assertTrue(wait > 7 * DAY - 12 * MINUTE && wait <= 7 * DAY - 9 * MINUTE);
    }
}
