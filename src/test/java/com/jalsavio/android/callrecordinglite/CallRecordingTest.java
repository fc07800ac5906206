package com.jalsavio.android.callrecordinglite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import standin.ContactsProvider;

@RunWith(RobolectricTestRunner.class)
public class CallRecordingTest {

	private Application app;

	@Before
	public void setUp() {
		Host.setUp();
		app = RuntimeEnvironment.getApplication();
		Host.firstStart();
	}

	@After
	public void tearDown() {
		Host.cleanUp();
	}

	// an incoming call is recorded to an MP3 and listed with the caller's contact name
	@Test
	public void incomingCallIsRecordedAndListed() throws Exception {
		ContactsProvider.addContact("Kim Minsu", "010-1234-5678");
		File older = Host.addRecording("Lee", "01087654321", "1", "20240101120000");

		phoneState(TelephonyManager.EXTRA_STATE_RINGING, "01012345678");
		String[] row = call();

		assertEquals("Kim Minsu", row[0]);
		assertEquals("01012345678", row[1]);
		assertEquals("2", row[2]);
		assertTrue(row[3], row[3].matches("\\d{14}_01012345678\\.mp3"));
		assertEquals(row[3].substring(0, 14), row[4]);
		byte[] head = new byte[3];
		FileInputStream in = new FileInputStream(new File(Host.RECORD_DIR, row[3]));
		in.read(head);
		in.close();
		assertTrue("MP3 frame or ID3 tag", (head[0] == (byte) 0xFF && (head[1] & 0xE0) == 0xE0) || new String(head).equals("ID3"));
		// under the capacity (200 MB) the older recording stays
		assertTrue(older.exists());
		assertEquals(2, Host.rows().size());
	}

	// gubun: outgoing calls are 1, calls without a number are 3 with "000" and no contact name
	@Test
	public void callDirectionAndMissingNumberSetTheKind() throws Exception {
		Intent outgoing = new Intent(Intent.ACTION_NEW_OUTGOING_CALL);
		outgoing.putExtra(Intent.EXTRA_PHONE_NUMBER, "0212345678");
		app.sendBroadcast(outgoing);
		ShadowLooper.idleMainLooper();
		assertArrayEquals(new String[] { "Unknown", "0212345678", "1" }, java.util.Arrays.copyOf(call(), 3));

		phoneState(TelephonyManager.EXTRA_STATE_RINGING, null);
		String[] row = call();
		assertEquals("000", row[1]);
		assertEquals("3", row[2]);
		assertTrue(new File(Host.RECORD_DIR, row[3]).exists());
	}

	// Recording switched off (recordcall 2): the call starts no recording
	@Test
	public void recordingSwitchedOffStartsNoService() {
		Host.setting("recordcall", "2");
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, "01012345678");
		phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
		assertNull(shadowOf(app).getNextStartedService());
	}

	// Over the capacity setting, the oldest recording's row and file go after the call
	@Test
	public void overCapacityTheOldestRecordingGoes() throws Exception {
		Host.setting("capacity", "0");
		File oldest = Host.addRecording("Lee", "01087654321", "1", "20240101120000");
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, "01012345678");
		call();
		Host.waitUntil(() -> !oldest.exists());
		List<String[]> rows = Host.rows();
		assertEquals(1, rows.size());
		assertEquals("01012345678", rows.get(0)[1]);
	}

	// Killed mid-call, the service is started again with its intent (number and kind), never with none
	@Test
	public void aRestartedServiceGetsItsIntentBack() {
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, "01012345678");
		phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(Service.START_REDELIVER_INTENT, Robolectric.buildService(RecordCallService.class, start).get().onStartCommand(start, 0, 1));
	}

	private void phoneState(String state, String number) {
		Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		intent.putExtra(TelephonyManager.EXTRA_STATE, state);
		intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
		app.sendBroadcast(intent);
		ShadowLooper.idleMainLooper();
	}

	/** Off hook, a short call, on hook: the phone runs RecordCallService as the receiver asks. Returns the new row. */
	private String[] call() throws Exception {
		int rowsBefore = Host.rows().size();
		phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
		Intent start = shadowOf(app).getNextStartedService();
		ServiceController<RecordCallService> service = Robolectric.buildService(RecordCallService.class, start).create()
				.startCommand(0, 1);
		Host.waitUntil(() -> app.getString(com.jalsavio.android.callrecording3.R.string.record_start).equals(ShadowToast.getTextOfLatestToast()));
		Host.idleFor(500);

		phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
		assertEquals(RecordCallService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		assertEquals(app.getString(com.jalsavio.android.callrecording3.R.string.record_end), ShadowToast.getTextOfLatestToast());
		Host.waitUntil(() -> Host.rows().size() > rowsBefore);
		Host.idleFor(1000); // the capacity check after the call
		List<String[]> rows = Host.rows();
		String[] row = rows.get(rows.size() - 1);
		assertFalse(row[3].isEmpty());
		return row;
	}
}
