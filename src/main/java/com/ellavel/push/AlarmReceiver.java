/*
 * Reacts to three broadcasts: the app's own alarm action, device boot and a system time change.
 * The alarm action posts a notification with sound that opens the app's start activity, unless
 * PushManager reports that reminders are suppressed or the alarm is disabled. Boot and time change
 * both re-register the alarm through PushManager.setAlarm.
 */
package com.ellavel.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solmerio.R;

public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.ellavel.alarm.action".equals(action)) {
			if (!PushManager.isReminderSuppressed()&&PushManager.isAlarmEnabled()) {
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				int icon = R.drawable.ic_push;
				CharSequence tickerText = context.getResources().getString(R.string.app_name)+"定时提醒";
				Notification notification = new Notification();
				notification.icon = icon;
				notification.tickerText = tickerText;
				notification.defaults = Notification.DEFAULT_SOUND;
				notification.flags = Notification.FLAG_AUTO_CANCEL;

				Intent launchIntent = new Intent(context.getResources().getString(
						R.string.activity_init));

				// A receiver has no task of its own, so starting an activity from it needs
				// FLAG_ACTIVITY_NEW_TASK. The extra marks the launch as coming from this alarm.
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				launchIntent.putExtra("AlarmReceiver", true);
				PendingIntent contentIntent = PendingIntent.getActivity(context,
						0, launchIntent, 0);


                notification.setLatestEventInfo(context, context.getResources().getString(R.string.app_name)+"定时提醒", context.getResources().getString(R.string.alarm_des),  contentIntent);

				// Using the app_name resource id as the notification id means each new reminder
				// replaces the previous one instead of stacking.
				notificationManager.notify(R.string.app_name, notification);
			}
		} else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			// The argument passed is the inverse of isAlarmEnabled(): true only when the alarm is
			// off. The time-change branch makes the same choice.
			if(PushManager.isAlarmEnabled()){
				PushManager.setAlarm(context, false);
			}else{
				PushManager.setAlarm(context, true);
			}
		} else if (action.equals(Intent.ACTION_TIME_CHANGED)) {
			if(PushManager.isAlarmEnabled()){
				PushManager.setAlarm(context, false);
			}else{
				PushManager.setAlarm(context, true);
			}
		}
	}
}
