/*
 * Broadcast receiver that re-arms a repeating alarm and, unless BurnApp.isBurn is set, posts a
 * sticky heads-up notification whose tap brings BurnActivity forward. The incoming intent supplies
 * an optional interval. When it repeats, that same intent, extras included, is handed to
 * AlarmManagerUtil.setAlarmTime for the next firing.
 */
package com.melletor.burnin.receiver;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mingle.headsUp.HeadsUp;
import com.mingle.headsUp.HeadsUpManager;
import com.melletor.burnin.BurnApp;
import com.melletor.burnin.R;
import com.melletor.burnin.activity.BurnActivity;
import com.melletor.burnin.service.AlarmManagerUtil;

public class TimedReminderReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String msg = intent.getStringExtra("msg");
		// A missing extra defaults to 0, which means a one-shot reminder and no further alarm.
		long intervalMillis = intent.getLongExtra("intervalMillis", 0);
		// 重复提醒：按间隔重新设置下一次闹钟
		if(intervalMillis != 0) {
			// The next time is counted from now, not from the scheduled time. For example, a 60000
			// ms interval fires about one minute after this delivery, so any delivery delay
			// carries forward.
			AlarmManagerUtil.setAlarmTime(context, System.currentTimeMillis() + intervalMillis, intent);
		}

		if(!BurnApp.isBurn) {
			Intent intentNotice = new Intent(context, BurnActivity.class);
			// REORDER_TO_FRONT brings an existing BurnActivity instance forward instead of
			// starting another one on top.
			intentNotice.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

			// The fixed request code 11 with FLAG_UPDATE_CURRENT reuses one PendingIntent across
			// reminders and replaces its extras each time.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 11, intentNotice, PendingIntent.FLAG_UPDATE_CURRENT);
			HeadsUpManager manage = HeadsUpManager.getInstant(context);
			HeadsUp.Builder builder = new HeadsUp.Builder(context);
			builder.setContentTitle(context.getResources().getString(R.string.app_name))
					.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
					.setSmallIcon(R.mipmap.ic_launcher)
					.setContentIntent(pendingIntent)
					.setFullScreenIntent(pendingIntent, false)
					.setContentText(context.getResources().getString(R.string.remind_burn))
					.setAutoCancel(true);

			HeadsUp headsUp = builder.buildHeadUp();
			headsUp.setSticky(true);
			manage.notify(1, headsUp);
		}
	}
}
