/*
 * Lets the user pick a reminder time on two wheels and a set of weekdays, saves the choices to
 * BurnApp.settings, and schedules or cancels broadcast alarms for TimedReminderReceiver when the
 * back area is tapped. onCreate binds the views, then init loads the stored flags and time, and
 * setRemindTime styles the buttons and rebuilds repeat from those flags. The seven day handlers
 * keep repeat equal to the sum of the selected days' weights, from Monday 1 up to Sunday 64. back
 * then turns that mask through parseRepeat into one alarm per day. The switch only updates
 * isRemind; nothing is saved or scheduled until back runs.
 */
package com.melletor.burnin.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melletor.burnin.BurnApp;
import com.melletor.burnin.R;
import com.melletor.burnin.receiver.TimedReminderReceiver;
import com.melletor.burnin.service.AlarmManagerUtil;
import com.melletor.burnin.util.Common;
import com.melletor.burnin.view.SwitchButton;
import com.melletor.burnin.view.widget.NumericWheelAdapter;
import com.melletor.burnin.view.widget.WheelView;

import java.util.Date;

public class RemindActivity extends BaseActivity {
    /**
     * Alarm mode read by startRemind: -1 for a daily alarm when no day is chosen, otherwise the
     * day mask copied from repeat.
     */
    private int cycle = -1;
    @BindView(R.id.rl_remind_back)
    RelativeLayout rlRemindBack;
    @BindView(R.id.button_monday)
    TextView buttonMonday;
    @BindView(R.id.button_tuesday)
    TextView buttonTuesday;
    @BindView(R.id.button_wednesday)
    TextView buttonWednesday;
    @BindView(R.id.button_thursday)
    TextView buttonThursday;
    @BindView(R.id.button_friday)
    TextView buttonFriday;
    @BindView(R.id.button_saturday)
    TextView buttonSaturday;
    @BindView(R.id.button_sunday)
    TextView buttonSunday;
    @BindView(R.id.begin_switch)//提醒开始
    SwitchButton beginSwitch;
    @BindView(R.id.alarm_sleep_layout)
    LinearLayout alarmSleepLayout;
    @BindView(R.id.hour)
    WheelView hour;
    @BindView(R.id.hour_unit)
    WheelView hourUnit;
    @BindView(R.id.min)
    WheelView min;
    @BindView(R.id.min_unit)
    WheelView minUnit;
    @BindView(R.id.mScrollView)
    ScrollView mScrollView;
    /**
     * Selected state of each weekday button; each true flag matches one weight counted in repeat.
     */
    private boolean isMonday = false;
    private boolean isTuesday = false;
    private boolean isWednesday = false;
    private boolean isThursday = false;
    private boolean isFriday = false;
    private boolean isSaturday = false;
    private boolean isSunday = false;
    private boolean isRemind = false;//控制开关 开始提醒

    /**
     * Reminder time as "HH:mm"; init loads it from settings and back rebuilds it from the wheels.
     */
    private String time;
    /**
     * hours and mins hold wheel positions, which equal the values because both adapters start at
     * 0. repeat is the day bit mask, 0 to 127. ring is passed to each alarm unchanged; nothing
     * here assigns it, so it keeps its default 0.
     */
    private int hours, mins,ring,repeat;

    @OnClick(R.id.button_monday)
    public void monday() {
        if (isMonday) {
            buttonMonday.setBackgroundResource(R.drawable.remind_rect_gray_unselect);
            buttonMonday.setTextColor(0x7fFFFFFF);
            isMonday = false;
            repeat--;
        } else {
            buttonMonday.setBackgroundResource(R.drawable.remind_rect_gray_select);
            buttonMonday.setTextColor(0xFFFFFFFF);
            isMonday = true;
            repeat++;
        }
    }

    @OnClick(R.id.button_tuesday)
    public void tuesday() {
        if (isTuesday) {
            buttonTuesday.setBackgroundResource(R.drawable.remind_rect_gray_unselect);
            buttonTuesday.setTextColor(0x7fFFFFFF);
            isTuesday = false;
            repeat -= 2;
        } else {
            buttonTuesday.setBackgroundResource(R.drawable.remind_rect_gray_select);
            buttonTuesday.setTextColor(0xFFFFFFFF);
            isTuesday = true;
            repeat += 2;
        }
    }

    @OnClick(R.id.button_wednesday)
    public void wednesday() {
        if (isWednesday) {
            buttonWednesday.setBackgroundResource(R.drawable.remind_rect_gray_unselect);
            buttonWednesday.setTextColor(0x7fFFFFFF);
            isWednesday = false;
            repeat -= 4;
        } else {
            buttonWednesday.setBackgroundResource(R.drawable.remind_rect_gray_select);
            buttonWednesday.setTextColor(0xFFFFFFFF);
            isWednesday = true;
            repeat += 4;
        }
    }

