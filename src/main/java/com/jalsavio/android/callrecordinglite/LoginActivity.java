/*
 * Keeps the app's main screen behind a locally stored password and creates the SQLite settings and
 * recording-list tables on first run. onCreate makes sure both tables exist and that the settings
 * table has a default row. It then reads the passwordyn flag. Any value other than "Y" forwards
 * straight to MainActivity. Otherwise the stored password is kept in pw_str and compared with the
 * typed text when the login button is pressed, and an empty stored password opens a dialog that
 * saves a new one instead. A UI-thread Handler takes results from two network Runnables: arg1 0
 * after an install check, and arg1 1 when a version check does not match.
 */
package com.jalsavio.android.callrecordinglite;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsavio.android.callrecording3.R;
import com.jalsavio.android.callrecordinglite.Database.MCRMDataBaseHelper;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class LoginActivity extends Activity
{

	Button loginbtn;

	Context context;

	/**
	 * Set in onCreate from Build.MODEL: 0 for the two listed model strings, 1 for any other
	 * device.
	 */
	public static int device_flag = 0;
	SQLiteDatabase db;
	/**
	 * Shared by the check_* methods, each of which reassigns it; onCreate closes whatever the last
	 * call left open.
	 */
	Cursor cursor;
	private ProgressDialog mProgressDialog;

	MCRMDataBaseHelper mHelper;

	/**
	 * pw_str holds the stored password and is updated after a new one is saved. certify_str holds
	 * the passwordyn column, or the install-check reply once certify has run. first_check goes to
	 * MainActivity as the extra "new".
	 */
	String input_password, input_password1, input_password2, pw_str, certify_str, first_check;

	private String sdPath;

	/**
	 * Download target for DownloadFileAsync and the file handed to the package installer
	 * afterwards.
	 */
	private File f;

	private File d;

	EditText inputpw;

	Thread thread;

	ProgressBar progressbar;

	Handler handler;

	ProgressDialog pd;

	ContentValues row;

	/**
	 * Local version token compared with the server reply in version_chk; equal strings skip the
	 * update prompt.
	 */
	String version_chk1 = "1";

	/**
	 * Stays "" if the version request fails, which differs from "1" and so leads to the update
	 * prompt.
	 */
	String version_chk2 = "";

	String password = "";

	String check_db1 = "";

	String check_db2 = "";

	private final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 100;

	private static final String DB_TABLE1 = "record_setting_lite";

	private static final String DB_TABLE2 = "record_list_lite";

	/**
	 * Dialog ids passed to showDialog and resolved by the switch in onCreateDialog.
	 */
	private static final int DIALOG_FIRST_MESSAGE = 1;

	private static final int DIALOG_LOGIN_ERROR_MESSAGE = 2;

	private static final int DIALOG_PW_ERROR_MESSAGE = 3;

	private static final int DIALOG_WR_DB_COM_MESSAGE = 4;

	private static final int DIALOG_PW_BLANK_ERROR_MESSAGE = 5;

	private static final int DIALOG_CERTIFY_ERROR_MESSAGE = 6;

	private static final int DIALOG_CERTIFY_ING = 7;

	private static final int DIALOG_DOWNLOAD_PROGRESS = 8;

	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginactivity);

		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Removes any notification posted under AlarmReceiver.NAPNOTI once the login screen opens.
		nm.cancel(AlarmReceiver.NAPNOTI);

		context = getBaseContext();

		// Relaxes StrictMode so network access on this thread is not flagged.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitNetwork().build());

		// Replaced at the end of onCreate by the Handler that overrides handleMessage.
		handler = new Handler();

		Log.d("check", "\ufffd\u0448\ub9b0-1");

		progressbar = (ProgressBar) findViewById(R.id.showweb_progressbar);
		mHelper = new MCRMDataBaseHelper(this);
		inputpw = (EditText) findViewById(R.id.input_pw);
		loginbtn = (Button) findViewById(R.id.loginbtn);

		TextView version = (TextView) findViewById(R.id.version);
		String strAppVer = "";
		try
		{
			strAppVer = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		// If the package lookup fails, strAppVer stays "" and the label reads just "Ver ".
		version.setText("Ver " + strAppVer);

		Log.d("check", "\ufffd\u0448\ub9b0-4");

		// Alpha 0 makes the button and field backgrounds fully transparent.
		loginbtn.getBackground().setAlpha(0);
		inputpw.getBackground().setAlpha(0);

		db = mHelper.getReadableDatabase();

		Log.d("check", "\ufffd\u0448\ub9b0-5");

		// "0" means no new password has been set during this launch; input_newpw changes it to
		// "1".
		first_check = "0";

		// Both tables must exist before check_pass queries record_setting_lite.
		check_database1();

		check_database2();

		// The default row has passwordyn "N", so a fresh install skips the password screen. An
		// empty table makes check_pass return "", which also skips it.
		if (check_pass().equals("Y"))
		{
			// Re-reads the row, this time keeping the password column as the value to compare
			// against.
			pw_str = check_pass2();
		}
		else
		{
			Intent mainIntent = new Intent(context, MainActivity.class);
			mainIntent.putExtra("new", first_check);
			startActivity(mainIntent);
			LoginActivity.this.finish();
			mHelper.close();
		}

		// The non-short-circuit | evaluates both comparisons; a match on either model gives 0.
		if (Build.MODEL.compareTo("YP-GP1") == 0 | Build.MODEL.compareTo("YP-GI2") == 0)
			device_flag = 0;
		else
			device_flag = 1;

		// Closes the cursor left open by the last check_* call.
		cursor.close();

		loginbtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Appending "" turns the Editable into a String.
				input_password = inputpw.getText() + "";
				Log.d("check", "input_password length:" + input_password.length());
				Log.d("check", "pw_str set:" + (pw_str != null && pw_str.length() > 0));

				// An empty stored password means none was ever set, so the button opens the
				// set-password dialog instead of comparing.
				if (pw_str.compareTo("") == 0)
				{
					input_newpw();
				}
				else if (pw_str.compareTo(input_password) == 0)
				{
					Intent mainIntent = new Intent(context, MainActivity.class);
					mainIntent.putExtra("new", first_check);
					startActivity(mainIntent);
					LoginActivity.this.finish();
					mHelper.close();
				}
				else
				{
					showDialog(DIALOG_LOGIN_ERROR_MESSAGE);
				}
			}
		});

		handler = new Handler()
		{
			// arg1 0 comes from the certify runnable and arg1 1 from version_chk when the versions
			// differ.
			public void handleMessage(Message msg)
			{
				if (msg.arg1 == 0)
				{
					// pd was created by onCreateDialog for DIALOG_CERTIFY_ING and must be
					// dismissed before the next dialog.
					pd.dismiss();
					// A reply of exactly "1" opens the new-password dialog. Any other reply, or a
					// failed request that leaves certify_str at its earlier passwordyn value such
					// as "Y", shows the error dialog, whose OK button ends the activity.
					if (certify_str.compareTo("1") == 0)
						input_newpw();
					else
					{
						showDialog(DIALOG_CERTIFY_ERROR_MESSAGE);
					}
				}
				else if (msg.arg1 == 1)
				{
					// Offers two choices: open the store listing, or continue to the main screen.
					AlertDialog.Builder ab = new AlertDialog.Builder(LoginActivity.this);

					ab.setMessage("\ufffd\ufffd\u6fe1\ufffd\ufffd\ufffd \u8e30\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ub4ec\ufffd\ufffd\ufffd\ufffd.\n\ufffd\ufffd\ufffd\uacd7\ufffd\ub304\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u5bc3\ufffd\ufffd\ub4ec\ufffd\ufffd\u6e90\ufffd?");

					DialogInterface.OnClickListener dlgTel = new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							try
							{
								Uri uri = Uri.parse("market://details?id=com.jalsavio.android.callrecordinglite");

								Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								intent.setData(uri);
								startActivity(intent);
							}
							catch (Exception e)
							{
								Toast.makeText(LoginActivity.this, "\ufffd\ub300\ufffd\ufffd\ufffd\u317d\ufffd\ufffd Play\ufffd\u317d\ufffd\ufffd\ufffd\ub301\ufffd\ufffd\ufffd\ufffd \uf9de\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\uacd7\ufffd\ub304\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u2478\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
							}
						}

						private void startDownload(String string)
						{
							// Runs the download on AsyncTask's background thread; the file is
							// written to f.
							new DownloadFileAsync().execute(string);
						}
					};

					DialogInterface.OnClickListener dlgList = new DialogInterface.OnClickListener()
					{
						// Continuing follows the same path as a successful login.
						public void onClick(DialogInterface dialog, int which)
						{
							Intent mainIntent = new Intent(context, MainActivity.class);
							mainIntent.putExtra("new", first_check);
							startActivity(mainIntent);
							LoginActivity.this.finish();
							mHelper.close();
						}
					};

					ab.setPositiveButton("\ufffd\ufffd\ufffd\uacd7\ufffd\ub304\ufffd\ufffd", dlgTel);
					ab.setNegativeButton("\u75cd\u2465\ufffd\ufffd", dlgList);
					ab.show();
				}
			}
		};

	}

	public void input_newpw()
	{
		// Held in a final local so the click listener can read both fields from the inflated view.
		final LinearLayout linear = (LinearLayout) View.inflate(LoginActivity.this, R.layout.inputpw_dialog, null);
		new AlertDialog.Builder(LoginActivity.this).setTitle("\u936e\ufffd\u8adb\ufffd\u8e30\ufffd\ufffd\uba83\ufffd\ufffd \ufffd\u317c\ufffd\ufffd\ufffd\ufffd\ufffd\uba84\ufffd\ufffd.").setIcon(R.drawable.dialog_icon).setView(linear)
				.setPositiveButton("\ufffd\ufffd \ufffd\ufffd", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				EditText newpw = (EditText) linear.findViewById(R.id.newpw);
				EditText newpwcon = (EditText) linear.findViewById(R.id.newpwcon);

				input_password1 = newpw.getText() + "";
				input_password2 = newpwcon.getText() + "";

				// Set before validation, so even a rejected attempt marks first_check as "1".
				first_check = "1";

				// Both fields must be non-empty. If not, the blank-error dialog opens, and its OK
				// button reopens this dialog.
				if ((input_password1.compareTo("") != 0) && (input_password2.compareTo("") != 0))
				{
					if (input_password1.compareTo(input_password2) == 0)
					{
						// 새 비밀번호를 저장한다
						db = mHelper.getWritableDatabase();
						row = new ContentValues();
						row.put("password", input_password1);
						// A null where-clause updates every row; the table is seeded with a single
						// row.
						db.update(DB_TABLE1, row, null, null);
						// Updated in memory so the next login press compares against the new
						// password without re-reading the table.
						pw_str = input_password1;
					}
					else
					{
						// Mismatched entries show an error, and the user must press the button
						// again to retry.
						showDialog(DIALOG_PW_ERROR_MESSAGE);
					}

				}
				else
				{
					showDialog(DIALOG_PW_BLANK_ERROR_MESSAGE);
				}
			}
		}).setNegativeButton("\u75cd\ufffd \ufffd\ufffd", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				// Cancelling the password setup closes the login screen entirely.
				LoginActivity.this.finish();
			}
		}).show();
	}

	public void input_pw_database()
	{
		Log.d("check", "\uf9e4\ufffd\u73e5\ufffd\ufffd\u317c\ufffd\ufffd\u5a9b\ufffd \ufffd\u317d\ufffd\ufffd");

		// Seeds the default settings row. No password column is written, and passwordyn "N" keeps
		// check_pass from demanding a password.
		db = mHelper.getWritableDatabase();
		row = new ContentValues();
		row.put("device", "1");
		row.put("passwordyn", "N");
		row.put("recordcall", "1");
		row.put("capacity", "200");
		row.put("display", "1");
		row.put("dropbox", "2");
		row.put("channel", "2");
		row.put("volumeup", "1");

		db.insert(DB_TABLE1, null, row);

		Log.d("check", "input_db..");

		// Later calls to getReadableDatabase on mHelper reopen the database after this close.
		mHelper.close();

		File sd = Environment.getExternalStorageDirectory();

		File excelDir = null;
		// mkdirs creates any missing parent folders and simply returns false when the folder
		// already exists.
		excelDir = new File(sd.getAbsolutePath() + "/CallRecording/Excel");
		excelDir.mkdirs();
		File recordDir = null;
		recordDir = new File(sd.getAbsolutePath() + "/CallRecording/RecordCall");
		recordDir.mkdirs();

	}

	/**
	 * Checks sqlite_master for the settings table. If the table exists with zero rows it seeds
	 * defaults; if it is missing it creates the table and then seeds it.
	 */
	public void check_database1()
	{
		String sql = "SELECT count(*) FROM sqlite_master WHERE type = 'table' and name = 'record_setting_lite'";

		SQLiteDatabase db = mHelper.getReadableDatabase();
		cursor = db.rawQuery(sql, null);
		if (cursor.moveToFirst())
		{
			Log.d("check", "\ufffd\u317c\ufffd\ufffd count: " + cursor.getInt(0));

			if (cursor.getInt(0) != 0)
			{
				int table_setting = 0;
				cursor.close();
				cursor = db.rawQuery("SELECT count(*) FROM 'record_setting_lite'", null);
				// count(*) always yields one row, so the loop runs once and table_setting gets the
				// row count.
				while (cursor.moveToNext())
				{
					table_setting = cursor.getInt(0);
				}
				cursor.close();
				if (table_setting == 0)
				{
					input_pw_database();
				}
			}
			else
			{
				// Creating a table needs a writable handle; the readable one from above is
				// replaced.
				db = mHelper.getWritableDatabase();
				db.execSQL("create table " + DB_TABLE1 + "  (device TEXT," + "passwordyn TEXT,"
						+ "password TEXT,recordcall TEXT,capacity TEXT,display TEXT,"
						+ "dropbox TEXT,channel TEXT,volumeup TEXT);");

				input_pw_database();
			}

			db.close();
		}
	}

	/**
	 * Creates the recording-list table only when sqlite_master has no entry for it; an existing
	 * table is left untouched.
	 */
	public void check_database2()
	{
		String sql3 = "SELECT count(*) FROM sqlite_master WHERE type = 'table' and name = 'record_list_lite'";

		SQLiteDatabase db3 = mHelper.getReadableDatabase();
		cursor = db3.rawQuery(sql3, null);

		if (cursor.moveToFirst())
		{
			Log.d("check", "count: " + cursor.getInt(0));

			if (cursor.getInt(0) != 0)
			{
			}
			else
			{
				db3 = mHelper.getWritableDatabase();
				// idx is an auto-incrementing key; all other columns are stored as TEXT.
				db3.execSQL("create table " + DB_TABLE2 + "  (" + "idx" + " INTEGER PRIMARY KEY AUTOINCREMENT," + "name TEXT,phone TEXT," + "gubun TEXT,"
						+ "filename TEXT,date TEXT" + ");");
			}
			cursor.close();
			db3.close();
		}
	}

	/**
	 * Reads every settings row, so the last row wins. Returns passwordyn, or "" when the table is
	 * empty, and also refreshes pw_str as a side effect.
	 */
	public String check_pass()
	{
		SQLiteDatabase db = mHelper.getReadableDatabase();
		cursor = db.rawQuery("SELECT passwordyn, password FROM 'record_setting_lite'", null);
		pw_str = "";
		certify_str = "";
		while (cursor.moveToNext())
		{
			pw_str = cursor.getString(1);
			certify_str = cursor.getString(0);
		}
		cursor.close();
		return certify_str;
	}

	/**
	 * Same query as check_pass but returns the password column. The cursor stays open in the
	 * shared field until onCreate closes it.
	 */
	public String check_pass2()
	{
		SQLiteDatabase db = mHelper.getReadableDatabase();
		cursor = db.rawQuery("SELECT passwordyn, password FROM 'record_setting_lite'", null);
		pw_str = "";
		certify_str = "";
		while (cursor.moveToNext())
		{
			pw_str = cursor.getString(1);
			certify_str = cursor.getString(0);
		}
		return pw_str;
	}

	/** Create dialog **/
	protected Dialog onCreateDialog(int id)
	{
		// Activity's managed-dialog mechanism calls this once per id and reuses the created dialog
		// on later showDialog calls.
		Dialog dialog = null;
		switch (id)
		{
		case DIALOG_LOGIN_ERROR_MESSAGE:
			String str2 = "Check Password.";
			AlertDialog login_dlg = new AlertDialog.Builder(LoginActivity.this).setIcon(R.drawable.dialog_icon).setTitle("Notice").setMessage(str2)
					.setPositiveButton("O K", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
						}
					}).create();
			dialog = login_dlg;
			break;

		case DIALOG_CERTIFY_ERROR_MESSAGE:
			String str6 = "\ufffd\uba84\ufffd\ufffd\ufffd\uf9de\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\u044a\ufffd\u2479\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd.\n\ufffd\ub300\ufffd\ubc40\ufffd\ufffd\ufffd\ufffd\u5bc3\ufffd \u81fe\uba84\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u6e72\ufffd \u8adb\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd.";
			AlertDialog certify_dlg = new AlertDialog.Builder(LoginActivity.this).setIcon(R.drawable.dialog_icon).setTitle("\ufffd\ufffd\u7531\ufffd").setMessage(str6)
					.setPositiveButton("\ufffd\ufffd \ufffd\ufffd", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							// The certification error ends the login screen when acknowledged.
							LoginActivity.this.finish();
						}
					}).create();
			dialog = certify_dlg;
			break;

		case DIALOG_PW_ERROR_MESSAGE:
			String str3 = "\ufffd\ufffd\u5a9b\ufffd\ufffd\ufffd \u936e\ufffd\u8adb\ufffd\u8e30\ufffd\ufffd\uba78\ufffd \ufffd\uc1f1\ufffd\ufffd\ufffd\uf9de\ufffd \ufffd\ufffd\ufffd\ub4ec\ufffd\ufffd\ufffd\ufffd.";
			AlertDialog pw_error_dlg = new AlertDialog.Builder(LoginActivity.this).setIcon(R.drawable.dialog_icon).setTitle("\ufffd\ufffd\u7531\ufffd").setMessage(str3)
					.setPositiveButton("\ufffd\ufffd \ufffd\ufffd", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
						}
					}).create();
			dialog = pw_error_dlg;
			break;

		case DIALOG_PW_BLANK_ERROR_MESSAGE:
			String str5 = "Check Password.";
			AlertDialog pw_blank_error_dlg = new AlertDialog.Builder(LoginActivity.this).setIcon(R.drawable.dialog_icon).setTitle("Notice").setMessage(str5)
					.setPositiveButton("O K", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							// Acknowledging the blank-password error reopens the new-password
							// dialog.
							input_newpw();
						}
					}).create();
			dialog = pw_blank_error_dlg;
			break;

		case DIALOG_CERTIFY_ING:
			// Stored in pd so handleMessage can dismiss it when the install check finishes; it
			// cannot be cancelled by the user.
			pd = new ProgressDialog(this);
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setMessage("\ufffd\u044a\ufffd\u2479\ufffd\ufffd \ufffd\uba84\ufffd \u4ee5\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd.\n\ufffd\ufffd\ufffd\ufffd\uf9cd\ufffd \u6e72\uacd5\ufffd\u317b\ufffd\ufffd \u4e8c\uc1f1\ufffd\uba84\ufffd\ufffd.");
			pd.setCancelable(false);
			pd.show();
			dialog = pd;
			break;
		case DIALOG_DOWNLOAD_PROGRESS:
			// Stored in mProgressDialog so onProgressUpdate can set its percentage.
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("Downloading file..");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			dialog = mProgressDialog;
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * Waits 200 ms, then posts the device's phone number to the install-check endpoint and stores
	 * the reply body in certify_str. It always ends by sending arg1 0 to the handler, even when
	 * the request throws.
	 */
	private Runnable certify = new Runnable()
	{
		public void run()
		{
			try
			{
				Thread.sleep(200);
			}
			catch (InterruptedException e1)
			{
				e1.printStackTrace();
			}

			try
			{
				URL url = new URL("http://203.0.113.10/app/install_check.php");
				HttpURLConnection http = (HttpURLConnection) url.openConnection();
				http.setDefaultUseCaches(false);
				http.setDoInput(true);
				http.setDoOutput(true);
				http.setRequestMethod("POST");
				http.setRequestProperty("content-type", "application/x-www-form-urlencoded");

				StringBuffer buffer = new StringBuffer();

				TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				String telno = mgr.getLine1Number();
				// Drops the first three characters and prefixes "0", e.g. "+441234567" becomes
				// "1234567" and then "01234567".
				telno = telno.substring(3);
				telno = "0" + telno;

				// Builds the form body telno=<number>; the value is appended without URL encoding.
				buffer.append("telno").append("=").append(telno);

				OutputStreamWriter outStream = new OutputStreamWriter(http.getOutputStream(), "UTF-8");
				PrintWriter writer = new PrintWriter(outStream);
				writer.write(buffer.toString());
				writer.flush();

				BufferedReader reader = new BufferedReader(new InputStreamReader(http.getInputStream(), "UTF-8"));
				StringBuilder builder = new StringBuilder();
				String str;

				// readLine strips line breaks, so a multi-line reply is joined into one string.
				while ((str = reader.readLine()) != null)
				{
					builder.append(str);
				}

				certify_str = builder.toString();
			}
			catch (MalformedURLException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}

			// Sent after the catch blocks, so the handler runs whether or not the request
			// succeeded.
			Message msg = new Message();
			msg.arg1 = 0;
			handler.sendMessage(msg);
		}
	};

	/**
	 * Posts "version=check", reads the reply into version_chk2, and compares it with version_chk1.
	 * A match starts MainActivity directly; any other result, including a failed request, asks the
	 * handler to show the update prompt.
	 */
	private Runnable version_chk = new Runnable()
	{
		public void run()
		{
			try
			{
				URL url = new URL("http://203.0.113.10/app/version_check.php");
				HttpURLConnection http = (HttpURLConnection) url.openConnection();
				http.setDefaultUseCaches(false);
				http.setDoInput(true);
				http.setDoOutput(true);
				http.setRequestMethod("POST");
				http.setRequestProperty("content-type", "application/x-www-form-urlencoded");

				StringBuffer buffer = new StringBuffer();
				buffer.append("version").append("=").append("check");

				OutputStreamWriter outStream = new OutputStreamWriter(http.getOutputStream(), "UTF-8");
				PrintWriter writer = new PrintWriter(outStream);
				writer.write(buffer.toString());
				writer.flush();

				BufferedReader reader = new BufferedReader(new InputStreamReader(http.getInputStream(), "UTF-8"));
				StringBuilder builder = new StringBuilder();
				String str;

				while ((str = reader.readLine()) != null)
				{
					builder.append(str);
				}

				version_chk2 = builder.toString();
			}
			catch (MalformedURLException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}

			// Same version: go straight to the main screen, otherwise offer the update
			if (version_chk1.compareTo(version_chk2) == 0)
			{
				Intent mainIntent = new Intent(context, MainActivity.class);
				mainIntent.putExtra("new", first_check);
				startActivity(mainIntent);
				LoginActivity.this.finish();
				mHelper.close();
			}
			else
			{
				// arg1 1 makes handleMessage build the update dialog on the handler's thread.
				Message msg = new Message();
				msg.arg1 = 1;
				handler.sendMessage(msg);
				Log.d("scrm", "\u8e30\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u0449\ufffd\ufffd \ufffd\uba83\ufffd\u317b\ufffd\ufffd");
			}
		}
	};

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
		// Back asks for confirmation instead of leaving immediately; returning true consumes the
		// key. Other keys get the default handling.
		case KeyEvent.KEYCODE_BACK:
			new AlertDialog.Builder(this).setTitle("\u91ab\ufffd\u7337\ufffd\ufffd\ufffd\ufffd\ufffd").setMessage("\ufffd\ub304\ufffd\ufffd\ufffd\ufffd \u91ab\ufffd\u7337\ufffd\ufffd\ufffd\ufffd\ufffd\u5bc3\ufffd\ufffd\ub4ec\ufffd\ufffd\u6e90\ufffd?")
					.setPositiveButton("\ufffd\ufffd", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					// Ends this activity and brings up the home screen.
					finish();

					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);

				}
			}).setNegativeButton("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", null).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class ExceptionHandler implements Thread.UncaughtExceptionHandler
	{
		/**
		 * Shows the certification error dialog and logs the failure. RuntimeException and Error
		 * are rethrown; any other Throwable stops here after logging.
		 */
		public void uncaughtException(Thread thread, Throwable ex)
		{
			showDialog(DIALOG_CERTIFY_ERROR_MESSAGE);
			Log.e("phonebook", "uncaught_exception_handler: uncaught exception in thread " + thread.getName(), ex);
			if (ex instanceof RuntimeException)
			{
				throw (RuntimeException) ex;
			}
			else if (ex instanceof Error)
			{
				throw (Error) ex;
			}
		}
	}

	/**
	 * Downloads the URL into f while updating a horizontal progress dialog, then opens f with the
	 * package installer.
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String>
	{

		@Override
		protected void onPreExecute()
		{
			// Shows the progress dialog on the UI thread before the background work starts.
			showDialog(DIALOG_DOWNLOAD_PROGRESS);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... aurl)
		{
			int count;
			try
			{

				URL url = new URL(aurl[0]);
				URLConnection conexion = url.openConnection();
				conexion.connect();

				// getContentLength returns -1 when the server sends no length.
				int lenghtOfFile = conexion.getContentLength();

				// Skips the download when the local file already has the server's length; a
				// missing file reports length 0.
				if (f.length() != lenghtOfFile)
				{

					if (f.exists())
						f.delete();

					InputStream input = new BufferedInputStream(url.openStream());
					OutputStream output = new FileOutputStream(f);

					byte data[] = new byte[1024];
					long total = 0;

					while ((count = input.read(data)) != -1)
					{
						total += count;
						// Progress is a percentage string, e.g. after 1024 of 2048 bytes it
						// publishes "50".
						publishProgress("" + (int) ((total * 100) / lenghtOfFile));
						output.write(data, 0, count);
					}

					output.flush();
					output.close();
					input.close();
				}
			}
			catch (Exception e)
			{
			}
			return null;

		}

		protected void onProgressUpdate(String... progress)
		{
			// Converts the published percentage string back to an int for the dialog.
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String result)
		{
			dismissDialog(DIALOG_DOWNLOAD_PROGRESS);

			Intent intent = new Intent(Intent.ACTION_VIEW);

			// The APK MIME type sends f to the system package installer.
			intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
			startActivity(intent);
			super.onPostExecute(result);
		}
	}

}
