package com.jalsavio.android.callrecordinglite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import standin.ContactsProvider;
import standin.WebServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app as the phone would, with Robolectric as the phone. It sets up the stand-ins
 * (storage at /sdcard, the contacts, the web servers), launches the launcher activity, follows the
 * activity it starts, and saves a PNG of each screen under target/start/ with the texts shown on it.
 * Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		new File("/sdcard").mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
		Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
		Robolectric.setupContentProvider(ContactsProvider.class, "call_log");
		ContactsProvider.addContact("Kim Minsu", "010-1234-5678");
		ContactsProvider.addContact("Lee Jiyoung", "010-8765-4321");
		WebServer webServer = new WebServer(new File("start/web"));
		webServer.useAsProxy();

		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		show(login, "login");

		Intent next = shadowOf(login).getNextStartedActivity();
		Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		for (int i = 0; i < 15; i++) {
			Thread.sleep(200);
			ShadowLooper.idleMainLooper();
		}
		show(main, "main");
		webServer.stop();
	}

	private static void show(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start/" + name + ".png");
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		System.out.println("== " + activity.getClass().getSimpleName() + " (" + png + ")");
		printTexts(root);
	}

	private static void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			System.out.println(text.length() > 0 ? text : "[" + ((TextView) view).getHint() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
