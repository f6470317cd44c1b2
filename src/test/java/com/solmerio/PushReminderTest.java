/*
 * Drives the daily reminder through broadcasts and the shadow alarm manager. A last-open time from
 * yesterday, with the reminder switched on, makes the boot broadcast schedule a daily repeating
 * alarm at that hour. Firing that alarm posts a notification whose tap restarts the app's init
 * screen. Opening the main screen today instead stores the current time, so firing its alarm shows
 * nothing.
 */
package com.solmerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.utils.PerfHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The daily reminder: armed again at boot, shown when its alarm fires, opening the app. */
@RunWith(RobolectricTestRunner.class)
public class PushReminderTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The shadow lets the tests look at the next scheduled alarm and fire it.
	 */
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

	@After
	public void settle() {
		Wait.settle();
	}

	@Test
	public void bootArmsTheReminderWhoseNotificationOpensTheApp() throws Exception {
		// the reader last opened the app yesterday at 08:00 (as other.BaseActivity stores it)
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		// Stored as a date plus " 08:00:00"; run on any day D this gives D-1 08:00:00, and
		// Locale.US keeps the digits ASCII.
		PerfHelper.setInfo("p_alarm_time_setting", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(yesterday.getTime()) + " 08:00:00");
		PerfHelper.setInfo("p_alarm_setting", true);

		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Receivers run on the main looper, so idling it delivers the broadcast before the alarm
		// is read.
		shadowOf(Looper.getMainLooper()).idle();

		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		Calendar next = Calendar.getInstance();
		// The trigger must be at 08 within the next 24 h: at 10:00 that is tomorrow's 08:00, 22 h
		// ahead.
		assertEquals(8, hourOf(alarm.getTriggerAtMs()));
		assertTrue(alarm.getTriggerAtMs() > next.getTimeInMillis());
		assertTrue(alarm.getTriggerAtMs() <= next.getTimeInMillis() + AlarmManager.INTERVAL_DAY);
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

		// Firing sends the alarm's pending intent; idling lets its receiver post the notification.
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		List<Notification> shown = Notices.shown();
		assertEquals(1, shown.size());
		Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		assertEquals("com.solmerio.INIT", tap.getAction());
		assertTrue(tap.getBooleanExtra("AlarmReceiver", false));
		assertEquals("com.ellavel.ui.InitAcitvity", MenuRoutes.target(tap));
	}

	@Test
	public void noReminderOnADayTheReaderOpenedTheApp() {
		// a screen opens: other.BaseActivity keeps now as the reader's time and arms the reminder
		MenuRoutes.mainScreen();

		// The alarm armed by opening the screen fires on a day the reader opened the app, so no
		// notice appears.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, Notices.shown().size());
	}

	private static int hourOf(long ms) {
		// Uses the default time zone, as the scheduling side does through Calendar.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ms);
		return c.get(Calendar.HOUR_OF_DAY);
	}
}
