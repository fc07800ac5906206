package com.jalsavio.android.callrecordinglite;

import static org.junit.Assert.fail;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalsavio.android.callrecordinglite.Database.MCRMDataBaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.ContactsProvider;
import standin.WebServer;

/** The phone's part in the tests: storage at /sdcard, the contacts stand-in, a microphone, the database. */
public class Host {

	public static final File SDCARD = new File("/sdcard");
	public static final String RECORD_DIR = "/sdcard/CallRecording/RecordCall/";

	/** Storage at /sdcard (without the app's files), an empty contacts stand-in, a microphone giving silence in real time. */
	public static void setUp() {
		cleanUp();
		SDCARD.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(SDCARD.toPath());
		ContactsProvider.clear();
		Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
		Robolectric.setupContentProvider(ContactsProvider.class, "call_log");
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
				try {
					Thread.sleep(sizeInShorts / 8);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return sizeInShorts;
			}
		});
	}

	public static void cleanUp() {
		delete(new File(SDCARD, "CallRecording"));
		delete(new File(SDCARD, "Call"));
		new File(SDCARD, "ktgn_html.xml").delete();
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/** The app's first start: LoginActivity writes the default settings and makes the folders. */
	public static LoginActivity firstStart() {
		return Robolectric.setupActivity(LoginActivity.class);
	}

	public static SQLiteDatabase db() {
		return new MCRMDataBaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
	}

	public static void setting(String column, String value) {
		ContentValues row = new ContentValues();
		row.put(column, value);
		db().update("record_setting_lite", row, null, null);
	}

	public static String setting(String column) {
		Cursor cursor = db().rawQuery("SELECT " + column + " FROM record_setting_lite", null);
		cursor.moveToFirst();
		String value = cursor.getString(0);
		cursor.close();
		return value;
	}

	/** The record_list_lite rows, oldest first: name, phone, gubun, filename, date. */
	public static List<String[]> rows() {
		List<String[]> rows = new ArrayList<String[]>();
		Cursor cursor = db().rawQuery("SELECT name, phone, gubun, filename, date FROM record_list_lite ORDER BY idx", null);
		while (cursor.moveToNext()) {
			rows.add(new String[] { cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4) });
		}
		cursor.close();
		return rows;
	}

	/** A recording as the app leaves it: a file <date>_<phone>.mp3 and its row. */
	public static File addRecording(String name, String phone, String gubun, String date) throws IOException {
		String filename = date + "_" + phone + ".mp3";
		File file = new File(RECORD_DIR, filename);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new byte[2048]);
		ContentValues row = new ContentValues();
		row.put("name", name);
		row.put("phone", phone);
		row.put("gubun", gubun);
		row.put("date", date);
		row.put("filename", filename);
		db().insert("record_list_lite", null, row);
		return file;
	}

	/** Runs the main looper (and lets the app's threads work) until the condition holds; fails after 10 s. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) {
				return;
			}
			Thread.sleep(100);
		}
		fail("condition not reached");
	}

	/** KakaoTalk installed: an activity that takes audio sent with ACTION_SEND. */
	public static void installKakaoTalk() throws Exception {
		ComponentName kakao = new ComponentName("com.kakao.talk", "com.kakao.talk.Send");
		ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.addActivityIfNotPresent(kakao);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("audio/*");
		pm.addIntentFilterForActivity(kakao, filter);
	}

	/** Waits for the app's threads of that name to end, without running the main looper. */
	public static void join(String threadName) throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals(threadName)) {
				thread.join(10000);
			}
		}
	}

	/** Runs the main looper while the app's threads work for the given time. */
	public static void idleFor(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 100) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		ShadowLooper.idleMainLooper();
	}

	/** The web servers' stand-in serving the given files (host/path, content, ...), as the JVM's HTTP proxy. */
	public static WebServer webServer(String... files) throws IOException {
		File root = Files.createTempDirectory("web").toFile();
		for (int i = 0; i < files.length; i += 2) {
			File file = new File(root, files[i]);
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), files[i + 1].getBytes("UTF-8"));
		}
		WebServer server = new WebServer(root);
		server.useAsProxy();
		return server;
	}
}
