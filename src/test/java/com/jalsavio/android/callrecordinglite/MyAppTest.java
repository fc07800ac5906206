package com.jalsavio.android.callrecordinglite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.jalsavio.android.callrecording3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** MyApp, the "my apps" screen with five market links. */
@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

	private static final int[] BUTTONS = { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5 };
	private static final String[] APPS = { "flashlight", "searchsong", "mlbmaster", "address", "voicerecordinglite" };

	@Before
	public void setUp() {
		Host.setUp();
	}

	@After
	public void tearDown() {
		Host.cleanUp();
	}

	@Test
	public void buttonsOpenMarketPages() {
		MyApp activity = Robolectric.setupActivity(MyApp.class);
		for (int i = 0; i < BUTTONS.length; i++) {
			activity.findViewById(BUTTONS[i]).performClick();
			Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals("market://details?id=com.jalsavio.android." + APPS[i], intent.getDataString());
		}
	}

	@Test
	public void noMarketAppGivesToast() {
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		MyApp activity = Robolectric.setupActivity(MyApp.class);
		for (int i = 0; i < BUTTONS.length; i++) {
			activity.findViewById(BUTTONS[i]).performClick();
			assertEquals(i + 1, ShadowToast.shownToastCount());
		}
		assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
	}
}