    @OnClick(R.id.button_thursday)
    public void thursday() {
        if (isThursday) {
            buttonThursday.setBackgroundResource(R.drawable.remind_rect_gray_unselect);
            buttonThursday.setTextColor(0x7fFFFFFF);
            isThursday = false;
            repeat -= 8;
        } else {
            buttonThursday.setBackgroundResource(R.drawable.remind_rect_gray_select);
            buttonThursday.setTextColor(0xFFFFFFFF);
            isThursday = true;
            repeat += 8;
        }
    }

    @OnClick(R.id.button_friday)
    public void friday() {
        if (isFriday) {
            buttonFriday.setBackgroundResource(R.drawable.remind_rect_gray_unselect);
            buttonFriday.setTextColor(0x7fFFFFFF);
            isFriday = false;
            repeat -= 16;
        } else {
            buttonFriday.setBackgroundResource(R.drawable.remind_rect_gray_select);
            buttonFriday.setTextColor(0xFFFFFFFF);
            isFriday = true;
            repeat += 16;
        }
    }

    @OnClick(R.id.button_saturday)
    public void saturday() {
        if (isSaturday) {
            buttonSaturday.setBackgroundResource(R.drawable.remind_rect_gray_unselect);
            buttonSaturday.setTextColor(0x7fFFFFFF);
            isSaturday = false;
            repeat -= 32;
        } else {
            buttonSaturday.setBackgroundResource(R.drawable.remind_rect_gray_select);
            buttonSaturday.setTextColor(0xFFFFFFFF);
            isSaturday = true;
            repeat += 32;
        }
    }

    @OnClick(R.id.button_sunday)
    public void sunday() {
        if (isSunday) {
            buttonSunday.setBackgroundResource(R.drawable.remind_rect_gray_unselect);
            buttonSunday.setTextColor(0x7fFFFFFF);
            isSunday = false;
            repeat -= 64;
        } else {
            buttonSunday.setBackgroundResource(R.drawable.remind_rect_gray_select);
            buttonSunday.setTextColor(0xFFFFFFFF);
            isSunday = true;
            repeat += 64;
        }
    }

    @OnClick({R.id.rl_remind_back})
    public void back() {
        // Wheel positions equal the hour and minute values because the adapters count from 0, so
        // positions 7 and 5 give "07:05".
        hours = hour.getCurrentItem();
        mins = min.getCurrentItem();
        time = String.format("%02d", hours) + ":" + String.format("%02d", mins);
        // commit writes synchronously, so the stored choices are in place before alarms are
        // scheduled and the activity closes. init reads these same keys on the next launch.
        BurnApp.settings.edit().putBoolean("isMonday", isMonday)
                .putBoolean("isTuesday", isTuesday)
                .putBoolean("isWednesday", isWednesday)
                .putBoolean("isThursday", isThursday)
                .putBoolean("isFriday", isFriday)
                .putBoolean("isSaturday", isSaturday)
                .putBoolean("isSunday", isSunday)
                .putString("time", time)
                .putBoolean("isRemind", isRemind).commit();
        // The switch state alone decides between scheduling and cancelling; the day buttons never
        // schedule anything by themselves.
        if (isRemind) {
            startRemind();
        } else {
            stopRemind();
        }
        finish();
    }

