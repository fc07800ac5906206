package com.jalsavio.android.callrecordinglite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsavio.android.callrecording3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

/** RecordFileList, the recordings in /sdcard/Call. */
@RunWith(RobolectricTestRunner.class)
public class RecordFileListTest {

	private static final File CALL_DIR = new File(Host.SDCARD, "Call");

	@Before
	public void setUp() {
		Host.setUp();
	}

	@After
	public void tearDown() {
		Host.cleanUp();
	}

	private static void file(String name, int size) throws Exception {
		CALL_DIR.mkdirs();
		Files.write(new File(CALL_DIR, name).toPath(), new byte[size]);
	}

	/** Starts the screen and waits until its file search has filled the list. */
	private static RecordFileList start() throws Exception {
		final RecordFileList activity = Robolectric.setupActivity(RecordFileList.class);
		Host.waitUntil(() -> activity.findViewById(R.id.showweb_progressbar).getVisibility() == View.GONE);
		return activity;
	}

	/** The rows shown: file name -> size text. */
	private static Map<String, String> shown(RecordFileList activity) {
		ListView list = activity.findViewById(R.id.recordlist);
		Map<String, String> rows = new TreeMap<String, String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			rows.put(((TextView) row.findViewById(R.id.content1)).getText().toString(), ((TextView) row.findViewById(R.id.content2)).getText().toString());
		}
		return rows;
	}

	@Test
	public void listsFilesAndPlaysTappedOne() throws Exception {
		file("20240101120000_01012345678.mp3", 2048);
		// the file search leaves the list to the UI thread
		RecordFileList activity = Robolectric.setupActivity(RecordFileList.class);
		Host.join("AllSearch");
		assertTrue(activity.arItem.isEmpty());
		Host.waitUntil(() -> activity.findViewById(R.id.showweb_progressbar).getVisibility() == View.GONE);
		ListView list = activity.findViewById(R.id.recordlist);

		// the unit strings carry their own space, so two spaces before the unit
		assertEquals(Map.of("20240101120000_01012345678.mp3", "2  KB"), shown(activity));

		list.getChildAt(0).findViewById(R.id.pbR).performClick();
		Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("audio/*", intent.getType());
		assertEquals("file:///sdcard/Call/20240101120000_01012345678.mp3", intent.getDataString());
	}

	@Test
	public void emptyFileReadsZero() throws Exception {
		file("empty.mp3", 0);
		assertEquals(Map.of("empty.mp3", "0"), shown(start()));
	}

	@Test
	public void noFolderGivesEmptyList() throws Exception {
		assertEquals(Map.of(), shown(start()));
	}
}
