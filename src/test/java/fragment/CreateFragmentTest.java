package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalsavio.android.callrecording3.R;
import com.jalsavio.android.callrecordinglite.C;
import com.jalsavio.android.callrecordinglite.Host;
import com.jalsavio.android.callrecordinglite.MainActivity;
import com.jalsavio.android.callrecordinglite.ShowAdmob;
import com.jalsavio.android.callrecordinglite.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/** The record list (MainActivity's CreateFragment). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateFragmentTest {

	private static final TimeZone ZONE = TimeZone.getDefault();
	private MainActivity activity;

	@Before
	public void setUp() {
		// The play dialog formats durations as times of day in the local zone: keep a whole-hour zone.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
		Host.setUp();
		Host.firstStart();
		C.FAVORITES = new ArrayList<HashMap<String, String>>();
	}

	@After
	public void tearDown() {
		Host.cleanUp();
		TimeZone.setDefault(ZONE);
	}

	/** The record list as the app opens it, with its first load done. */
	private CreateFragment open() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("new", "0")).setup().get();
		CreateFragment fragment = (CreateFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		settle(fragment);
		while (started() != null) {
			// drops LoginActivity's start of MainActivity
		}
		return fragment;
	}

	/** Lets the fragment's loading threads finish, then runs what they posted. */
	private static void settle(CreateFragment fragment) throws Exception {
		if (fragment.thread != null) {
			fragment.thread.join(10000);
		}
		if (fragment.myT != null) {
			fragment.myT.join(10000);
		}
		ShadowLooper.idleMainLooper();
	}

	private static ListView list(CreateFragment fragment) {
		return (ListView) fragment.getView().findViewById(R.id.calllist);
	}

	private static View row(CreateFragment fragment, int position) {
		ListView list = list(fragment);
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String text(Dialog dialog, int id) {
		return text(dialog.getWindow().getDecorView(), id);
	}

	/** OK on the latest alert dialog. */
	private static void ok() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The contacts stand-in keeping the cursors it gives out. */
	public static class Contacts extends standin.ContactsProvider {
		static final List<Cursor> CURSORS = new ArrayList<Cursor>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
			CURSORS.add(cursor);
			return cursor;
		}
	}

	@Test
	public void listShowsRowsNewestFirstWithNameNumberDateAndType() throws Exception {
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		Contacts.CURSORS.clear();
		Host.addRecording("Kim Minsu", "01012345678", "2", "20240105093000");
		Host.addRecording("", "01099998888", "1", "20240107181500");
		Host.addRecording("", "01077776666", "3", "20240106120000");
		standin.ContactsProvider.addContact("Kim Minsu", "010-1234-5678");
		CreateFragment fragment = open();

		assertEquals(3, list(fragment).getAdapter().getCount());
		View first = row(fragment, 0);
		assertEquals("Unknown", text(first, R.id.content1));
		assertEquals("01099998888", text(first, R.id.content3));
		assertEquals("2024.01.07 18:15", text(first, R.id.content2));
		assertEquals(R.drawable.tab1_cell_out, shadowOf(first.getBackground()).getCreatedFromResId());
		View second = row(fragment, 1);
		assertEquals("01077776666", text(second, R.id.content3));
		assertEquals(R.drawable.tab1_cell_miss, shadowOf(second.getBackground()).getCreatedFromResId());
		View third = row(fragment, 2);
		assertEquals("Kim Minsu", text(third, R.id.content1));
		assertEquals("2024.01.05 09:30", text(third, R.id.content2));
		assertEquals(R.drawable.tab1_cell_in, shadowOf(third.getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, list(fragment).getVisibility());
		// each row's contact lookup is closed
		assertFalse(Contacts.CURSORS.isEmpty());
		for (Cursor cursor : Contacts.CURSORS) {
			assertTrue(cursor.isClosed());
		}
	}

	@Test
	public void emptyListAndHelpMenuShowTheHelpPage() throws Exception {
		CreateFragment fragment = open();
		assertEquals("file:///android_asset/www/help_en.html", shadowOf(fragment.mWeb).getLastLoadedUrl());
		assertEquals(View.VISIBLE, fragment.mWeb.getVisibility());
		assertEquals(View.GONE, list(fragment).getVisibility());

		// Help shows the page even when there are recordings
		Host.addRecording("", "01012345678", "2", "20240105093000");
		shadowOf(activity).clickMenuItem(2);
		ShadowLooper.idleMainLooper();
		CreateFragment help = (CreateFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertTrue(help != fragment);
		settle(help);
		assertEquals("file:///android_asset/www/help_en.html", shadowOf(help.mWeb).getLastLoadedUrl());
		assertEquals(View.GONE, list(help).getVisibility());
	}

	/** The help page by locale. */
	@Test
	@Config(qualifiers = "ko")
	public void helpPageIsKoreanForKoreanLocale() throws Exception {
		CreateFragment fragment = open();
		assertEquals("file:///android_asset/www/help.html", shadowOf(fragment.mWeb).getLastLoadedUrl());
	}

	@Test
	public void searchByNameAndNumberKeepsTheTermsAsFavorites() throws Exception {
		Host.addRecording("Kim Minsu", "01012345678", "2", "20240105093000");
		Host.addRecording("Lee Jiyoung", "01087654321", "1", "20240106093000");
		standin.ContactsProvider.addContact("Kim Minsu", "010-1234-5678");
		standin.ContactsProvider.addContact("Lee Jiyoung", "010-8765-4321");
		CreateFragment fragment = open();
		AutoCompleteTextView search = (AutoCompleteTextView) fragment.getView().findViewById(R.id.search_text);

		search.setText("Kim");
		fragment.getView().findViewById(R.id.search_button).performClick();
		// the list changes on the UI thread only, not while the search runs
		fragment.thread.join(10000);
		assertEquals(2, list(fragment).getAdapter().getCount());
		settle(fragment);
		assertEquals(1, list(fragment).getAdapter().getCount());
		assertEquals("Kim Minsu", text(row(fragment, 0), R.id.content1));

		search.setText("4321");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle(fragment);
		assertEquals(1, list(fragment).getAdapter().getCount());
		assertEquals("01087654321", text(row(fragment, 0), R.id.content3));

		assertEquals("[{favorite=Kim}, {favorite=4321}]", Utils.readList(RuntimeEnvironment.getApplication(), "favorite").toString());
		// a new list screen (new process) offers the saved terms
		C.FAVORITES = new ArrayList<HashMap<String, String>>();
		CreateFragment again = open();
		ListAdapter offered = ((AutoCompleteTextView) again.getView().findViewById(R.id.search_text)).getAdapter();
		assertEquals(2, offered.getCount());
		assertEquals("Kim", ((Map<?, ?>) offered.getItem(0)).get("favorite"));
	}

	/** Taps the first row with the player knowing the recording as 5 s long; returns the play dialog. */
	private Dialog play(CreateFragment fragment, File file) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
		row(fragment, 0).findViewById(R.id.pbR).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void playDialogPlaysPausesStopsAndSeeks() throws Exception {
		File file = Host.addRecording("", "01012345678", "2", "20240105093000");
		CreateFragment fragment = open();
		Dialog dialog = play(fragment, file);

		assertTrue(dialog.isShowing());
		assertEquals("[2 KB]", text(dialog, R.id.file_size).replaceAll("\\s+", " "));
		assertEquals("00:05", text(dialog, R.id.total_time));
		TextView playButton = (TextView) dialog.findViewById(R.id.play2);
		MediaPlayer player = fragment.MyPhoneCallAdapter_2.mPlayer;
		assertEquals("Pause", playButton.getText().toString());
		assertTrue(player.isPlaying());

		playButton.performClick();
		assertEquals("Play", playButton.getText().toString());
		assertFalse(player.isPlaying());
		playButton.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Pause", playButton.getText().toString());
		assertTrue(player.isPlaying());

		dialog.findViewById(R.id.stop).performClick();
		assertEquals("Play", playButton.getText().toString());
		assertFalse(player.isPlaying());
		assertEquals(0, player.getCurrentPosition());

		SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.progress);
		assertEquals(5000, seekBar.getMax());
		for (int i = 0; i < 8; i++) {
			seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		}
		ShadowLooper.idleMainLooper();
		assertEquals(2000, player.getCurrentPosition());
		assertEquals("00:02", text(dialog, R.id.elapse_time));
	}

	/** Playback reaching the end, then the dialog closed. */
	@Test
	public void playedToTheEndResetsAndClosingReleasesThePlayer() throws Exception {
		File file = Host.addRecording("", "01012345678", "2", "20240105093000");
		CreateFragment fragment = open();
		Dialog dialog = play(fragment, file);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals("Play", text(dialog, R.id.play2));
		assertEquals(0, ((SeekBar) dialog.findViewById(R.id.progress)).getProgress());

		dialog.dismiss();
		ShadowLooper.idleMainLooper();
		assertNull(fragment.MyPhoneCallAdapter_2.mPlayer);
	}

	@Test
	public void deleteOneAndDeleteAll() throws Exception {
		File older = Host.addRecording("", "01012345678", "2", "20240105093000");
		File newer = Host.addRecording("", "01099998888", "1", "20240106093000");
		CreateFragment fragment = open();
		Dialog dialog = play(fragment, newer);
		dialog.findViewById(R.id.delete).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertEquals(newer.getName() + " deleted", ShadowToast.getTextOfLatestToast());
		assertFalse(newer.exists());
		assertEquals(1, Host.rows().size());
		assertEquals(1, list(fragment).getAdapter().getCount());
		assertEquals("01012345678", text(row(fragment, 0), R.id.content3));

		// delete all: files without a row go too
		File untracked = new File(Host.RECORD_DIR, "20240101000000_01011112222.mp3");
		untracked.createNewFile();
		fragment.getView().findViewById(R.id.trash_button).performClick();
		ok();
		settle(fragment);
		assertEquals("All recordings were deleted", ShadowToast.getTextOfLatestToast());
		assertTrue(Host.rows().isEmpty());
		assertFalse(older.exists());
		assertFalse(untracked.exists());
		assertEquals(0, list(fragment).getAdapter().getCount());
		assertEquals("file:///android_asset/www/help_en.html", shadowOf(fragment.mWeb).getLastLoadedUrl());
	}

	/** The file is already gone: "delete fail", the row goes anyway. */
	@Test
	public void deletingAMissingFileSaysSoAndDropsTheRow() throws Exception {
		File file = Host.addRecording("", "01012345678", "2", "20240105093000");
		CreateFragment fragment = open();
		Dialog dialog = play(fragment, file);
		file.delete();
		dialog.findViewById(R.id.delete).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("delete fail", ShadowToast.getTextOfLatestToast());
		assertTrue(Host.rows().isEmpty());
	}

	@Test
	public void renameChangesRowAndFile() throws Exception {
		File file = Host.addRecording("", "01012345678", "2", "20240105093000");
		CreateFragment fragment = open();
		Dialog dialog = play(fragment, file);
		View renameLine = dialog.findViewById(R.id.chk_line4);
		dialog.findViewById(R.id.rename).performClick();
		assertEquals(View.VISIBLE, renameLine.getVisibility());
		dialog.findViewById(R.id.cancel).performClick();
		assertEquals(View.GONE, renameLine.getVisibility());

		dialog.findViewById(R.id.rename).performClick();
		EditText input = (EditText) dialog.findViewById(R.id.input_filename);
		assertEquals(file.getName(), input.getText().toString());
		input.setText("meeting.mp3");
		dialog.findViewById(R.id.confirm).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("The file was renamed", ShadowToast.getTextOfLatestToast());
		assertFalse(file.exists());
		assertTrue(new File(Host.RECORD_DIR, "meeting.mp3").exists());
		assertEquals("meeting.mp3", Host.rows().get(0)[3]);
		assertEquals("meeting.mp3", fragment.arItem.get(0).pFile);
	}

	@Test
	public void shareAndSendToKakaoTalk() throws Exception {
		File file = Host.addRecording("", "01012345678", "2", "20240105093000");
		CreateFragment fragment = open();
		Dialog dialog = play(fragment, file);
		dialog.findViewById(R.id.share).performClick();
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));

		dialog.findViewById(R.id.kakao).performClick();
		ok();
		assertEquals("KakaoTalk is not installed", ShadowToast.getTextOfLatestToast());
		assertNull(started());

		// KakaoTalk installed
		Host.installKakaoTalk();
		dialog.findViewById(R.id.kakao).performClick();
		ok();
		send = started();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("com.kakao.talk", send.getPackage());
		assertEquals(file.getPath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void callBackAndSmsFromARow() throws Exception {
		Host.addRecording("", "01012345678", "2", "20240105093000");
		CreateFragment fragment = open();
		row(fragment, 0).findViewById(R.id.p_cell_call_btn).performClick();
		Intent call = started();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals(Uri.parse("tel:01012345678"), call.getData());
		row(fragment, 0).findViewById(R.id.p_cell_sms_btn).performClick();
		Intent sms = started();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals(Uri.parse("smsto:01012345678"), sms.getData());
	}

	/** A row with no number or date (as sync leaves for odd file names). */
	@Test
	public void rowWithoutNumberOrDateShows000AndNoDate() throws Exception {
		Host.addRecording("", "", "3", "");
		CreateFragment fragment = open();
		View row = row(fragment, 0);
		assertEquals("000", text(row, R.id.content3));
		assertEquals("No Date", text(row, R.id.content2));
	}

	/** Adds a file to the recordings folder with no row, modified at the given time. */
	private static File file(String name, String modified) throws Exception {
		File file = new File(Host.RECORD_DIR, name);
		file.createNewFile();
		file.setLastModified(new SimpleDateFormat("yyyyMMddHHmmss").parse(modified).getTime());
		return file;
	}

	@Test
	public void syncAddsRowsForUnlistedFilesAndRefreshReloads() throws Exception {
		Host.addRecording("", "01012345678", "2", "20240105093000");
		file("20240107181500_01055556666.mp3", "20240107181512");
		CreateFragment fragment = open();
		fragment.getView().findViewById(R.id.sync_button).performClick();
		ok();
		settle(fragment);
		assertEquals(" All files were synced", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(2, Host.rows().size());
		assertEquals("[Unknown, 01055556666, 3, 20240107181500_01055556666.mp3, 20240107181512]",
				Arrays.toString(Host.rows().get(1)));
		assertEquals(2, list(fragment).getAdapter().getCount());
		assertEquals("01055556666", text(row(fragment, 0), R.id.content3));
		// sync closes the cursors and the database it opens
		for (Throwable open : ShadowCloseGuard.getErrors()) {
			for (StackTraceElement call : open.getStackTrace()) {
				if (call.getClassName().equals(CreateFragment.class.getName())) {
					assertFalse(call.getMethodName().equals("gethomeInfo2"));
					break;
				}
			}
		}

		// refresh: a recording added meanwhile appears
		Host.addRecording("", "01099998888", "1", "20240108093000");
		fragment.getView().findViewById(R.id.refresh_button).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(3, list(fragment).getAdapter().getCount());
		assertEquals("01099998888", text(row(fragment, 0), R.id.content3));
	}

	/** A file name without "_<number>": number 000; sync from the help page shows the list. */
	@Test
	public void syncOfAFileWithoutNumber() throws Exception {
		file("memo.wav", "20240107181512");
		CreateFragment fragment = open();
		fragment.getView().findViewById(R.id.sync_button).performClick();
		ok();
		settle(fragment);
		assertEquals("[Unknown, 000, 3, memo.wav, 20240107181512]", Arrays.toString(Host.rows().get(0)));
		assertEquals(View.VISIBLE, list(fragment).getVisibility());
		assertEquals(View.GONE, fragment.mWeb.getVisibility());
	}

	@Test
	public void backShowsTheExitScreen() throws Exception {
		open();
		activity.onBackPressed();
		assertEquals(ShowAdmob.class.getName(), started().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
