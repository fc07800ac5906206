package com.jalsavio.android.callrecordinglite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.jalsavio.android.callrecording3.R;
import com.jalsavio.android.callrecordinglite.Database.MCRMDataBaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() {
		Host.setUp();
	}

	@After
	public void tearDown() {
		Host.cleanUp();
	}

	// the first start writes the default settings once, makes the folders, shows the version and opens the list
	@Test
	public void firstStartWritesDefaultsAndOpensTheList() throws Exception {
		LoginActivity login = Host.firstStart();
		Host.firstStart();

		Cursor cursor = Host.db().rawQuery("SELECT device, passwordyn, recordcall, capacity, display, dropbox, channel, volumeup"
				+ " FROM record_setting_lite", null);
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		String[] defaults = { "1", "N", "1", "200", "1", "2", "2", "1" };
		for (int i = 0; i < defaults.length; i++) {
			assertEquals(cursor.getColumnName(i), defaults[i], cursor.getString(i));
		}
		cursor.close();
		assertTrue(new File("/sdcard/CallRecording/Excel").isDirectory());
		assertTrue(new File("/sdcard/CallRecording/RecordCall").isDirectory());
		assertEquals("Ver 1.0", ((TextView) login.findViewById(R.id.version)).getText().toString());

		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("0", next.getStringExtra("new"));
		assertTrue(login.isFinishing());

		// a database upgrade drops both tables and makes them again, empty
		Host.addRecording("Kim Minsu", "01012345678", "2", "20240101120000");
		new MCRMDataBaseHelper(login).onUpgrade(Host.db(), 1, 2);
		assertTrue(Host.rows().isEmpty());
		assertEquals(0, DatabaseUtils.queryNumEntries(Host.db(), "record_setting_lite"));
	}

	// with the lock on, a wrong password shows "Check Password." and the right one opens the list
	@Test
	public void passwordLockOpensTheListOnlyWithTheRightPassword() {
		shadowOf(Host.firstStart()).getNextStartedActivity();
		Host.setting("passwordyn", "Y");
		Host.setting("password", "1234");
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		assertNull(shadowOf(login).getNextStartedActivity());

		login(login, "9999");
		assertEquals("Check Password.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(login).getNextStartedActivity());

		login(login, "1234");
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	// No stored password: the new-password dialog; blank fields and fields that differ each give their error dialog,
	// the same password twice is stored and then opens the list
	@Test
	public void newPasswordDialogRejectsBlankAndDifferentPasswords() {
		shadowOf(Host.firstStart()).getNextStartedActivity();
		Host.setting("passwordyn", "Y");
		Host.setting("password", "");
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);

		newPassword(login, "", "");
		assertEquals("Check Password.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		newPassword(login, "1111", "2222");
		assertEquals("\ufffd\ufffd\u5a9b\ufffd\ufffd\ufffd \u936e\ufffd\u8adb\ufffd\u8e30\ufffd\ufffd\uba78\ufffd \ufffd\uc1f1\ufffd\ufffd\ufffd\uf9de\ufffd \ufffd\ufffd\ufffd\ub4ec\ufffd\ufffd\ufffd\ufffd.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(login).getNextStartedActivity());

		newPassword(login, "1111", "1111");
		assertEquals("1111", Host.setting("password"));
		login(login, "1111");
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	/** Login with no stored password opens the new-password dialog; fills it in and confirms. */
	private static void newPassword(LoginActivity login, String password, String confirmation) {
		login(login, "");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.newpw)).setText(password);
		((EditText) dialog.findViewById(R.id.newpwcon)).setText(confirmation);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static void login(LoginActivity login, String password) {
		((EditText) login.findViewById(R.id.input_pw)).setText(password);
		login.findViewById(R.id.loginbtn).performClick();
	}
}
