package com.kt.android.sinwoo.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworkCheckTest {

	private final Application app = RuntimeEnvironment.getApplication();

	// a connectivity change toasts Wi-Fi before mobile before none, and V.WifiCheck names the same network
	@Test
	public void connectivityChangeNamesTheNetwork() {
		networks(true, true);
		assertEquals("WIFI", V.WifiCheck(app));
		assertTrue(toastOnChange().startsWith("Wi-Fi"));

		networks(false, true);
		assertEquals("MOBILE", V.WifiCheck(app));
		assertTrue(toastOnChange().startsWith("Mobile 3G"));

		networks(false, false);
		assertEquals("", V.WifiCheck(app));
		String none = toastOnChange();
		assertTrue(!none.startsWith("Wi-Fi") && !none.startsWith("Mobile"));
	}

	// Wi-Fi stays switched on (available) throughout; only a connected network is named
	private void networks(boolean wifi, boolean mobile) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				wifi ? DetailedState.CONNECTED : DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				wifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				mobile ? DetailedState.CONNECTED : DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, mobile,
				mobile ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	private String toastOnChange() {
		ShadowToast.reset();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		return ShadowToast.getTextOfLatestToast();
	}
}
