package com.melletor.burnin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.melletor.burnin.BurnApp;
import com.melletor.burnin.Host;
import com.melletor.burnin.R;
import com.melletor.burnin.receiver.TimedReminderReceiver;
import com.melletor.burnin.util.Common;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RemindActivityTest {
    private BurnApp app;
    private BurnActivity burn;
    private RemindActivity remind;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        app = Host.start();
        burn = Robolectric.buildActivity(BurnActivity.class).setup().get();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        open();
    }

    private void open() {
        burn.findViewById(R.id.ll_remind).performClick();
        Host.idle();
        Intent intent = shadowOf(burn).getNextStartedActivity();
        remind = Robolectric.buildActivity(RemindActivity.class, intent).setup().get();
        Host.idle();
    }

    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Drags the wheel up by the given number of items. */
    private void turn(View wheel, int items) {
        float itemHeight = 40 * app.getResources().getDisplayMetrics().density;
        float y = 100 - items * itemHeight - Math.signum(items);
        touch(wheel, MotionEvent.ACTION_DOWN, 10, 100);
        touch(wheel, MotionEvent.ACTION_MOVE, 10, y);
        touch(wheel, MotionEvent.ACTION_UP, 10, y);
    }

    private void flipSwitch(boolean on) {
        touch(remind.beginSwitch, MotionEvent.ACTION_DOWN, on ? 90 : 5, 10);
        touch(remind.beginSwitch, MotionEvent.ACTION_UP, on ? 90 : 5, 10);
    }

    private void back() {
        remind.findViewById(R.id.rl_remind_back).performClick();
        Host.idle();
    }

    private int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void backStoresSettingsAndSetsDailyAlarm() {
        // With nothing saved the wheels show the time the screen opened.
        Calendar now = Calendar.getInstance();
        int hour = remind.hour.getCurrentItem();
        int minute = remind.min.getCurrentItem();
        int late = (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) - hour * 60 - minute + 1440) % 1440;
        assertTrue(late <= 1);
        assertEquals(R.drawable.remind_rect_gray_unselect, background(remind.buttonMonday));
        assertFalse(remind.beginSwitch.isChecked());

        remind.buttonMonday.performClick();
        Host.idle();
        remind.buttonFriday.performClick();
        Host.idle();
        assertEquals(R.drawable.remind_rect_gray_select, background(remind.buttonMonday));
        turn(remind.hour, 3);
        turn(remind.min, -2);
        flipSwitch(true);
        back();

        String saved = String.format("%02d:%02d", (hour + 3) % 24, (minute + 58) % 60);
        assertTrue(remind.isFinishing());
        assertEquals(saved, BurnApp.settings.getString("time", null));
        assertTrue(BurnApp.settings.getBoolean("isMonday", false));
        assertTrue(BurnApp.settings.getBoolean("isFriday", false));
        assertFalse(BurnApp.settings.getBoolean("isTuesday", true));
        assertTrue(BurnApp.settings.getBoolean("isRemind", false));
        assertEquals("定时提醒设置成功", ShadowToast.getTextOfLatestToast());

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(TimedReminderReceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals(24 * 3600000L, intent.getLongExtra("intervalMillis", 0));
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(saved, Common.getTime(at.getTime()));
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());

        open();
        assertEquals((hour + 3) % 24, remind.hour.getCurrentItem());
        assertEquals((minute + 58) % 60, remind.min.getCurrentItem());
        assertEquals(R.drawable.remind_rect_gray_select, background(remind.buttonFriday));
        assertEquals(R.drawable.remind_rect_gray_unselect, background(remind.buttonSunday));
        assertTrue(remind.beginSwitch.isChecked());
    }

    @Test
    public void switchingOffCancelsAlarm() {
        flipSwitch(true);
        back();
        assertEquals(1, alarms.getScheduledAlarms().size());
        open();
        flipSwitch(false);
        back();
        assertNull(alarms.peekNextScheduledAlarm());
        assertFalse(BurnApp.settings.getBoolean("isRemind", true));
        assertEquals("关闭了定时提醒", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wheelsWrapPastTheirEnds() {
        remind.hour.setCurrentItem(22);
        turn(remind.hour, 3);
        assertEquals(1, remind.hour.getCurrentItem());
        remind.min.setCurrentItem(1);
        turn(remind.min, -2);
        assertEquals(59, remind.min.getCurrentItem());
    }

    @Test
    public void parseRepeatDecodesWeekdayWeights() {
        assertEquals("周一,周三,周五", RemindActivity.parseRepeat(21, 0));
        assertEquals("1,3,5", RemindActivity.parseRepeat(21, 1));
        assertEquals("周日", RemindActivity.parseRepeat(64, 0));
        assertEquals("1,2,3,4,5,6,7", RemindActivity.parseRepeat(0, 1));
    }
}