    private void startRemind() {
        // Guards against a missing time. When called from back, the string always has the "HH:mm"
        // form built there.
        if (time != null && time.length() > 0) {
            // times[0] is the hour and times[1] the minute, and both are parsed to int again for
            // each alarm call.
            String[] times = time.split(":");
            // The chosen weekdays, or every day when none is chosen.
            cycle = repeat != 0 ? repeat : -1;
            // Earlier weekday alarms, under request codes 0 to 6, are cancelled before new ones are set.
            AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
            for (int i = 0; i < 7; i++) {
                am.cancel(PendingIntent.getBroadcast(this, i, new Intent(this, TimedReminderReceiver.class), 0));
            }
            if (cycle == 0) {
                AlarmManagerUtil.setAlarm(this, 0, Integer.parseInt(times[0]), Integer.parseInt(times[1]), 0, 0, "闹钟响了", ring);
            }
            // With no day chosen, one alarm is set with mode value 1; otherwise each chosen day
            // gets its own alarm with mode value 2.
            if (cycle == -1) {
                AlarmManagerUtil.setAlarm(this, 1, Integer.parseInt(times[0]), Integer.parseInt(times[1]), 0, 0, "闹钟响了", ring);
            } else {
                //每周
                String[] weeks = parseRepeat(cycle, 1).split(",");
                for (int i = 0; i < weeks.length; i++) {
                    // The position i in the day list and the day number weeks[i] go with each
                    // call, so three chosen days use positions 0, 1 and 2.
                    AlarmManagerUtil.setAlarm(this, 2, Integer.parseInt(times[0]), Integer.parseInt(times[1]), i, Integer.parseInt(weeks[i]), "闹钟响了",ring);
                }
            }
            // Confirmation toast, shown once all alarms have been set.
            Toast.makeText(this, "定时提醒设置成功", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Attached to both wheels. While a finger is down, it stops the ScrollView from taking the
     * gesture, so vertical drags turn the wheel instead of scrolling the page. On ACTION_UP the
     * ScrollView may intercept again. Returning false leaves the event to the wheel itself.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mScrollView.requestDisallowInterceptTouchEvent(false);
            } else {
                mScrollView.requestDisallowInterceptTouchEvent(true);
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Reads the stored flags and time. The defaults are all days off, reminder off, and the
     * current time from Common.getTime. The time is split on ":" and its first two parts parsed as
     * int, so a value without that shape throws here. Both wheels wrap around and share
     * onTouchListener. setRemindTime runs last, once hours, mins and the adapters are in place.
     */
    private void init() {
        isMonday = BurnApp.settings.getBoolean("isMonday",false);
        isTuesday = BurnApp.settings.getBoolean("isTuesday",false);
        isWednesday = BurnApp.settings.getBoolean("isWednesday",false);
        isThursday = BurnApp.settings.getBoolean("isThursday",false);
        isFriday = BurnApp.settings.getBoolean("isFriday",false);
        isSaturday = BurnApp.settings.getBoolean("isSaturday",false);
        isSunday = BurnApp.settings.getBoolean("isSunday",false);
        isRemind = BurnApp.settings.getBoolean("isRemind",false);
        time = BurnApp.settings.getString("time", Common.getTime(new Date()));
        hours = Integer.valueOf(time.split(":")[0]);
        mins = Integer.valueOf(time.split(":")[1]);
        hour.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        min.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        hour.setOnTouchListener(onTouchListener);
        min.setOnTouchListener(onTouchListener);
        hour.setCyclic(true);
        min.setCyclic(true);
        // The checked state is set before the listener is attached, and the listener only copies
        // each new state into isRemind.
        beginSwitch.setChecked(isRemind);
        beginSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChangeListener(boolean isChecked) {
                isRemind = isChecked;
            }
        });
        setRemindTime();
    }

    /**
     * Puts the wheels at the loaded time and styles each weekday button from its stored flag.
     * repeat adds the weight of each stored day, as the toggle handlers do.
     */
    private void setRemindTime() {
        hour.setCurrentItem(hours);
        min.setCurrentItem(mins);
        // repeat must still be 0 here, because each stored day is added to it. init calls this
        // once, when repeat still has its default 0.
        if (!isMonday){
            buttonMonday.setBackgroundResource(R.drawable.remind_rect_gray_unselect);
            buttonMonday.setTextColor(0x7fFFFFFF);
        }else {
            buttonMonday.setBackgroundResource(R.drawable.remind_rect_gray_select);
            buttonMonday.setTextColor(0xFFFFFFFF);
            repeat++;
        }
        if (!isTuesday){
            buttonTuesday.setBackgroundResource(R.drawable.remind_rect_gray_unselect);
            buttonTuesday.setTextColor(0x7fFFFFFF);
        }else {
            buttonTuesday.setBackgroundResource(R.drawable.remind_rect_gray_select);
            buttonTuesday.setTextColor(0xFFFFFFFF);
            repeat+=2;
        }
        if (!isWednesday){
            buttonWednesday.setBackgroundResource(R.drawable.remind_rect_gray_unselect);
            buttonWednesday.setTextColor(0x7fFFFFFF);
        }else {
            buttonWednesday.setBackgroundResource(R.drawable.remind_rect_gray_select);
            buttonWednesday.setTextColor(0xFFFFFFFF);
            repeat+=4;
        }
        if (!isThursday){
            buttonThursday.setBackgroundResource(R.drawable.remind_rect_gray_unselect);
            buttonThursday.setTextColor(0x7fFFFFFF);
        }else {
            buttonThursday.setBackgroundResource(R.drawable.remind_rect_gray_select);
            buttonThursday.setTextColor(0xFFFFFFFF);
            repeat+=8;
        }
        if (!isFriday){
            buttonFriday.setBackgroundResource(R.drawable.remind_rect_gray_unselect);
            buttonFriday.setTextColor(0x7fFFFFFF);
        }else {
            buttonFriday.setBackgroundResource(R.drawable.remind_rect_gray_select);
            buttonFriday.setTextColor(0xFFFFFFFF);
            repeat+=16;
        }
        if (!isSaturday){
            buttonSaturday.setBackgroundResource(R.drawable.remind_rect_gray_unselect);
            buttonSaturday.setTextColor(0x7fFFFFFF);
        }else {
            buttonSaturday.setBackgroundResource(R.drawable.remind_rect_gray_select);
            buttonSaturday.setTextColor(0xFFFFFFFF);
            repeat+=32;
        }
        if (!isSunday){
            buttonSunday.setBackgroundResource(R.drawable.remind_rect_gray_unselect);
            buttonSunday.setTextColor(0x7fFFFFFF);
        }else {
            buttonSunday.setBackgroundResource(R.drawable.remind_rect_gray_select);
            buttonSunday.setTextColor(0xFFFFFFFF);
            repeat+=64;
        }
    }
    /**
     * 转换周期表示
     *
     * @param repeat
     * @param flag   0 转化为中文 1 转换为阿拉伯数字
     * @return
     */
    public static String parseRepeat(int repeat, int flag) {
        // Builds two parallel lists in one pass, Chinese day names in cycle and day numbers in
        // weeks, and returns one of them according to flag.
        String cycle = "";
        String weeks = "";
        // 0 is treated as 127, all seven weights, so the result lists every day.
        if (repeat == 0) {
            repeat = 127;
        }
        //这里是二进制的拆解，&运算就可以还原了
        if (repeat % 2 == 1) {
            cycle = "周一";
            weeks = "1";
        }
        // Each test repeat % 2^(k+1) >= 2^k reads bit k. For 21 (1+4+16), 21 % 4 = 1 skips Tuesday
        // and 21 % 8 = 5 takes Wednesday.
        if (repeat % 4 >= 2) {
            // The first match starts the list and later matches are appended after a comma, so the
            // result never has a leading comma.
            if ("".equals(cycle)) {
                cycle = "周二";
                weeks = "2";
            } else {
                cycle = cycle + ",周二";
                weeks = weeks + ",2";
            }
        }
        if (repeat % 8 >= 4) {
            if ("".equals(cycle)) {
                cycle = "周三";
                weeks = "3";
            } else {
                cycle = cycle + ",周三";
                weeks = weeks + ",3";
            }
        }
        if (repeat % 16 >= 8) {
            if ("".equals(cycle)) {
                cycle = "周四";
                weeks = "4";
            } else {
                cycle = cycle + ",周四";
                weeks = weeks + ",4";
            }
        }
        if (repeat % 32 >= 16) {
            if ("".equals(cycle)) {
                cycle = "周五";
                weeks = "5";
            } else {
                cycle = cycle + ",周五";
                weeks = weeks + ",5";
            }
        }
        if (repeat % 64 >= 32) {
            if ("".equals(cycle)) {
                cycle = "周六";
                weeks = "6";
            } else {
                cycle = cycle + ",周六";
                weeks = weeks + ",6";
            }
        }
        // Sunday is read by division, so it counts only when repeat is 64 to 127. A negative
        // repeat matches no test and yields an empty string.
        if (repeat / 64 == 1) {
            if ("".equals(cycle)) {
                cycle = "周日";
                weeks = "7";
            } else {
                cycle = cycle + ",周日";
                weeks = weeks + ",7";
            }
        }
        // Any flag other than 0 returns the numeric list.
        if (flag != 0) {
            cycle = weeks;
        }
        return cycle;
    }

    /**
     * Cancels the broadcast alarms aimed at TimedReminderReceiver and shows a short toast.
     */
    private void stopRemind() {
        // cancel matches a pending broadcast by request code and an equal intent (action, data,
        // component and categories, not extras). Here only the request code changes between calls.
        Intent intent = new Intent(RemindActivity.this, TimedReminderReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(RemindActivity.this, 0, intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.cancel(pi);
        // Weekday alarms use request codes 1 to 6 too.
        for (int i = 1; i < 7; i++) {
            am.cancel(PendingIntent.getBroadcast(RemindActivity.this, i, intent, 0));
        }
        // Toast saying the timed reminder was turned off.
        Toast.makeText(RemindActivity.this, "关闭了定时提醒", Toast.LENGTH_SHORT).show();
    }

}
