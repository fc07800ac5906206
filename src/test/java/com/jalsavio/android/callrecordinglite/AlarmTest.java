package com.jalsavio.android.callrecordinglite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

	private Application app;
	private AlarmSetting alarms;
	private AlarmManager alarmManager;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		alarms = new AlarmSetting(app);
		alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
	}

	// a to-do alarm N minutes before its start; when it fires, a notification with its text opens CallRecordingActivity
	@Test
	public void todoAlarmFiresANotificationThatOpensTheApp() {
		alarms.SetTodoAlarmStr("Meeting", "5", "2099-03-04 10:30", "10");
		List<ScheduledAlarm> scheduled = shadowOf(alarmManager).getScheduledAlarms();
		assertEquals(1, scheduled.size());
		assertEquals(time(2099, 3, 4, 10, 20), minute(scheduled.get(0).getTriggerAtMs()));

		shadowOf(alarmManager).fireAlarm(scheduled.get(0));
		ShadowLooper.idleMainLooper();
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(1);
		assertEquals("Meeting", notification.tickerText.toString());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(CallRecordingActivity.class.getName(), open.getComponent().getClassName());
		assertTrue(shadowOf(notification.contentIntent).isActivity());
	}

	// 99 means no alarm, a time already past sets none; the end-date alarm is N months before at 10:14; SetAlarmF in 30 s, and it notifies
	@Test
	public void alarmTimesFollowTheirRules() {
		alarms.SetTodoAlarmStr("No alarm", "6", "2099-03-04 10:30", "99");
		alarms.SetTodoAlarmStr("Past", "7", "2001-03-04 10:30", "10");
		alarms.SetEndDateAlarm("Past", "8", "2001-06-15", "1");
		assertEquals(0, shadowOf(alarmManager).getScheduledAlarms().size());

		alarms.SetEndDateAlarm("Contract", "9", "2099-06-15", "1");
		ScheduledAlarm endDate = shadowOf(alarmManager).getNextScheduledAlarm();
		assertEquals(time(2099, 5, 15, 10, 14), minute(endDate.getTriggerAtMs()));
		assertTrue(shadowOf(endDate.operation).getSavedIntent().getStringExtra("msg").startsWith("Contract"));

		long now = System.currentTimeMillis();
		alarms.SetAlarmF();
		ScheduledAlarm soon = shadowOf(alarmManager).peekNextScheduledAlarm();
		long inSeconds = (soon.getTriggerAtMs() - now) / 1000;
		assertTrue(inSeconds >= 29 && inSeconds <= 31);
		shadowOf(alarmManager).fireAlarm(soon);
		ShadowLooper.idleMainLooper();
		assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	// Each delete cancels what its set scheduled, told apart by request code (10000 + date, 50000 + seq)
	@Test
	public void cancelCallsCancelTheirRequestCodes() {
		alarms.SetTodoAlarmStr("Call the bank", "31", "2099-01-10 09:45", "15");
		alarms.SetEndDateAlarm("Insurance", "44", "2099-05-20", "1");
		assertEquals(2, shadowOf(alarmManager).getScheduledAlarms().size());

		alarms.DeleteTodoAlarm("31");
		assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
		alarms.DeleteEndDateAlarm("44");
		assertEquals(0, shadowOf(alarmManager).getScheduledAlarms().size());
		assertNull(PendingIntent.getBroadcast(app, 10031, new Intent(app, AlarmReceiver.class), PendingIntent.FLAG_NO_CREATE));
	}

	private static long time(int year, int month, int day, int hour, int minute) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month - 1, day, hour, minute, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	private static long minute(long millis) {
		return millis - millis % 60000;
	}
}
