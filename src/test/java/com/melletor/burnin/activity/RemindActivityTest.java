/*
 * Drives the reminder screen under Robolectric and checks what it saves to BurnApp.settings and
 * which alarms it leaves with the shadow AlarmManager. open() taps ll_remind on the burn screen
 * and builds RemindActivity from the intent that tap started, so calling it again gives a fresh
 * screen that reads saved values back. Tests set the wheels, days and switch, then call back(),
 * which is what saves the settings and changes the alarms.
 */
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

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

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
    /**
     * Alarms scheduled through the app's AlarmManager are read back from this shadow.
     */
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

    /**
     * Down time and event time are both now, with no meta state.
     */
    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Drags the wheel up by the given number of items. */
    private void turn(View wheel, int items) {
        // One wheel item is taken as 40 dp, converted to pixels.
        float itemHeight = 40 * app.getResources().getDisplayMetrics().density;
        // A lower y drags the wheel forward, and the extra signum pixel carries the drag just past
        // the item boundary; at density 1, three items gives y = 100 - 120 - 1 = -21.
        float y = 100 - items * itemHeight - Math.signum(items);
        touch(wheel, MotionEvent.ACTION_DOWN, 10, 100);
        touch(wheel, MotionEvent.ACTION_MOVE, 10, y);
        touch(wheel, MotionEvent.ACTION_UP, 10, y);
    }

    /**
     * A tap at x 90 turns the switch on and one at x 5 turns it off, as the checks after back()
     * rely on.
     */
    private void flipSwitch(boolean on) {
        touch(remind.beginSwitch, MotionEvent.ACTION_DOWN, on ? 90 : 5, 10);
        touch(remind.beginSwitch, MotionEvent.ACTION_UP, on ? 90 : 5, 10);
    }

    /**
     * Back is what saves the settings and sets or cancels alarms, so tests call it before reading
     * either.
     */
    private void back() {
        remind.findViewById(R.id.rl_remind_back).performClick();
        Host.idle();
    }

    /**
     * Day buttons show remind_rect_gray_select when chosen and remind_rect_gray_unselect when not.
     */
    private int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void backStoresSettingsAndSetsWeekdayAlarms() {
        // With nothing saved the wheels show the time the screen opened.
        Calendar now = Calendar.getInstance();
        int hour = remind.hour.getCurrentItem();
        int minute = remind.min.getCurrentItem();
        // Minutes the wheels trail the clock, kept non-negative by adding 1440; clock 00:00 with
        // wheels 23:59 gives (0 - 1439 + 1440) % 1440 = 1, so a minute rolling over during setUp
        // still passes.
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

        // Turning minutes back two equals 58 forward, wrapped like the wheels; wheels at 22:01
        // give "01:59".
        String saved = String.format("%02d:%02d", (hour + 3) % 24, (minute + 58) % 60);
        assertTrue(remind.isFinishing());
        assertEquals(saved, BurnApp.settings.getString("time", null));
        assertTrue(BurnApp.settings.getBoolean("isMonday", false));
        assertTrue(BurnApp.settings.getBoolean("isFriday", false));
        // The default is true, so this passes only if Tuesday was stored as false rather than left
        // unset.
        assertFalse(BurnApp.settings.getBoolean("isTuesday", true));
        assertTrue(BurnApp.settings.getBoolean("isRemind", false));
        assertEquals("定时提醒设置成功", ShadowToast.getTextOfLatestToast());

        // One weekly alarm for each chosen day, at the saved time.
        assertEquals(2, alarms.getScheduledAlarms().size());
        Set<Integer> days = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(TimedReminderReceiver.class.getName(), intent.getComponent().getClassName());
            // Weekly repeat: 7 × 24 × 3,600,000 = 604,800,000 ms.
            assertEquals(7 * 24 * 3600000L, intent.getLongExtra("intervalMillis", 0));
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.triggerAtTime);
            assertEquals(saved, Common.getTime(at.getTime()));
            assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
            days.add(at.get(Calendar.DAY_OF_WEEK));
        }
        // A set compares the weekdays regardless of the order the shadow lists alarms in.
        assertEquals(new HashSet<>(Arrays.asList(Calendar.MONDAY, Calendar.FRIDAY)), days);

        // Reopening shows the saved time, days and switch state, not the current clock.
        open();
        assertEquals((hour + 3) % 24, remind.hour.getCurrentItem());
        assertEquals((minute + 58) % 60, remind.min.getCurrentItem());
        assertEquals(R.drawable.remind_rect_gray_select, background(remind.buttonFriday));
        assertEquals(R.drawable.remind_rect_gray_unselect, background(remind.buttonSunday));
        assertTrue(remind.beginSwitch.isChecked());
        // A day no longer chosen loses its alarm.
        remind.buttonFriday.performClick();
        Host.idle();
        back();
        // Only Monday's alarm remains, so Friday's was cancelled rather than left in place.
        assertEquals(1, alarms.getScheduledAlarms().size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.peekNextScheduledAlarm().triggerAtTime);
        assertEquals(Calendar.MONDAY, at.get(Calendar.DAY_OF_WEEK));
    }

    @Test
    public void switchingOffCancelsAlarms() {
        flipSwitch(true);
        back();
        // With no day chosen the reminder comes every day.
        assertEquals(1, alarms.getScheduledAlarms().size());
        // 86,400,000 ms, one day, marks the daily repeat.
        assertEquals(24 * 3600000L, shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getLongExtra("intervalMillis", 0));
        open();
        remind.buttonTuesday.performClick();
        Host.idle();
        remind.buttonThursday.performClick();
        Host.idle();
        back();
        // One alarm per chosen day; the daily one does not stay alongside them.
        assertEquals(2, alarms.getScheduledAlarms().size());
        open();
        flipSwitch(false);
        back();
        // No alarm remains, and the default true below means isRemind must be stored as false.
        assertNull(alarms.peekNextScheduledAlarm());
        assertFalse(BurnApp.settings.getBoolean("isRemind", true));
        assertEquals("关闭了定时提醒", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wheelsWrapPastTheirEnds() {
        // The wheels wrap: 22 + 3 = 25 becomes 1 on the 24-hour wheel, and 1 - 2 = -1 becomes 59
        // on the minute wheel.
        remind.hour.setCurrentItem(22);
        turn(remind.hour, 3);
        assertEquals(1, remind.hour.getCurrentItem());
        remind.min.setCurrentItem(1);
        turn(remind.min, -2);
        assertEquals(59, remind.min.getCurrentItem());
    }

    @Test
    public void parseRepeatDecodesWeekdayWeights() {
        // One bit per day, from Monday 1 to Sunday 64, so 21 = 1 + 4 + 16 is Monday, Wednesday and
        // Friday; mode 0 gives day names, mode 1 gives numbers, and 0 lists all seven days.
        assertEquals("周一,周三,周五", RemindActivity.parseRepeat(21, 0));
        assertEquals("1,3,5", RemindActivity.parseRepeat(21, 1));
        assertEquals("周日", RemindActivity.parseRepeat(64, 0));
        assertEquals("1,2,3,4,5,6,7", RemindActivity.parseRepeat(0, 1));
    }
}
