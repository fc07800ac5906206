package common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

@RunWith(RobolectricTestRunner.class)
public class Settings2Test {

	// the user data (the password only as a salted hash), the alarm count under its own key and the auto-login flag go through Utils2 into the "pref" preferences
	@Test
	public void userDataAndAutoLoginAreSavedInPref() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences pref = app.getSharedPreferences(DefineValue.PREF_NAME, Context.MODE_PRIVATE);

		Settings2.saveUserData(app, "hong", "pw1", "Hong", "M01", "U02", "2024-1", "3", true);
		Settings2.saveUserData2(app, "T7", "Team Seven");
		Settings2.saveUserData3(app, "Y");
		assertEquals("hong", pref.getString(DefineValue.KEY_ID, null));
		String[] saltAndHash = pref.getString(DefineValue.KEY_PWD, null).split(":");
		assertArrayEquals(Base64.decode(saltAndHash[1], Base64.NO_WRAP), SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
				.generateSecret(new PBEKeySpec("pw1".toCharArray(), Base64.decode(saltAndHash[0], Base64.NO_WRAP), 10000, 256)).getEncoded());
		assertEquals("3", pref.getString(DefineValue.KEY_GRADE, null));
		assertEquals("Team Seven", pref.getString(DefineValue.KEY_TEAM_NAME, null));
		assertEquals("Y", pref.getString(DefineValue.KEY_ESTIMATE_YN, null));

		Settings2.saveAlarmCount(app, 4);
		assertEquals(4, pref.getInt(DefineValue.KEY_ALARM_CNT, 0));
		assertEquals("hong", pref.getString(DefineValue.KEY_ID, null));

		assertFalse(Settings2.getAutoLogin(app));
		Settings2.setAutoLogin(app, true);
		assertTrue(Settings2.getAutoLogin(app));
		assertTrue(pref.getBoolean(DefineValue.KEY_ISAUTOLOGIN, false));
	}
}
