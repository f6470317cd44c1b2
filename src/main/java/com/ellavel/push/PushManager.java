package com.ellavel.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.utils.PerfHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The daily reminder: an alarm that broadcasts com.ellavel.alarm.action to AlarmReceiver every
 * day at the time of day the reader last opened the app (pref p_alarm_time_setting, which
 * other.BaseActivity stores); pref p_alarm_setting says whether the reminder is on.
 */
public class PushManager {
	static final String ALARM_ACTION = "com.ellavel.alarm.action";

	/** Now, as "yyyy-MM-dd HH:mm:ss": the reminder comes daily at this time of day. */
	public static String getAlarmTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	/** Whether the reader has opened the app today, which makes today's reminder needless. */
	public static boolean isReminderSuppressed() {
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		return PerfHelper.getStringData("p_alarm_time_setting").startsWith(today);
	}

	public static boolean isAlarmEnabled() {
		return PerfHelper.getBooleanData("p_alarm_setting");
	}

	/** Turns the reminder on or off, arming or cancelling its alarm. */
	public static void startAlarm(Context context, boolean on) {
		PerfHelper.setInfo("p_alarm_setting", on);
		setAlarm(context, !on);
	}

	/**
	 * Cancels the alarm and, unless cancel, arms it again for the next time of day of
	 * p_alarm_time_setting and daily after it.
	 */
	public static void setAlarm(Context context, boolean cancel) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(ALARM_ACTION);
		intent.setClass(context, AlarmReceiver.class);
		PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		alarmManager.cancel(operation);
		if (cancel) {
			return;
		}
		String[] time = PerfHelper.getStringData("p_alarm_time_setting").split(" ")[1].split(":");
		Calendar next = Calendar.getInstance();
		next.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
		next.set(Calendar.MINUTE, Integer.parseInt(time[1]));
		next.set(Calendar.SECOND, Integer.parseInt(time[2]));
		next.set(Calendar.MILLISECOND, 0);
		if (!next.after(Calendar.getInstance())) {
			next.add(Calendar.DAY_OF_MONTH, 1);
		}
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(),
				AlarmManager.INTERVAL_DAY, operation);
	}
}
