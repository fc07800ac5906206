package com.jalsavio.android.callrecordinglite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsavio.android.callrecording3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.ContactsProvider;
import standin.WebServer;

/** The older main screen (CallRecordingActivity). */
@RunWith(RobolectricTestRunner.class)
// the phone's BitmapFactory: a contact without a photo decodes to no bitmap
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallRecordingActivityTest {

	private static final String VER_LITE = "app-server.example/callrecording/ver_lite.xml";

	private WebServer server;

	@Before
	public void setUp() {
		Host.setUp();
		Host.firstStart();
		// the slide button's state is static and would carry over from an earlier test
		CallRecordingActivity.ClickListenerForScrolling.menuOut = false;
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
		Host.cleanUp();
	}

	/** Starts the screen with the server saying the newest version is 1.0, and waits for the first list load. */
	private CallRecordingActivity start() throws Exception {
		return start("1.0\n");
	}

	private CallRecordingActivity start(String newestVersion) throws Exception {
		if (server == null) {
			server = Host.webServer(VER_LITE, newestVersion);
		}
		final CallRecordingActivity activity = Robolectric.setupActivity(CallRecordingActivity.class);
		Host.waitUntil(() -> activity.findViewById(R.id.showweb_progressbar).getVisibility() == View.GONE);
		return activity;
	}

	/** The rows the list shows: "name number". */
	private static List<String> shownRows(CallRecordingActivity activity) {
		ListView list = activity.findViewById(R.id.calllist);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			rows.add(((TextView) row.findViewById(R.id.content1)).getText() + " " + ((TextView) row.findViewById(R.id.content3)).getText());
		}
		return rows;
	}

	private static void click(CallRecordingActivity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Opens a settings menu; returns its dialog. */
	private static Dialog menu(CallRecordingActivity activity, int id) {
		click(activity, id);
		return ShadowDialog.getLatestDialog();
	}

	private static boolean checked(Dialog dialog, int id) {
		return ((CompoundButton) dialog.findViewById(id)).isChecked();
	}

	private static void helpShown(CallRecordingActivity activity) {
		WebView web = activity.findViewById(R.id.web);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals("file:///android_asset/www/help.html", Shadows.shadowOf(web).getLastLoadedUrl());
		assertEquals(View.GONE, activity.findViewById(R.id.calllist).getVisibility());
	}

	@Test
	public void sameVersionShowsListWithoutUpdateDialog() throws Exception {
		ContactsProvider.addContact("Kim Minsu", "010-1234-5678");
		Host.addRecording("Kim Minsu", "01012345678", "2", "20240101120000");
		Host.addRecording("Unknown", "01099998888", "1", "20240102090500");
		// a 10-digit landline number can't be cut into 3-4-4: it is listed as 000
		Host.addRecording("Unknown", "0519998877", "1", "20231231100000");
		server = Host.webServer(VER_LITE, "1.0\n");
		CallRecordingActivity activity = Robolectric.setupActivity(CallRecordingActivity.class);
		// the list changes on the UI thread only, not while the loading thread runs
		Host.join("getHomeInformation");
		assertTrue(activity.arItem.isEmpty());
		Host.waitUntil(() -> activity.findViewById(R.id.showweb_progressbar).getVisibility() == View.GONE);

		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// newest first; the name comes from the contacts
		assertEquals(List.of("Unknown 010-9999-8888", "Kim Minsu 010-1234-5678", "Unknown 000"), shownRows(activity));
		assertEquals("2024.01.02 09:05", ((TextView) ((ListView) activity.findViewById(R.id.calllist)).getChildAt(0).findViewById(R.id.content2)).getText().toString());
	}

	@Test
	public void unreachableVersionServerStillShowsList() throws Exception {
		Host.addRecording("Kim Minsu", "01012345678", "2", "20240101120000");
		// the proxy's port is closed: no content type, no stream
		Host.webServer().stop();
		CallRecordingActivity activity = Robolectric.setupActivity(CallRecordingActivity.class);
		Host.waitUntil(() -> shownRows(activity).size() == 1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void newerVersionOffersMarketUpdate() throws Exception {
		Host.addRecording("Kim Minsu", "01012345678", "2", "20240101120000");
		CallRecordingActivity activity = start("1.1\n");

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		confirm();
		Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.jalsavio.android.callrecordinglite", intent.getDataString());

		// no market app: a toast instead
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		confirm();
		assertEquals("이동실패 Play스토어에서 직접 업데이트 하셔야 합니다", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchListsOnlyMatchingRows() throws Exception {
		ContactsProvider.addContact("Kim Minsu", "010-1234-5678");
		ContactsProvider.addContact("Lee Jiyoung", "010-5555-6666");
		Host.addRecording("Kim Minsu", "01012345678", "2", "20240101120000");
		Host.addRecording("Lee Jiyoung", "01055556666", "1", "20240102120000");
		final CallRecordingActivity activity = start();
		final TextView search = activity.findViewById(R.id.search_text);

		// by name
		search.setText("Kim");
		click(activity, R.id.search_button);
		Host.waitUntil(() -> shownRows(activity).size() == 1);
		assertEquals(List.of("Kim Minsu 010-1234-5678"), shownRows(activity));

		// by number
		search.setText("5555");
		click(activity, R.id.search_button);
		Host.waitUntil(() -> shownRows(activity).get(0).startsWith("Lee"));
		assertEquals(List.of("Lee Jiyoung 010-5555-6666"), shownRows(activity));

		// nothing found: a toast and the help page
		search.setText("nobody");
		click(activity, R.id.search_button);
		Host.waitUntil(() -> activity.findViewById(R.id.web).getVisibility() == View.VISIBLE);
		assertEquals("검색자료가 없습니다.", ShadowToast.getTextOfLatestToast());
		helpShown(activity);
	}

	@Test
	public void deleteAllRemovesRowsAndFiles() throws Exception {
		File first = Host.addRecording("Kim Minsu", "01012345678", "2", "20240101120000");
		File second = Host.addRecording("Lee Jiyoung", "01055556666", "1", "20240102120000");
		final CallRecordingActivity activity = start();

		click(activity, R.id.trash_button);
		confirm();

		assertTrue(Host.rows().isEmpty());
		assertFalse(first.exists());
		assertFalse(second.exists());
		// the empty list turns into the help page
		Host.waitUntil(() -> activity.findViewById(R.id.web).getVisibility() == View.VISIBLE);
		helpShown(activity);
	}

	@Test
	public void syncAddsRowsForFilesWithoutOne() throws Exception {
		ContactsProvider.addContact("Kim Minsu", "010-1234-5678");
		Host.addRecording("Lee Jiyoung", "01055556666", "1", "20240102120000");
		Files.write(new File(Host.RECORD_DIR, "20240101120000_01012345678.mp3").toPath(), new byte[100]);
		Files.write(new File(Host.RECORD_DIR, "20240103120000_01099998888.mp3").toPath(), new byte[100]);
		final CallRecordingActivity activity = start();

		click(activity, R.id.sync_button);
		confirm();

		List<String[]> rows = Host.rows();
		assertEquals(3, rows.size());
		String[] kim = null;
		String[] unknown = null;
		for (String[] row : rows) {
			if (row[1].equals("01012345678")) {
				kim = row;
			} else if (row[1].equals("01099998888")) {
				unknown = row;
			}
		}
		// name from the contacts (Unknown when there is none), number from the file name, gubun 3
		assertEquals("Kim Minsu", kim[0]);
		assertEquals("3", kim[2]);
		assertEquals("20240101120000_01012345678.mp3", kim[3]);
		assertTrue(kim[4].startsWith("20240101120000"));
		assertEquals("Unknown", unknown[0]);
		Host.waitUntil(() -> shownRows(activity).size() == 3);
		assertTrue(shownRows(activity).contains("Kim Minsu 010-1234-5678"));
	}

	@Test
	public void rowSendsItsFileToKakaoTalk() throws Exception {
		File file = Host.addRecording("Kim Minsu", "01012345678", "2", "20240101120000");
		CallRecordingActivity activity = start();
		Host.installKakaoTalk();
		((ListView) activity.findViewById(R.id.calllist)).getChildAt(0).findViewById(R.id.pbR).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.kakao).performClick();
		confirm();
		Intent send = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals("com.kakao.talk", send.getPackage());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void recordingButtonsSwitchRecordCall() throws Exception {
		Host.addRecording("Kim Minsu", "01012345678", "2", "20240101120000");
		CallRecordingActivity activity = start();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_btn1).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.setting_btn2).getVisibility());

		click(activity, R.id.setting_btn1);
		assertEquals("2", Host.setting("recordcall"));
		assertEquals(View.GONE, activity.findViewById(R.id.setting_btn1).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_btn2).getVisibility());

		// a new start shows the off button
		activity = start();
		assertEquals(View.GONE, activity.findViewById(R.id.setting_btn1).getVisibility());
		click(activity, R.id.setting_btn2);
		assertEquals("1", Host.setting("recordcall"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_btn1).getVisibility());
	}

	/** Lets a smooth scroll run as on the phone: a second passes and the screen is drawn. */
	private static void drawAfterASecond(View view) {
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		View root = view.getRootView();
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void slideButtonOpensAndClosesMenu() throws Exception {
		Host.addRecording("Kim Minsu", "01012345678", "2", "20240101120000");
		CallRecordingActivity activity = start();
		View scroll = activity.findViewById(R.id.myScrollView);
		int closed = scroll.getScrollX();
		assertTrue(closed > 0);

		click(activity, R.id.settingBtn);
		drawAfterASecond(scroll);
		assertEquals(0, scroll.getScrollX());

		click(activity, R.id.settingBtn);
		drawAfterASecond(scroll);
		assertEquals(closed, scroll.getScrollX());
	}

	@Test
	public void settingsMenusSaveAndReadBack() throws Exception {
		Host.addRecording("Kim Minsu", "01012345678", "2", "20240101120000");
		CallRecordingActivity activity = start();

		setAndReadBack(activity, R.id.menu2, R.id.radio1, R.id.radio3, "device", "3");
		setAndReadBack(activity, R.id.menu3, R.id.file3, R.id.file5, "capacity", "1000");
		setAndReadBack(activity, R.id.menu5, R.id.checkbox1, R.id.checkbox1, "display", "2");
		setAndReadBack(activity, R.id.menu6, R.id.checkbox1, R.id.checkbox1, "volumeup", "2");
		setAndReadBack(activity, R.id.menu7, R.id.radio4, R.id.radio1, "channel", "5");

		// a new start: each stored choice, none of them the default, stays when its menu is saved unchanged
		activity = start();
		for (int menu : new int[] { R.id.menu2, R.id.menu3, R.id.menu5, R.id.menu6, R.id.menu7 }) {
			menu(activity, menu).findViewById(R.id.save).performClick();
		}
		assertEquals(List.of("3", "1000", "2", "2", "5"), List.of(Host.setting("device"), Host.setting("capacity"),
				Host.setting("display"), Host.setting("volumeup"), Host.setting("channel")));
	}

	/** A settings menu shows the stored choice checked, saves the clicked one, and shows it when reopened. */
	private static void setAndReadBack(CallRecordingActivity activity, int menu, int stored, int choice, String column, String saved) {
		Dialog dialog = menu(activity, menu);
		assertTrue(checked(dialog, stored));
		dialog.findViewById(choice).performClick();
		dialog.findViewById(R.id.save).performClick();
		assertEquals(saved, Host.setting(column));
		assertFalse(dialog.isShowing());
		// a radio is now checked; the checkbox, clicked once, is now unchecked
		assertEquals(choice != stored, checked(menu(activity, menu), choice));
	}

	@Test
	public void passwordMenuNeedsTextWhenChecked() throws Exception {
		Host.addRecording("Kim Minsu", "01012345678", "2", "20240101120000");
		CallRecordingActivity activity = start();

		Dialog dialog = menu(activity, R.id.menu4);
		TextView input = dialog.findViewById(R.id.input_pw);
		assertEquals(View.GONE, input.getVisibility());
		dialog.findViewById(R.id.checkbox1).performClick();
		assertEquals(View.VISIBLE, input.getVisibility());

		// checked and empty: a toast, nothing saved, the dialog stays
		dialog.findViewById(R.id.save).performClick();
		assertEquals("패스워드를 입력하셔야 합니다", ShadowToast.getTextOfLatestToast());
		assertEquals("N", Host.setting("passwordyn"));
		assertTrue(dialog.isShowing());

		input.setText("1234");
		dialog.findViewById(R.id.save).performClick();
		assertEquals("Y", Host.setting("passwordyn"));
		assertEquals("1234", Host.setting("password"));
		assertFalse(dialog.isShowing());

		// read back; unchecked switches the lock off
		dialog = menu(activity, R.id.menu4);
		assertTrue(checked(dialog, R.id.checkbox1));
		assertEquals("1234", ((TextView) dialog.findViewById(R.id.input_pw)).getText().toString());
		dialog.findViewById(R.id.checkbox1).performClick();
		dialog.findViewById(R.id.save).performClick();
		assertEquals("N", Host.setting("passwordyn"));
	}

	@Test
	public void helpAndMyAppMenus() throws Exception {
		Host.addRecording("Kim Minsu", "01012345678", "2", "20240101120000");
		CallRecordingActivity activity = start();

		click(activity, R.id.menu8);
		helpShown(activity);
		assertEquals("Help (도움말)", ((TextView) activity.findViewById(R.id.title_text3)).getText().toString());

		click(activity, R.id.menu9);
		assertEquals(MyApp.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
