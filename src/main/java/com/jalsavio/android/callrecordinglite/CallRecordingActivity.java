/*
 * Shows the list of recorded calls kept in the local table record_list_lite, whose audio files
 * live in one folder on external storage, and edits recorder settings stored in
 * record_setting_lite. onCreate builds a two-pane horizontal scroller (side menu plus main pane),
 * wires the search, trash, sync and record toggle buttons, then starts a background thread that
 * runs gethomeInfo and posts the loaded rows back to the UI thread through handler. When the query
 * finds no rows, a short-lived MyThread sends one message to myHandler, which swaps the list for a
 * bundled help page. Listeners and dialogs share the mutable fields db, mHelper, row and
 * search_gubun plus the static C.SEARCH_STR and C.FAVORITES, and each reassigns them as it runs.
 */
package com.jalsavio.android.callrecordinglite;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.CallLog;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalsavio.android.callrecording3.R;
import com.jalsavio.android.callrecordinglite.Database.MCRMDataBaseHelper;

import grimbo.android.demo.slidingmenu.MyHorizontalScrollView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import side.menu.scroll.ScrollerLinearLayout;

/**
 * All screen state lives in instance fields, several declared after the methods that use them, and
 * the inner adapter and listener classes read and write them directly, so changing one field's
 * meaning affects every listener that touches it.
 */
@SuppressLint("NewApi")
public class CallRecordingActivity extends Activity {

   /**
    * Set once in onCreate; the row dialog's share button asks kakaoLink whether the messaging app
    * can receive the send intent before handing the file over.
    */
   public static int kakao_name;
   public static KakaoLink kakaoLink;
   /**
    * Static copy of the base context taken in onCreate; dialogs use it for toasts, gethomeInfo for
    * its content resolver and myHandler for its toast, so it must be set before any of those run.
    */
   public static Context context;
   /**
    * app_version holds the installed versionName and new_version the first line read from the
    * version file by getVer; new_version stays null whenever that read returns early, which makes
    * onCreate skip the update prompt.
    */
   String app_version;
   String new_version;
   /**
    * Fetched in onCreate; toggleSearch looks up its own local manager instead of using this field.
    */
   private InputMethodManager imm;

   public static String strAppId;
   public static String strAppVer;

   static List<String> flashModes;
   private static boolean flashLightOn = true;

   /** Called when the activity is first created. */
   @Override
   @TargetApi(Build.VERSION_CODES.GINGERBREAD)
   @SuppressLint({ "ResourceAsColor", "NewApi" })
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      LayoutInflater inflater = LayoutInflater.from(this);

      // create the main content view
      setContentView(inflater.inflate(R.layout.horz_scroll_with_image_menu, null));

      // menu is the side panel in the outer layout and scrollView the horizontal scroller that
      // slides the main pane across it; both are passed to every slide listener.
      menu = this.findViewById(R.id.menu);
      scrollView = (MyHorizontalScrollView) findViewById(R.id.myScrollView);

      Log.d("check", "onCreate!");

      context = this.getBaseContext();
      // Permits network calls on the calling thread so the synchronous HTTP read in getVer below
      // does not hit the StrictMode network check; onCreate waits for that read to finish or fail
      // before it continues.
      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork()
            .build();
      StrictMode.setThreadPolicy(policy);

      /*
       * 인터넷이 되는 곳에서 현재의 앱 버전을 읽는다
       */
    
      /* Lite 버전 */
      getVer();
      /* Lite 버전 */

      kakao_name = 128;
      kakaoLink = KakaoLink.getLink(getApplicationContext()); 

      imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

      // Replaces the in-memory favorites with the stored list only when one was saved, so a first
      // run keeps whatever C.FAVORITES starts with.
      if (Utils.readList(this, "favorite") != null) {
         C.FAVORITES = Utils.readList(this, "favorite");
      }

      Log.v("check", "~~~C.FAVORITES   size :: " + C.FAVORITES.size());
      Log.v("check", "~~~C.FAVORITES   :: " + C.FAVORITES);
      Log.d("check", "여기-1");

      // The main pane is inflated separately and handed to scrollView.initViews as its second
      // child; its widgets are looked up through app.
      app = inflater.inflate(R.layout.main3, null);

      ViewGroup tabBar = (ViewGroup) app.findViewById(R.id.linearLayout);

      // setting button (slider scroll button 동작)
      btnSlide = (Button) tabBar.findViewById(R.id.settingBtn);
      // Toggles the side menu open or closed on each tap by flipping the shared static menuOut
      // flag.
      btnSlide.setOnClickListener(new ClickListenerForScrolling(scrollView, menu));

      // -- Web View initialize.
      mWeb = (WebView) app.findViewById(R.id.web);

      // Set up the tab view
      View transparent = new TextView(this);
      // See-through placeholder for the first slot of the scroller; scrolling to x 0 brings it
      // into view in place of the main pane.
      transparent.setBackgroundColor(android.R.color.transparent);

      // initialize the scroll view
      View[] children = new View[] { transparent, app };
      // Index 1 starts the scroller on app, leaving the spacer at index 0 off-screen;
      // SizeCallbackForMenu narrows slot 0 to the width minus the slide button width minus 30, so
      // a 720-pixel screen and a 60-pixel button give a 630-pixel spacer and the left 90 pixels of
      // the main pane stay visible while the menu is open.
      int scrollToViewIdx = 1;

      scrollView.initViews(children, scrollToViewIdx, new SizeCallbackForMenu(btnSlide));

      // The adapter keeps a reference to arItem itself, so gethomeInfo refreshes the list by
      // clearing and refilling arItem on the UI thread and then notifying the adapter.
      MyPhoneCallAdapter_2 = new MyPhoneCallAdapter(this,
            R.layout.phonecalllistcontents, arItem);

      MyCallList = (ListView) app.findViewById(R.id.calllist);
      MyCallList.setAdapter(MyPhoneCallAdapter_2);
      MyCallList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
      MyCallList.setTextFilterEnabled(true);
      MyCallList.setDivider(null);

      mSearchBar = (LinearLayout) findViewById(R.id.search_bar);
      mSearchText = (CustomAutoCompleteTextView) findViewById(R.id.search_text);
      Log.d("check", "여기-3");
      // Maps the "favorite" value of each map in C.FAVORITES into text1 of the suggestion row, so
      // C.FAVORITES must hold maps with that key, as addFavoriteList builds them.
      adapter2 = new SimpleAdapter(getBaseContext(), C.FAVORITES,
            R.layout.simple_list_item_2, from, to);
      mSearchText.setAdapter(adapter2);

      // AutoCompleteTextView treats a threshold of 0 or less as 1, so suggestions appear from the
      // first typed character.
      mSearchText.setThreshold(0); // 키워드가 몇글자 이상이면 자동 완성 작동할지 결정.

      Log.d("check", "여기-4");

      progressbar = (ProgressBar) app.findViewById(R.id.showweb_progressbar);

      // Accepts DONE, SEARCH or an Enter key event, but only the SEARCH action runs a search; the
      // other cases fall through, and returning false leaves the keyboard's default handling in
      // place.
      mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
         public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if ((actionId == EditorInfo.IME_ACTION_DONE)
                  || (actionId == EditorInfo.IME_ACTION_SEARCH)
                  || (actionId == EditorInfo.IME_ACTION_DONE)
                  || (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
               Log.d("check", "여기-4-1");

               if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                  Log.d("check",
                        "여기-4-2-search_str: " + mSearchText.getText().toString());

                  // gethomeInfo reads C.SEARCH_STR for its LIKE pattern, so it is set before the
                  // loader thread starts; search_gubun is switched to "Y" for the same reason.
                  C.SEARCH_STR = mSearchText.getText().toString();
                  // Appends the text as a new favorite on every search, so repeating a search
                  // stores it again and the saved list keeps growing.
                  addFavoriteList();

                  // true hides the soft keyboard from the search field.
                  toggleSearch(true);

                  // Stays "Y" until menu item 1 sets it back to "N", so the refreshes run by the
                  // trash, sync, delete and onStop paths keep the current filter.
                  search_gubun = "Y";

                  MyCallList.setVisibility(View.VISIBLE);
                  mWeb.setVisibility(View.GONE);
                  blank.setVisibility(View.GONE);
                  menu_trash.setVisibility(View.VISIBLE);

                  // A new loader thread is created for each search and stored in thread, replacing
                  // any earlier one without waiting for it.
                  thread = new Thread(null, getHomeInformation, "getHomeInformation");

                  // ExceptionHandler logs the failure with the thread name before passing runtime
                  // exceptions and errors on.
                  thread.setUncaughtExceptionHandler(new ExceptionHandler());
                  thread.start();

               }
            }

            return false;
         }
      });

      mSearchButton = (Button) findViewById(R.id.search_button);

      // DST_IN keeps the background's own pixels and scales them by the filter colour's alpha.
      mSearchButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.DST_IN);
      // Runs the same steps as the keyboard search action: store the text, record it as a
      // favorite, hide the keyboard, switch to filtered mode, show the list and start a loader
      // thread.
      mSearchButton.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            Log.d("check",
                  "여기-4-2-search_str: " + mSearchText.getText().toString());

            C.SEARCH_STR = mSearchText.getText().toString();
            addFavoriteList();

            toggleSearch(true);

            search_gubun = "Y";

            MyCallList.setVisibility(View.VISIBLE);
            mWeb.setVisibility(View.GONE);
            blank.setVisibility(View.GONE);
            menu_trash.setVisibility(View.VISIBLE);

            thread = new Thread(null, getHomeInformation, "getHomeInformation");

            thread.setUncaughtExceptionHandler(new ExceptionHandler());
            thread.start();
         }
      });

      recButton_on = (Button) findViewById(R.id.setting_btn1);
      recButton_off = (Button) findViewById(R.id.setting_btn2);

      // mHelper is shared with every listener below, and the sync handler later replaces it with a
      // new instance.
      mHelper = new MCRMDataBaseHelper(this);

      db = mHelper.getReadableDatabase();

      String recordcall = "";

      Cursor cursor;

      // Reads the recordcall flag; the loop keeps the value of the last row, and an empty table
      // leaves recordcall as "", which shows the off button.
      cursor = db.rawQuery("SELECT recordcall FROM record_setting_lite", null);

      while (cursor.moveToNext()) {
         recordcall = cursor.getString(0);
         Log.d("check", "recordcall:" + recordcall);
      }

      db.close();
      cursor.close();

      // "1" means recording is on; the visible button reflects the current state, and tapping it
      // switches to the other.
      if (recordcall.equals("1")) {
         recButton_on.setVisibility(View.VISIBLE);
         recButton_off.setVisibility(View.GONE);
      } else {
         recButton_on.setVisibility(View.GONE);
         recButton_off.setVisibility(View.VISIBLE);
      }

      // Writes "2" to recordcall on every row of record_setting_lite, since no where clause is
      // given, and swaps which of the two buttons is visible.
      recButton_on.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            db = mHelper.getWritableDatabase();
            row = new ContentValues();
            row.put("recordcall", "2");

            db.update("record_setting_lite", row, null, null);

            recButton_on.setVisibility(View.GONE);
            recButton_off.setVisibility(View.VISIBLE);

            Toast.makeText(CallRecordingActivity.this,
                  "통화녹음이 꺼졌습니다",
                  Toast.LENGTH_SHORT).show();
         }

      });

      // The reverse of the on button: writes "1" to every settings row and shows the on button
      // again.
      recButton_off.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            db = mHelper.getWritableDatabase();
            row = new ContentValues();
            row.put("recordcall", "1");
            db.update("record_setting_lite", row, null, null);

            recButton_off.setVisibility(View.GONE);
            recButton_on.setVisibility(View.VISIBLE);

            Toast.makeText(CallRecordingActivity.this,
                  "통화녹음이 켜졌습니다",
                  Toast.LENGTH_SHORT).show();

         }

      });

      // ------------------슬라이드 메뉴 --시작-----------------------------//
      menu_1 = (Button) findViewById(R.id.menu1);
      // Each menu button gets its own ClickListenerForScrolling2 whose number, 1 to 9, selects
      // which branch of its onClick runs.
      menu_1.setOnClickListener(new ClickListenerForScrolling2(scrollView, menu, 1));
      menu_2 = (Button) findViewById(R.id.menu2);
      menu_2.setOnClickListener(new ClickListenerForScrolling2(scrollView, menu, 2));
      menu_3 = (Button) findViewById(R.id.menu3);
      menu_3.setOnClickListener(new ClickListenerForScrolling2(scrollView, menu, 3));
      menu_4 = (Button) findViewById(R.id.menu4);
      menu_4.setOnClickListener(new ClickListenerForScrolling2(scrollView, menu, 4));
      menu_5 = (Button) findViewById(R.id.menu5);
      menu_5.setOnClickListener(new ClickListenerForScrolling2(scrollView, menu, 5));
      menu_6 = (Button) findViewById(R.id.menu6);
      menu_6.setOnClickListener(new ClickListenerForScrolling2(scrollView, menu, 6));
      menu_7 = (Button) findViewById(R.id.menu7);
      menu_7.setOnClickListener(new ClickListenerForScrolling2(scrollView, menu, 7));

      menu_8 = (Button) findViewById(R.id.menu8);
      menu_8.setOnClickListener(new ClickListenerForScrolling2(scrollView, menu, 8));

      menu_9 = (Button) findViewById(R.id.menu9);
      menu_9.setOnClickListener(new ClickListenerForScrolling2(scrollView, menu, 9));
      // ------------------ 슬라이드 메뉴 --끝 -----------------------------//

      // ------------------ 휴지통 눌렀을 때 --시작------------------
      blank = (ImageView) findViewById(R.id.blank);

      menu_trash = (Button) findViewById(R.id.trash_button);
      // Asks for confirmation before wiping every row of record_list_lite and every file in the
      // recordings folder.
      menu_trash.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            AlertDialog.Builder ab = new AlertDialog.Builder(
                  CallRecordingActivity.this);
            ab.setMessage(" 모든자료를 삭제하시겠습니까? \n [Delete All]");

            // Add the button
            DialogInterface.OnClickListener dlgTel = new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {

                  // db 삭제
                  db = mHelper.getWritableDatabase();

                  String delSql = "DELETE FROM record_list_lite ";

                  db.execSQL(delSql);
                  Log.d("check", "db몽땅삭제..");

                  // 휴대폰 파일 삭제
                  String mPath = "/sdcard/CallRecording/RecordCall/";

                  // SD card 접근
                  File dir = new File(mPath);

                  // list returns null when the folder is missing or unreadable, which the check
                  // below treats as nothing to delete; every entry is removed, whether or not it
                  // had a row in the table.
                  String[] children = dir.list();

                  if (children != null) {
                     for (int i = 0; i < children.length; i++) {
                        String filename = children[i];
                        File f = new File(mPath + filename);
                        if (f.exists()) {
                           f.delete();
                        }
                     }
                  }

                  Toast.makeText(context, " 모든 화일이 삭제되었습니다 ",
                        Toast.LENGTH_SHORT).show();

                  // Reloads on the UI thread; with the table now empty, gethomeInfo starts
                  // MyThread, which a second later replaces the list with the help page.
                  gethomeInfo();
                  handler.post(doUpdateGUI);
               }
            };

            // Add the 2nd button
            DialogInterface.OnClickListener dlgList = new DialogInterface.OnClickListener() {
               // Empty handler; the builder dismisses the dialog on its own.
               public void onClick(DialogInterface dialog, int which) {
               }
            };

            ab.setPositiveButton("모두삭제(Delete)", dlgTel);
            ab.setNegativeButton("취소(Cancel)", dlgList);
            ab.show();

         }
      });
      // ------------------ 휴지통 눌렀을 때----끝 ----------------------------//

      menu_sync = (Button) findViewById(R.id.sync_button);
      // Confirms, then scans the recordings folder and inserts a row for each file the table does
      // not yet list, taking the phone number from the file name and the contact name from the
      // phone book.
      menu_sync.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            AlertDialog.Builder ab = new AlertDialog.Builder(
                  CallRecordingActivity.this);
            ab.setMessage(" 폰에 저장된 녹음화일과 동기화 하시겠습니까? \n [Phone File Sync]");

            // Add the button
            DialogInterface.OnClickListener dlgTel = new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {

                  // Shown before the scan and hidden after it; the whole scan runs inside this
                  // click callback.
                  progressbar.setVisibility(View.VISIBLE);

                  String mPath = "/sdcard/CallRecording/RecordCall/";

                  // SD card 접근
                  File dir = new File(mPath);

                  // db2 answers the per-file existence checks while the shared db field is used
                  // for the inserts.
                  SQLiteDatabase db2 = mHelper.getReadableDatabase();

                  String[] children = dir.list();

                  if (children != null) {
                     for (int i = 0; i < children.length; i++) {
                        String filename = children[i];
                        File f = new File(mPath + filename);
                        String f_name = f.getName();

                        // Bound parameter, so any file name is matched literally.
                        String sql = "SELECT count(*) FROM record_list_lite WHERE filename = ?";
                        Cursor cursor = db2.rawQuery(sql, new String[] { f_name });

                        if (cursor.moveToFirst()) {
                           Log.d("check",
                                 "file_존재체크: " + cursor.getInt(0));

                           // 1. DB에 없는 파일이면 DB에 저장
                           if (cursor.getInt(0) == 0) {
                              if (f.exists()) { // 2. 이 파일이 실존하면
                                 Log.d("check", "f_name:" + f_name);

                                 // 만일 wav파일이면 .wav 떼어내라
                                 String imsi_title = f_name.replace(
                                       ".wav", "");

                                 imsi_title = imsi_title.replace(".mp3",
                                       "");

                                 Log.d("check", "imsi_title:"
                                       + imsi_title);

                                 // 1-2 이 길이가 20 미만이면 000을 붙여주자

                                 if (imsi_title.length() < 20) {
                                    imsi_title = imsi_title + "000";
                                 }

                                 // The file name must contain an underscore, because the part
                                 // after the first one, phone_no[1], is taken as the phone number
                                 // to match and store.
                                 String[] phone_no = imsi_title
                                       .split("_");
                                 Log.d("check", "여기오냐?");
                                 // Stays "Unknown" unless some contact number equals the file's
                                 // number exactly.
                                 String displayName = "Unknown";

                                 Vector<String> phone_name = new Vector<String>();
                                 Vector<String> phone_num = new Vector<String>();

                                 // 전화번호부 조회시 필요한 프로젝션
                                 String arrProjection[] = {
                                       Contacts._ID,
                                       Contacts.DISPLAY_NAME };

                                 // 전화번호 조회시 필요한 프로젝션
                                 String arrPhoneProjection[] = { Phone.NUMBER };

                                 // 우선 전화번호부 조회로 루프.
                                 Cursor clsCursor = getContentResolver()
                                       .query(Contacts.CONTENT_URI,
                                             arrProjection,
                                             Contacts.HAS_PHONE_NUMBER
                                                   + "=1", null,
                                             null);

                                 // Walks every contact that has a phone number and, for each,
                                 // queries its numbers, so each imported file costs one provider
                                 // query per contact.
                                 while (clsCursor.moveToNext()) {
                                    // 조회된 전화번호부의 ID를 가져옴.
                                    String strContactId = clsCursor
                                          .getString(0);

                                    // 확보된 ID를 이용하여 다시 전화번호 조회
                                    Cursor clsPhoneCursor = getContentResolver()
                                          .query(Phone.CONTENT_URI,
                                                arrPhoneProjection,
                                                Phone.CONTACT_ID
                                                      + " = "
                                                      + strContactId,
                                                null, null);

                                    // 전화번호는 여러개 일 수 있으므로 루프를 돌림
                                    while (clsPhoneCursor.moveToNext()) {
                                       // Dashes are stripped before comparing, so a stored
                                       // "123-4567-8901" matches "12345678901" from the file name;
                                       // spaces and other characters are not removed.
                                       String phonenumber = clsPhoneCursor
                                             .getString(0)
                                             .replaceAll("-", "");

                                       if (phonenumber
                                             .equals(phone_no[1])) {
                                          // break leaves only the inner number loop; the outer
                                          // loop keeps going, so when several contacts share the
                                          // number the last one visited supplies the name.
                                          displayName = clsCursor
                                                .getString(1);
                                          break;
                                       }
                                    }

                                    Log.d("check", "displayName:"
                                          + displayName);

                                    clsPhoneCursor.close();

                                 }

                                 clsCursor.close();

                                 // Replaces the shared mHelper with a new helper built on the
                                 // static context and closes it after the insert; later calls open
                                 // their databases through this new instance.
                                 mHelper = new MCRMDataBaseHelper(context);
                                 Log.d("check", "흠..1");
                                 db = mHelper.getWritableDatabase();
                                 Log.d("check", "흠..2");
                                 row = new ContentValues();
                                 Log.d("check", "흠..3 phone_no[1]: "
                                       + phone_no[1]);
                                 // gubun "3" marks synced rows; gethomeInfo parses it into pType
                                 // 3, which getView draws with the tab1_cell_miss background
                                 // because only types 1 and 2 have their own.
                                 row.put("name", displayName); // 이름
                                 row.put("phone", phone_no[1]); // 번호
                                 row.put("gubun", "3"); // 구분
                                 row.put("filename", f_name); // 파일명

                                 // The whole stripped and padded title is stored as the date;
                                 // gethomeInfo later formats its first 12 characters.
                                 row.put("date", imsi_title); // 일시
                                 db.insert("record_list_lite", null, row);
                                 mHelper.close();

                              }
                           }
                        }
                        // Closed after each file whether or not a row was inserted.
                        cursor.close();
                     }
                  }

                  progressbar.setVisibility(View.GONE);

                  Toast.makeText(context,
                        " 모든 화일이 동기화되었습니다 ",
                        Toast.LENGTH_SHORT).show();

                  // Reloads with the current filter, then shows the list pane in case the help
                  // page was visible.
                  gethomeInfo();
                  handler.post(doUpdateGUI);

                  mWeb.setVisibility(View.GONE);
                  MyCallList.setVisibility(View.VISIBLE);
                  menu_trash.setVisibility(View.VISIBLE);
               }
            };

            // Add the 2nd button
            DialogInterface.OnClickListener dlgList = new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
               }
            };

            ab.setPositiveButton("동기화(Sync)", dlgTel);
            ab.setNegativeButton("취소(Cancel)", dlgList);
            ab.show();

         }
      });

      // Created on the UI thread before the first loader starts, because getHomeInformation and
      // gethomeInfo post to it; the listeners above only reach it once tapped.
      handler = new Handler();

      Log.d("check", "여기-4");

      // 1. Thread 에게 입력 준비를 시키자
      thread = new Thread(null, getHomeInformation, "getHomeInformation");

      thread.setUncaughtExceptionHandler(new ExceptionHandler());
      // First load of the list; gethomeInfo runs on this thread and hands its rows back through
      // handler.
      thread.start();

      Log.d("check", "여기-5");

      // Loads the banner ad into the AdView declared in the layout.
      getGoogleBanner2();
      
      // Any string difference counts as an update, including a server version lower than the
      // installed one; a null new_version, left by a failed read, skips the prompt.
      if (new_version != null && !app_version.equals(new_version)) {

         AlertDialog.Builder ab = new AlertDialog.Builder(
               CallRecordingActivity.this);
         ab.setMessage("새로운 버전이 있습니다.\n업데이트 하시겠습니까?");

         // Add the button
         DialogInterface.OnClickListener dlgTel = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
               // Opens the app's store page through a market: URI; if no activity can take the
               // intent, the catch shows a toast telling the user to update from the store
               // directly.
               try {
                  // Lite 버전일 때
                  Uri uri = Uri
                        .parse("market://details?id=com.jalsavio.android.callrecordinglite");

                  Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                  intent.setData(uri);
                  startActivity(intent);
               } catch (Exception e) {
                  String error = "이동실패 Play스토어에서 직접 업데이트 하셔야 합니다";
                  Toast.makeText(CallRecordingActivity.this, error, Toast.LENGTH_SHORT)
                        .show();
               }
            }
         };

         // Add the 2nd button
         DialogInterface.OnClickListener dlgList = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
         };

         ab.setPositiveButton("업데이트", dlgTel);
         ab.setNegativeButton("취소", dlgList);
         ab.show();
      }
      
   } // end of OnCreate

   /* - - - - - - - - - - - - - - - Favorites - - - - - - - - - - - - - - - */

   private List<String> list;

   private LinearLayout rootLayout;
   // Map 에서 key 로 값 추출
   private String[] from = new String[] { "favorite" };
   /**
    * Pairs with from: the "favorite" value of each map goes into text1 of the suggestion row.
    */
   private int[] to = new int[] { android.R.id.text1 };

   private CustomAutoCompleteTextView mSearchText;
   private LinearLayout mSearchBar;
   private Button mSearchButton;

   private ListView listView;
   private SimpleAdapter adapter2;

   /**
    * Remembers the last argument given to toggleSearch.
    */
   private boolean isToggle = false;
   /**
    * "Y" makes gethomeInfo filter by C.SEARCH_STR; "N" lists every row.
    */
   private String search_gubun = "N";
   
   ProgressBar progressbar;

   /**
    * reset true hides the soft keyboard from the search field, false asks the keyboard to show for
    * it; the search bar view itself is neither shown nor hidden here.
    */
   protected void toggleSearch(boolean reset) {

      if (reset) {// hide search bar
         Log.v("searchbar", " toggleSearch   true ::: hide search bar");
         InputMethodManager imm = (InputMethodManager) getSystemService(
               Context.INPUT_METHOD_SERVICE);
         imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
      } else {// show search bar
         Log.v("searchbar", " toggleSearch   false ::: show search bar");
         InputMethodManager imm = (InputMethodManager) getSystemService(
               Context.INPUT_METHOD_SERVICE);
         imm.showSoftInput(mSearchText, InputMethodManager.SHOW_IMPLICIT);
      }
      isToggle = reset;
   }

   /** - - - - - - - - - - - - - - - - - - - - -배열에 저장 */
   private void addFavoriteList() {

      // Builds a one-entry map under the same "favorite" key that the suggestion adapter reads.
      HashMap<String, String> newFavorite = new HashMap<String, String>();
      newFavorite.put("favorite", C.SEARCH_STR);

      C.FAVORITES.add(newFavorite);
      // Persists the whole list after each addition, so the stored history matches memory.
      Utils.writeList(this, C.FAVORITES, "favorite");

      // Builds a fresh adapter over the same list so the new entry appears among the suggestions.
      adapter2 = new SimpleAdapter(this.getBaseContext(), C.FAVORITES,
            R.layout.simple_list_item_2, from, to);
      mSearchText.setAdapter(adapter2);
   }

   /**
    * Reads the installed versionName, then fetches the first line of a version file from a fixed
    * server over HTTP into new_version; a failure while opening the reader returns early with
    * new_version still null.
    */
   private void getVer() {
      PackageInfo packageInfo = null;

      try {
         packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

      } catch (PackageManager.NameNotFoundException e) {

         e.printStackTrace();

      }
      app_version = packageInfo.versionName;

      URL url = null;

      try {
         url = new URL("http://app-server.example/callrecording/ver_lite.xml");

      } catch (MalformedURLException e) {
         e.printStackTrace();
      }

      HttpURLConnection huc = null;

      try {
         // openConnection only builds the connection; getContentType below is what sends the
         // request.
         huc = (HttpURLConnection) url.openConnection();
      } catch (IOException e) {
         e.printStackTrace();
      }

      // 헤더부분의 charset에 기입된 값을 알아내어서 디코딩 (없으면 utf-8)
      String contentType = huc.getContentType();
      // Takes the charset from the Content-Type header, matched case-insensitively up to the next
      // whitespace; a header with "charset=ISO-8859-1" yields "ISO-8859-1", and a missing header
      // or parameter falls back to utf-8.
      Pattern ptnCharset = Pattern.compile("charset\\=(\\S+)", Pattern.CASE_INSENSITIVE);
      Matcher mchCharset = ptnCharset.matcher(contentType != null ? contentType : "");
      String charset;
      if (mchCharset.find()) {
         charset = mchCharset.group(1);
      } else {
         charset = "utf-8";
      }

      BufferedReader brd = null;

      // Both failures return early, leaving new_version null so onCreate skips the update prompt.
      try {
         brd = new BufferedReader(
               new InputStreamReader(huc.getInputStream(), charset));
      } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
         return;
      } catch (IOException e) {
         e.printStackTrace();
         return;
      }

      /* - - - java.net - - - ver_lite.xml get해서 가져오기 (첫 줄의 버전만 읽음) - - - */
      try {
         // Only the first line is read; readLine returns null for an empty body, which also leaves
         // new_version null.
         new_version = brd.readLine();
         Log.d("check", "getVer..1 server_version: " + new_version);
         Log.d("check", "getVer..2 app_version: " + app_version);

      } catch (IOException e) {
         e.printStackTrace();
      } finally {
         // Closes the reader, and with it the connection's input stream, whether or not the read
         // succeeded.
         try {
            brd.close();
         } catch (IOException e) {
            e.printStackTrace();
         }

      }

   }

   /**
    * Only logs; the list is refreshed by onCreate, the action handlers and onStop, not on resume.
    */
   @Override
   protected void onResume() {
      Log.i(getLocalClassName(), "onResume!");
      super.onResume();
   }

   @Override
   protected void onPause() {
      Log.i(getLocalClassName(), "onPause!");
      super.onPause();

   }

   @Override
   protected void onDestroy() {
      Log.i(getLocalClassName(), "onDestroy!");
      super.onDestroy();

   }

   /**
    * Counts matching rows first; with rows, it loads them newest date first, formats number and
    * time for display and swaps them into arItem on the UI thread; with none, it starts MyThread
    * so the help page replaces the list. It is called both from loader threads and directly on the
    * UI thread, and it closes mHelper at the end on both paths.
    */
   public void gethomeInfo() {
      final ArrayList<PhoneCallItem> items = new ArrayList<PhoneCallItem>();

      // Reassigns the shared db field; mHelper.close at the end closes it.
      db = mHelper.getReadableDatabase();

      Cursor cursor;

      int count = 0;

      if (search_gubun.equals("Y")) {
         // 검색하기를 눌렀을 경우
         String query = "SELECT COUNT(idx) FROM record_list_lite";
         query += " WHERE name LIKE ?";
         query += " OR   phone LIKE ?";

         Log.d("check", "query:" + query);
         // Substring match on name or phone; an empty search text gives "%%", which matches every
         // row, and a % or _ typed by the user acts as a wildcard.
         String likeStr = "%" + C.SEARCH_STR + "%";
         cursor = db.rawQuery(query, new String[] { likeStr, likeStr });
      } else {
         cursor = db.rawQuery("SELECT COUNT(idx) FROM record_list_lite", null);
      }

      // COUNT returns a single row, so count ends up holding that value.
      while (cursor.moveToNext()) {
         count = cursor.getInt(0);
         Log.d("check", "count:" + count);
      }

      // 새로고침할 때 나의 게시글이 하나도 없을 때 처리를 해야한다.
      if (count != 0) {
         cursor.close();
         // Opens the system call log newest first and takes column indexes from it; the list rows
         // themselves come only from record_list_lite.
         ContentResolver cs = context.getContentResolver();

         Uri CALLS_CONTENT_URI = CallLog.Calls.CONTENT_URI;

         Cursor phone_cs = cs.query(CALLS_CONTENT_URI, // uri
               projections, // projection
               null, // selection
               null, // selection matching param
               CallLog.Calls.DATE + " DESC"); // sort order > 최신순으로

         int number_index = phone_cs.getColumnIndex(CallLog.Calls.NUMBER);
         int date_index = phone_cs.getColumnIndex(CallLog.Calls.DATE);
         int type_index = phone_cs.getColumnIndex(CallLog.Calls.TYPE);

         int phone_flag = 0;
         int db_flag = 0;

         // Same filter as the count query, so the counted and loaded rows agree.
         if (search_gubun.equals("Y")) {
            // 검색하기를 눌렀을 경우
            String query = "SELECT idx, name, phone, gubun, date, filename FROM record_list_lite";
            query += " WHERE name LIKE ?";
            query += " OR   phone LIKE ?";
            query += " ORDER BY date DESC";

            String likeStr = "%" + C.SEARCH_STR + "%";
            cursor = db.rawQuery(query, new String[] { likeStr, likeStr });
         } else {
            cursor = db.rawQuery("SELECT idx, name, phone, gubun, date, filename FROM record_list_lite ORDER BY date DESC", null);
         }
         String Sphone, Sdate;

         while (cursor.moveToNext()) {

            Log.d("check", "cursor.getString(0):" + cursor.getString(0));

            // Numbers longer than 10 characters are shown as 3-4-4 groups of their first 11
            // characters, so "12345678901" becomes "123-4567-8901"; anything of 10 or fewer
            // characters is shown as "000".
            if (cursor.getString(2).length() > 10) {
               Sphone = cursor.getString(2).substring(0, 3) + "-"
                     + cursor.getString(2).substring(3, 7) + "-"
                     + cursor.getString(2).substring(7, 11);
            } else {
               Sphone = "000";
            }

            // The date column must hold at least 12 characters, read as year, month, day, hour and
            // minute; "012345678901" becomes "0123.45.67 89:01", and any further characters are
            // ignored.
            Sdate = cursor.getString(4).substring(0, 4) + "."
                  + cursor.getString(4).substring(4, 6) + "."
                  + cursor.getString(4).substring(6, 8) + " "
                  + cursor.getString(4).substring(8, 10) + ":"
                  + cursor.getString(4).substring(10, 12);

            // 목록에 항목 추가
            items.add(new PhoneCallItem(cursor.getString(1), Sphone, Sdate,
                  Integer.parseInt(cursor.getString(3)), cursor.getString(5)));
            phone_flag++;

         }
         db_flag++;

         phone_cs.close();

      } else {

         // thread_cnt is reset so the first message MyThread sends is the one that shows the help
         // page.
         Log.d("check", "건수 0-1");
         thread_cnt = 0;
         
         // 전화번호부 guide 보여주기
         if (search_gubun.equals("Y")) {
            // 검색하기를 눌렀을 경우

            myT = new MyThread();
            // Both filter modes start MyThread the same way.
            myT.start();
         } else {

            myT = new MyThread();
            myT.start();

         }
      }
      // Closes whichever cursor is current: the row cursor when rows were found, otherwise the
      // count cursor.
      cursor.close();
      mHelper.close();

      // 목록(adapter) 데이터는 UI 쓰레드에서 바꾼다
      handler.post(new Runnable() {
         public void run() {
            arItem.clear();
            arItem.addAll(items);
            MyPhoneCallAdapter_2.notifyDataSetChanged();
         }
      });

      Log.d("check", "T1_getInfomation End");
   }

   /**
    * Body of each loader thread: waits 200 ms, loads the rows, then queues doUpdateGUI behind the
    * item swap that gethomeInfo already queued, so the progress bar hides after the new rows are
    * in.
    */
   private Runnable getHomeInformation = new Runnable() {

      public void run() {
         Log.d("check", "T1_gethomeInfo()");

         try {
            Thread.sleep(200);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }

         gethomeInfo();

         handler.post(doUpdateGUI);
      }

   };
   /**
    * Runs on the UI thread: hides the progress bar and redraws the list from arItem.
    */
   private Runnable doUpdateGUI = new Runnable() {
      public void run() {

       progressbar.setVisibility(View.GONE);
       
         MyPhoneCallAdapter_2.notifyDataSetChanged();
      }
   };

   /**
    * Stores cnt + 1 under "search_cnt2" in the private "User" preferences and returns it, so
    * passing 4 stores and returns 5; commit writes synchronously.
    */
   public int cntSet(int cnt) {
      SharedPreferences settings = getSharedPreferences("User", MODE_PRIVATE);
      SharedPreferences.Editor prefEditor = settings.edit();
      cnt = cnt + 1;
      prefEditor.putInt("search_cnt2", cnt);
      prefEditor.commit();

      return cnt;
   }

   /**
    * Fills todayStr with the current date as year-month-day and todayTimeStr with that plus hour
    * and minute, each part below 10 padded with a leading zero; at 9 hours 5 minutes the time part
    * reads "09 : 05", with spaces around the colon.
    */
   public void makeToday() {

      Calendar c = Calendar.getInstance();
      int mYear = c.get(Calendar.YEAR);
      int mMonth = c.get(Calendar.MONTH) + 1; // 0~11 이므로
      int mDay = c.get(Calendar.DAY_OF_MONTH);

      int hourOfDay = c.get(Calendar.HOUR_OF_DAY);
      int minute = c.get(Calendar.MINUTE);

      String sMonth; // 나는 "05" 형식으로 표시하기 위해서
      if (mMonth < 10) {
         sMonth = "0" + mMonth;
      } else {
         sMonth = "" + mMonth;
      }

      String sDay; // 나는 "05" 형식으로 표시하기 위해서
      if (mDay < 10) {
         sDay = "0" + mDay;
      } else {
         sDay = "" + mDay;
      }

      // 나는 이렇게 포맷 맞춰서 스트링 만들어줬다
      todayStr = mYear + "-" + sMonth + "-" + sDay;

      String sHour; // 나는 "05" 형식으로 표시하기 위해서
      if (hourOfDay < 10) {
         sHour = "0" + hourOfDay;
      } else {
         sHour = "" + hourOfDay;
      }

      String sMinute; // 나는 "05" 형식으로 표시하기 위해서
      if (minute < 10) {
         sMinute = "0" + minute;
      } else {
         sMinute = "" + minute;
      }

      // 날짜 + 시간 + 분 식으로 만들어졌으니까 이렇게 하면 되겠지?
      todayTimeStr = todayStr + " " + sHour + " : " + sMinute;

   }

   // 통화 시각(밀리초)을 "MM월dd일 HH : mm" 형식으로 만든다
   public void makePhoneCallTime(String _time) {

      // The argument must be epoch milliseconds as a decimal string, otherwise parseLong throws
      // NumberFormatException. It overwrites the same todayStr and todayTimeStr fields as
      // makeToday, so whichever ran last wins.
      Calendar c = Calendar.getInstance();
      c.setTimeInMillis(Long.parseLong(_time));
      c.get(Calendar.YEAR);
      int mMonth = c.get(Calendar.MONTH) + 1; // 0~11 이므로
      int mDay = c.get(Calendar.DAY_OF_MONTH);

      int hourOfDay = c.get(Calendar.HOUR_OF_DAY);
      int minute = c.get(Calendar.MINUTE);

      String sMonth;
      if (mMonth < 10) {
         sMonth = "0" + mMonth;
      } else {
         sMonth = "" + mMonth;
      }

      String sDay;
      if (mDay < 10) {
         sDay = "0" + mDay;
      } else {
         sDay = "" + mDay;
      }

      todayStr = sMonth + "월" + sDay + "일";

      String sHour;
      if (hourOfDay < 10) {
         sHour = "0" + hourOfDay;
      } else {
         sHour = "" + hourOfDay;
      }

      String sMinute;
      if (minute < 10) {
         sMinute = "0" + minute;
      } else {
         sMinute = "" + minute;
      }

      todayTimeStr = todayStr + " " + sHour + " : " + sMinute;

   }

   private int level = 0;
   private boolean flickerOn = false;
   private int speed = 250;
   /**
    * Shared by the adapter and gethomeInfo; change it only on the UI thread and follow with
    * notifyDataSetChanged.
    */
   ArrayList<PhoneCallItem> arItem = new ArrayList<PhoneCallItem>();
   MyPhoneCallAdapter MyPhoneCallAdapter_2;
   /**
    * Columns requested from the call log in gethomeInfo.
    */
   String projections[] = { Calls.TYPE, // type
         // 이 필드에서는 수신전화(1)/발신전화(2)/부재중전화(3)/발신거부(5)

         // 0. 전화걸려온 상대방 번호(setVal) -- 이게 여기에도 해당걸로 필요한듯.
         Calls.NUMBER, // number

         Calls.DATE // date
   };
   TextView textView1;
   ListView MyCallList;
   View app;

   View menu;
   boolean menuOut = false;

   Button btnSlide;
   int btnWidth;
   MyHorizontalScrollView scrollView;

   WebView mWeb;

   String todayStr;
   String todayTimeStr;

   Button menu_1, menu_2, menu_3, menu_4, menu_5, menu_6, menu_7, menu_8,
         menu_9;

   // -- Database 사용시 필요한 놈들
   SQLiteDatabase db;
   MCRMDataBaseHelper mHelper;
   /**
    * Reused by every write; each handler assigns a fresh ContentValues before filling it.
    */
   ContentValues row;
   TextView battery;
   private TextView batteryTextView;
   private BroadcastReceiver bcrv;
   private TextView statusText;
   private ScrollerLinearLayout sideSlideLayout;
   ImageView blank;
   Button menu_trash;
   Button menu_sync;
   Button recButton_on, recButton_off;

   String display_yn;
   String rec_yn;
   String result1;

   String mSdPath;

   /**
    * Binds arItem rows to list cells; each cell opens a dialog to play, delete or share its
    * recording and offers dial and text buttons for its number.
    */
   @SuppressLint({ "ResourceAsColor", "NewApi" })
   @TargetApi(Build.VERSION_CODES.GINGERBREAD)
   class MyPhoneCallAdapter extends BaseAdapter {

      Context maincon;
      LayoutInflater Inflater;
      ArrayList<PhoneCallItem> arSrc;
      int layout;
      int poss;
      String url;
      // Recreated on every getView call, so it holds the dialog of the last row bound; a row click
      // shows whatever dialog it holds at that moment and sets its title and buttons for the
      // clicked row.
      Dialog msgDialog;

      // Keeps the given list itself rather than a copy, so refills of arItem show after
      // notifyDataSetChanged.
      public MyPhoneCallAdapter(Context context, int alayout, ArrayList<PhoneCallItem> aarSrc) {
         maincon = context;
         Inflater = (LayoutInflater) maincon.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         arSrc = aarSrc;
         layout = alayout;

      }

      public int getCount() {
         return arSrc.size();
      }

      public Object getItem(int position) {
         return arSrc.get(position);
      }

      // Row ids are simply positions.
      public long getItemId(int position) {
         return position;
      }

      // Reuses a recycled cell when one is given, then rebinds every view and listener and looks
      // up the contact name and photo for the row's number on each call.
      @SuppressLint("ResourceAsColor")
      public View getView(final int position, View convertView, ViewGroup parent) {

         final int pos = position;

         // Only the first binding inflates a cell; recycled ones keep their views and have
         // everything reset below.
         if (convertView == null) {
            convertView = Inflater.inflate(layout, parent, false);
         }

         TextView txt1 = (TextView) convertView.findViewById(R.id.content1);
         TextView txt2 = (TextView) convertView.findViewById(R.id.content2);
         TextView txt3 = (TextView) convertView.findViewById(R.id.content3);

         ImageView photo = (ImageView) convertView.findViewById(R.id.photo);

         RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.pbR);

         // recording 된 파일 전달하기 (오픈, 삭제)
         final String file_path = "/sdcard/CallRecording/RecordCall/"
               + arSrc.get(pos).pFile;
         // file_name and file_path are final so the click listeners below capture this row's
         // values.
         final String file_name = arSrc.get(pos).pFile;

         Log.d("check", "file_path:" + file_path);

         msgDialog = new Dialog(maincon);

         msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         msgDialog.setContentView(R.layout.dialog_play);

         // Clicking the row area opens the dialog and wires its buttons for this row; the
         // listeners are replaced on each click.
         rl.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
               msgDialog.show();
               TextView title = (TextView) msgDialog
                     .findViewById(R.id.dialogTitle);
               title.setText(file_name);
               Button play = (Button) msgDialog.findViewById(R.id.play);

               Log.d("check", "팝업_3 ");
               play.setOnClickListener(new View.OnClickListener() {
                  public void onClick(View v) {

                     Intent intent = new Intent(Intent.ACTION_VIEW);

                     File file = new File(file_path);

                     intent.setDataAndType(Uri.fromFile(file), "audio/*");

                     startActivity(intent);

                  }

               });

               // 삭제하기
               Button delete = (Button) msgDialog.findViewById(R.id.delete);
               delete.setOnClickListener(new View.OnClickListener() {
                  public void onClick(View v) {
                     // Removes the table rows with this file name, then the file itself; the toast
                     // reports whether the file deletion succeeded, and the list reloads on the UI
                     // thread with the current filter.
                     Log.d("check", "arSrc.get(pos).pFile:"
                           + arSrc.get(pos).pFile);
                     db = mHelper.getWritableDatabase();
                     String delSql = "DELETE FROM record_list_lite WHERE filename = ?";

                     db.execSQL(delSql, new Object[] { arSrc.get(pos).pFile });
                     Log.d("check",
                           "db삭제..arSrc.get(pos).pFile:" + arSrc.get(pos).pFile);

                     // 휴대폰에서도 삭제하자
                     String DataPath1 = "/sdcard/CallRecording/RecordCall";
                     File f = new File(DataPath1, arSrc.get(pos).pFile);

                     boolean deleted = f.delete();

                     if (deleted) {
                        Toast.makeText(maincon, arSrc.get(pos).pFile + " 화일이 삭제되었습니다 ", Toast.LENGTH_SHORT).show();
                     } else {
                        Toast.makeText(maincon, "삭제실패", Toast.LENGTH_SHORT).show();
                     }

                     db.close();
                     msgDialog.dismiss();

                     // 메인화살가져오기
                     gethomeInfo();
                     handler.post(doUpdateGUI);

                  }
               });

               // 공유하기
               Button share = (Button) msgDialog.findViewById(R.id.share);
               share.setOnClickListener(new View.OnClickListener() {
                  public void onClick(View v) {
                     // Offers the file to any app that takes ACTION_SEND through a chooser,
                     // declaring audio/wav whatever the file's extension.
                     Intent msg = new Intent(Intent.ACTION_SEND);
                     msg.addCategory(Intent.CATEGORY_DEFAULT);
                     msg.putExtra(Intent.EXTRA_SUBJECT, "녹음화일");
                     msg.putExtra(Intent.EXTRA_TEXT, "녹음화일: " + file_name);
                     msg.putExtra(Intent.EXTRA_TITLE, "주소공유하기");
                     msg.putExtra(Intent.EXTRA_STREAM,
                           Uri.fromFile(new File(file_path)));
                     msg.setType("audio/wav");
                     maincon.startActivity(Intent.createChooser(msg, "녹음화일"));
                  }

               });

               // 카톡
               Button kakao = (Button) msgDialog.findViewById(R.id.kakao);
               Log.d("check", "팝업_3 ");
               kakao.setOnClickListener(new View.OnClickListener() {
                  public void onClick(View v) {

                     // Asks first; setCancelable(false) keeps the back key and outside touches
                     // from closing it, so only its two buttons do.
                     new AlertDialog.Builder(maincon)
                           .setIcon(R.drawable.icon_40)
                           .setTitle("알림")
                           .setMessage("화일을 카톡친구에게 보내시겠습니까?")
                           .setPositiveButton("확인",
                                 new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                          int whichButton) {

                                       // If kakaoLink reports that the messaging app cannot take
                                       // the intent, a toast says so; otherwise the send intent is
                                       // pinned to that app's package.
                                       if (!kakaoLink.isAvailableIntent()) {
                                          Toast.makeText(maincon, "카카오톡이 설치되지 않았습니다", Toast.LENGTH_SHORT).show();
                                       } else {
                                          // 카카오톡으로 공유하기
                                          Uri dataUri = Uri.fromFile(new File(file_path));
                                          Intent intent = new Intent(Intent.ACTION_SEND);
                                          intent.setType("audio/*");
                                          intent.putExtra(Intent.EXTRA_STREAM, dataUri);
                                          intent.setPackage("com.kakao.talk");
                                          startActivity(intent);
                                       }
                                    }
                                 })
                           .setNegativeButton("취소",
                                 new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                          int whichButton) {

                                    }
                                 }).setCancelable(false).show();
                  }
               });

            }

         });

         // txt1 is overwritten below with the contact name or "Unknown".
         txt1.setText(arSrc.get(pos).pName);
         txt3.setText(arSrc.get(pos).pNumber);
         txt2.setText(arSrc.get(pos).pTime); // 시간

         Log.d("check", "체크-4");

         // 전화번호로 연락처 ID와 이름 조회
         Uri uri2;
         String[] projection;
         // Chooses the phone-lookup provider path on API 5 and later and the older filter path
         // otherwise; the number is URL-encoded and appended as the lookup key.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            uri2 = Uri.parse("content://com.android.contacts/phone_lookup");
            projection = new String[] { "_id", "display_name" };
         } else {
            uri2 = Uri.parse("content://contacts/phones/filter");
            projection = new String[] { "_id", "name" };
         }

         uri2 = Uri.withAppendedPath(uri2, Uri.encode(arSrc.get(pos).pNumber));
         Log.d("check", "체크-5");
         Log.d("check", "체크-6");
         Cursor cursor2 = getContentResolver().query(uri2, projection, null, null, null);
         Log.d("check", "체크-7");

         String contactName = "";
         String contactId = "";

         // Only the first match is used; with none, contactId stays "" and the row shows the
         // unknown picture.
         if (cursor2.moveToFirst()) {
            contactId = cursor2.getString(0);
            contactName = cursor2.getString(1);
            Log.d("check", "contactId:" + contactId);
            Log.d("check", "contactName:" + contactName);
         }

         cursor2.close();

         Log.d("check", "체크-8");

         // These belong to the dialog created for this binding, so they show this row's contact
         // only until the next getView replaces msgDialog.
         ImageView photo_image = (ImageView) msgDialog.findViewById(R.id.photo);
         TextView txt_image = (TextView) msgDialog.findViewById(R.id.content1);

         // A match's _id is parsed as a long to build the contact URI.
         if (contactId != null && !contactId.equals("")) {
            // 연락처 사진 가져오기
            Uri contactPhotoUri = ContentUris.withAppendedId(Contacts.CONTENT_URI,
                  Long.parseLong(contactId));
            // The stream is null when the contact has no photo; decodeStream then returns null and
            // both image views are cleared.
            InputStream photoDataStream = Contacts.openContactPhotoInputStream(
                  getContentResolver(), contactPhotoUri);
            Bitmap photo_real = BitmapFactory.decodeStream(photoDataStream);

            photo.setImageBitmap(photo_real);
            txt1.setText(contactName);

            photo_image.setImageBitmap(photo_real);
            txt_image.setText(contactName);
         } else {
            photo.setImageResource(R.drawable.unknown);
            txt1.setText("Unknown");

            photo_image.setImageResource(R.drawable.unknown);
            txt_image.setText("Unknown");
         }

         Button p_cell_call_btn = (Button) convertView
               .findViewById(R.id.p_cell_call_btn);
         Button p_cell_sms_btn = (Button) convertView
               .findViewById(R.id.p_cell_sms_btn);

         p_cell_call_btn.getBackground().setAlpha(0x00); // 0~255중에 0이 완전 투명
         p_cell_sms_btn.getBackground().setAlpha(0x00); // 0~255중에 0이 완전 투명

         LinearLayout schLinear = (LinearLayout) convertView
               .findViewById(R.id.phonecallL);

         // pType 2 uses tab1_cell_in, 1 uses tab1_cell_out, and any other value, including the 3
         // written by sync, uses tab1_cell_miss.
         if (arSrc.get(pos).pType == 2) {
            schLinear.setBackgroundResource(R.drawable.tab1_cell_in);
         } else if (arSrc.get(pos).pType == 1) {
            schLinear.setBackgroundResource(R.drawable.tab1_cell_out);
         } else {
            schLinear.setBackgroundResource(R.drawable.tab1_cell_miss);
         }

         // 전화걸기
         p_cell_call_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // ACTION_DIAL opens the dialer with the number filled in but does not place the
               // call.
               Uri uri = Uri.parse("tel:" + arSrc.get(pos).pNumber);
               Intent it = new Intent(Intent.ACTION_DIAL, uri);
               startActivity(it);

            }
         });

         // 문자보내기
         p_cell_sms_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the number.
               Uri uri = Uri.parse("smsto:" + arSrc.get(pos).pNumber);
               Intent it = new Intent(Intent.ACTION_SENDTO, uri);
               startActivity(it);

            }
         });

         return convertView;
      }

      // 전화번호로 연락처 이름을 찾는다 (없으면 빈 문자열)
      public String getContactName(final String phoneNumber) {
         // Same provider choice as getView but projects only the name column; returns "" when the
         // number has no contact.
         Uri uri;
         String[] projection;
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            uri = Uri.parse("content://com.android.contacts/phone_lookup");
            projection = new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME };
         } else {
            uri = Uri.parse("content://contacts/phones/filter");
            projection = new String[] { "name" };
         }

         uri = Uri.withAppendedPath(uri, Uri.encode(phoneNumber));
         Cursor cursor = maincon.getContentResolver().query(uri, projection, null, null, null);

         String contactName = "";

         if (cursor.moveToFirst()) {
            contactName = cursor.getString(0);

            String test = cursor.getString(1);
            Log.d("check", "contactName:" + contactName);
            Log.d("check", "test:" + test);
         }

         cursor.close();
         return contactName;
      }

   }

   /**
    * One list row: pName from the table's name column, pNumber and pTime already formatted by
    * gethomeInfo, pType the parsed gubun and pFile the file name inside the recordings folder.
    */
   class PhoneCallItem {
      String pName, pNumber, pTime, pFile; // file 이름

      int pType;

      public PhoneCallItem(String _pName, String _pNumber, String _pTime,
            int _pType, String _pFile) {
         pName = _pName;
         pNumber = _pNumber;
         pTime = _pTime;
         pType = _pType;
         pFile = _pFile;
      }
   }

   /**
    * Leaves through the ShowAdmob screen: starts it and finishes this activity instead of using
    * the default back behaviour.
    */
   @Override
   public void onBackPressed() {
      Log.d("check", "백키..1");
      Intent intent = new Intent(CallRecordingActivity.this,
            ShowAdmob.class);
      startActivity(intent);
      finish();

   }

   /**
    * Reloads the list on the UI thread each time the activity stops, using the current filter.
    */
   @Override
   public void onStop() {
      Log.d("check", "onStop.1");
      gethomeInfo();
      handler.post(doUpdateGUI);
      super.onStop();
   }

   /*- - - - - - - - - 구글 배너 추가  - - - - - - - - - - */
   private void getGoogleBanner2() {
      // The test-device entries mark the emulator and the listed device as test devices for ad
      // requests.
      AdView adView = (AdView) findViewById(R.id.mainLayout);
      adView.loadAd(new AdRequest.Builder()
            .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
            .addTestDevice("TEST_DEVICE_ID")
            .build());
   }
   /*- - - - - - - - - 구글 배너 추가 끝 - - - - - - - - - */
   
   static class SizeCallbackForMenu implements MyHorizontalScrollView.SizeCallback {
      /**
       * btnWidth is filled by onGlobalLayout; until that runs it is 0, and slot 0 is then only 30
       * pixels narrower than the full width.
       */
      int btnWidth;
      View btnSlide;

      public SizeCallbackForMenu(View btnSlide) {
         super();
         this.btnSlide = btnSlide;
      }

      @Override
      public void onGlobalLayout() {
         btnWidth = btnSlide.getMeasuredWidth();
         System.out.println("btnWidth=" + btnWidth);
      }

      @Override
      public void getViewSize(int idx, int width, int height, int[] dims) {
         // Writes the size of slot idx into dims; every slot gets the full size except slot 0, the
         // spacer.
         dims[0] = width;
         dims[1] = height;
         final int menuIdx = 0;

         if (idx == menuIdx) {
            dims[0] = width - btnWidth - 30;
         }
      }

   }

   /**
    * Toggles the side menu: when menuOut is false it scrolls to x 0 to show the menu, otherwise to
    * the menu's width to hide it, then flips menuOut. menuOut is static, so all instances and
    * ClickListenerForScrolling2 share one flag.
    */
   static class ClickListenerForScrolling implements View.OnClickListener {
      HorizontalScrollView scrollView;
      View menu;

      // true : if the menu is currently open, false otherwise
      public static boolean menuOut = false;

      /** Constructor to set the handles for horizontalscroolview and menuview
       * 
       * @param scrollView
       * @param menu */
      public ClickListenerForScrolling(HorizontalScrollView scrollView,
            View menu) {
         super();
         this.scrollView = scrollView;
         this.menu = menu;
      }

      @Override
      public void onClick(View v) {

         Context context = menu.getContext();

         String msg = "Slide " + new Date();
         System.out.println(msg);

         // Measured width of the menu, used as the scroll offset that hides it.
         int menuWidth = menu.getMeasuredWidth();

         // Ensure the menu is visible
         menu.setVisibility(View.VISIBLE);

         // Scroll to 0 to reveal menu
         int left = 0;
         if (!menuOut) {
            left = 0;
            scrollView.smoothScrollTo(left, 0);
         } else {
            // Scroll to menuWidth so menu isn't on screen.
            left = menuWidth;
            scrollView.smoothScrollTo(left, 0);
         }
         menuOut = !menuOut;
      }

   }

   /*- - - - - - - - - 슬라이드 메뉴 클릭하기 눌렀을 때  - - - - - - - - - - */
   class ClickListenerForScrolling2 implements View.OnClickListener {
      /**
       * One instance per side-menu item; menu_seq picks the action, and the *_gubun fields hold
       * the value being edited in that item's dialog.
       */
      HorizontalScrollView scrollView;
      View menu;
      Context context;
      RadioGroup radio;

      /**
       * Never changed, so every menu tap scrolls to the menu width, closing the menu, and sets the
       * shared menuOut to false so the next slide-button tap opens it again.
       */
      boolean menuOut2 = true;
      /**
       * Defaults replaced by the stored setting when the matching dialog opens.
       */
      String device_gubun = "1";
      String capacity_gubun = "200";
      String password_gubun = "N";
      String display_gubun = "1";
      String volume_gubun = "1";
      String channel_gubun = "2";

      int menu_seq;

      /** Constructor to set the handles for horizontalscroolview and menuview
       * 
       * @param scrollView
       * @param menu */
      public ClickListenerForScrolling2(HorizontalScrollView scrollView,
            View menu, int menu_seq) {
         super();
         this.scrollView = scrollView;
         this.menu = menu;
         this.menu_seq = menu_seq;
      }

      @Override
      public void onClick(View v) {

         context = menu.getContext();

         String msg = "Slide " + new Date();
         System.out.println(msg);

         int menuWidth = menu.getMeasuredWidth();

         // Ensure the menu is visible
         menu.setVisibility(View.VISIBLE);

         // Scroll to 0 to reveal menu
         int left = 0;
         if (!menuOut2) {
            left = 0;
            scrollView.smoothScrollTo(left, 0);
         } else {
            // Scroll to menuWidth so menu isn't on screen.
            left = menuWidth;
            scrollView.smoothScrollTo(left, 0);
         }
         ClickListenerForScrolling.menuOut = !menuOut2;

         // A fresh untitled dialog per tap; only items 2 to 7 give it content and show it.
         Dialog msgDialog = new Dialog(context);
         msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

         // 메뉴별 처리
         if (menu_seq == 1) {
            // Item 1 goes back to the full list: hides the help page, clears the search mode and
            // reloads on the UI thread.
            WebView mWeb = (WebView) findViewById(R.id.web);
            mWeb.setVisibility(View.GONE);

            MyCallList.setVisibility(View.VISIBLE);
            blank.setVisibility(View.GONE);
            menu_trash.setVisibility(View.VISIBLE);

            search_gubun = "N";

            TextView title = (TextView) findViewById(R.id.title_text3);
            title.setText("Record List");

            gethomeInfo();
            handler.post(doUpdateGUI);

         }

         /** 메뉴2:녹음장치 선택 **/
         if (menu_seq == 2) {
            // Item 2 edits the recording device, stored as "1" to "4" in the device column.
            msgDialog.setContentView(R.layout.dialog2);
            msgDialog.show();

            TextView dialogTitle = (TextView) msgDialog
                  .findViewById(R.id.dialogTitle);
            dialogTitle.setText("녹음장치");

            Log.d("check", "녹음장치");

            radio = (RadioGroup) msgDialog.findViewById(R.id.radio);
            RadioButton radio1 = (RadioButton) msgDialog
                  .findViewById(R.id.radio1);
            RadioButton radio2 = (RadioButton) msgDialog
                  .findViewById(R.id.radio2);
            RadioButton radio3 = (RadioButton) msgDialog
                  .findViewById(R.id.radio3);
            RadioButton radio4 = (RadioButton) msgDialog
                  .findViewById(R.id.radio4);

            String device_status = "";

            Cursor cursor;

            // Keeps the last row's value; an empty table leaves "" and no radio button is checked.
            db = mHelper.getReadableDatabase();
            cursor = db.rawQuery("SELECT device FROM record_setting_lite", null);

            while (cursor.moveToNext()) {
               device_status = cursor.getString(0);
               Log.d("check", "device_status:" + device_status);
            }
            cursor.close();
            // 바꾸지 않고 저장하면 저장된 값을 그대로 저장
            device_gubun = device_status;

            if (device_status.equals("1")) {
               radio1.setChecked(true);
               radio2.setChecked(false);
               radio3.setChecked(false);
               radio4.setChecked(false);

            } else if (device_status.equals("2")) {
               radio1.setChecked(false);
               radio2.setChecked(true);
               radio3.setChecked(false);
               radio4.setChecked(false);
            } else if (device_status.equals("3")) {
               radio1.setChecked(false);
               radio2.setChecked(false);
               radio3.setChecked(true);
               radio4.setChecked(false);
            } else if (device_status.equals("4")) {
               radio1.setChecked(false);
               radio2.setChecked(false);
               radio3.setChecked(false);
               radio4.setChecked(true);

            }

            Log.d("check", "여기-33");

            // Attached after the buttons are restored, so restoring does not change device_gubun,
            // and saving without a change writes back the stored value.
            radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

               @Override
               public void onCheckedChanged(RadioGroup group, int checkedId) {

                  if (radio.getCheckedRadioButtonId() == R.id.radio1) {
                     device_gubun = "1";
                  }
                  if (radio.getCheckedRadioButtonId() == R.id.radio2) {
                     device_gubun = "2";
                  }

                  if (radio.getCheckedRadioButtonId() == R.id.radio3) {
                     device_gubun = "3";
                  }

                  if (radio.getCheckedRadioButtonId() == R.id.radio4) {
                     device_gubun = "4";
                  }

                  Log.d("check", "device_gubun: " + device_gubun);
               }
            });

            Log.d("check", "여기-44");

            // Writes device_gubun to every row of the settings table and closes the dialog.
            Button save = (Button) msgDialog.findViewById(R.id.save);
            save.setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {

                  db = mHelper.getWritableDatabase();
                  row = new ContentValues();
                  row.put("device", device_gubun);

                  db.update("record_setting_lite", row, null, null);

                  Toast.makeText(CallRecordingActivity.this,
                        "녹음장치가 설정되었습니다",
                        Toast.LENGTH_SHORT)
                        .show();
                  msgDialog.dismiss();
               }
            });

         }

         /** 메뉴3:화일저장용량 선택 **/
         if (menu_seq == 3) {
            // Item 3 edits the storage capacity, one of "50", "100", "200", "500", "1000" or
            // "2000".
            msgDialog.setContentView(R.layout.dialog3);
            msgDialog.show();

            TextView dialogTitle = (TextView) msgDialog
                  .findViewById(R.id.dialogTitle);
            dialogTitle.setText("저장용량");

            Log.d("check", "저장용량");

            radio = (RadioGroup) msgDialog.findViewById(R.id.radio);
            RadioButton file1 = (RadioButton) msgDialog.findViewById(R.id.file1);
            RadioButton file2 = (RadioButton) msgDialog.findViewById(R.id.file2);
            RadioButton file3 = (RadioButton) msgDialog.findViewById(R.id.file3);
            RadioButton file4 = (RadioButton) msgDialog.findViewById(R.id.file4);
            RadioButton file5 = (RadioButton) msgDialog.findViewById(R.id.file5);
            RadioButton file6 = (RadioButton) msgDialog.findViewById(R.id.file6);

            String capacity = "";

            Cursor cursor;

            db = mHelper.getReadableDatabase();
            cursor = db.rawQuery("SELECT capacity FROM record_setting_lite", null);

            while (cursor.moveToNext()) {
               capacity = cursor.getString(0);
               Log.d("check", "capacity:" + capacity);
            }
            cursor.close();
            // Any stored value other than the first five, including "", checks file6, while
            // capacity_gubun keeps the stored string until a radio button changes.
            capacity_gubun = capacity;

            if (capacity.equals("50")) {
               file1.setChecked(true);
               file2.setChecked(false);
               file3.setChecked(false);
               file4.setChecked(false);
               file5.setChecked(false);
               file6.setChecked(false);
            } else if (capacity.equals("100")) {
               file1.setChecked(false);
               file2.setChecked(true);
               file3.setChecked(false);
               file4.setChecked(false);
               file5.setChecked(false);
               file6.setChecked(false);
            } else if (capacity.equals("200")) {
               file1.setChecked(false);
               file2.setChecked(false);
               file3.setChecked(true);
               file4.setChecked(false);
               file5.setChecked(false);
               file6.setChecked(false);
            } else if (capacity.equals("500")) {
               file1.setChecked(false);
               file2.setChecked(false);
               file3.setChecked(false);
               file4.setChecked(true);
               file5.setChecked(false);
               file6.setChecked(false);
            } else if (capacity.equals("1000")) {
               file1.setChecked(false);
               file2.setChecked(false);
               file3.setChecked(false);
               file4.setChecked(false);
               file5.setChecked(true);
               file6.setChecked(false);
            } else {
               file1.setChecked(false);
               file2.setChecked(false);
               file3.setChecked(false);
               file4.setChecked(false);
               file5.setChecked(false);
               file6.setChecked(true);
            }

            Log.d("check", "여기-33");

            // Each button maps to one capacity string; file3, for instance, gives "200".
            radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

               @Override
               public void onCheckedChanged(RadioGroup group, int checkedId) {

                  if (radio.getCheckedRadioButtonId() == R.id.file1) {
                     capacity_gubun = "50";
                  }
                  if (radio.getCheckedRadioButtonId() == R.id.file2) {
                     capacity_gubun = "100";
                  }

                  if (radio.getCheckedRadioButtonId() == R.id.file3) {
                     capacity_gubun = "200";
                  }
                  if (radio.getCheckedRadioButtonId() == R.id.file4) {
                     capacity_gubun = "500";
                  }

                  if (radio.getCheckedRadioButtonId() == R.id.file5) {
                     capacity_gubun = "1000";
                  }

                  if (radio.getCheckedRadioButtonId() == R.id.file6) {
                     capacity_gubun = "2000";
                  }

                  Log.d("check", "device_gubun: " + device_gubun);
               }
            });

            Log.d("check", "여기-44");

            Button save = (Button) msgDialog.findViewById(R.id.save);
            save.setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {

                  db = mHelper.getWritableDatabase();
                  row = new ContentValues();
                  row.put("capacity", capacity_gubun);

                  db.update("record_setting_lite", row, null, null);

                  Toast.makeText(CallRecordingActivity.this,
                        "저장용량이 설정되었습니다",
                        Toast.LENGTH_SHORT)
                        .show();
                  msgDialog.dismiss();
               }
            });
         }

         /** 메뉴4:비밀번호설정 **/
         if (menu_seq == 4) {
            // Item 4 toggles a password; passwordyn holds "Y" or "N" and password the text.
            msgDialog.setContentView(R.layout.dialog4);
            msgDialog.show();

            TextView dialogTitle = (TextView) msgDialog
                  .findViewById(R.id.dialogTitle);
            dialogTitle.setText("Password");

            Log.d("check", "Password");

            final TextView passTxt = (TextView) msgDialog
                  .findViewById(R.id.input_pw);

            final CheckBox chkBox1 = (CheckBox) msgDialog
                  .findViewById(R.id.checkbox1);

            // Attached before the stored state is restored below, so a restoring setChecked that
            // changes the box also runs this and updates password_gubun and the field's
            // visibility.
            chkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

               public void onCheckedChanged(CompoundButton buttonView,
                     boolean isChecked) {
                  switch (buttonView.getId()) {
                     case R.id.checkbox1:
                        if (isChecked == true) {
                           password_gubun = "Y";

                           passTxt.setVisibility(View.VISIBLE);
                        } else {
                           password_gubun = "N";
                           passTxt.setVisibility(View.GONE);
                        }

                        break;
                  }

               }
            });

            String passwordyn = "";
            String password = "";

            Cursor cursor;

            db = mHelper.getReadableDatabase();
            cursor = db.rawQuery(
                  "SELECT passwordyn,password FROM record_setting_lite", null);

            while (cursor.moveToNext()) {
               passwordyn = cursor.getString(0);
               password = cursor.getString(1);
               Log.d("check", "passwordyn:" + passwordyn);
            }
            cursor.close();
            password_gubun = passwordyn;

            if (passwordyn.equals("Y")) {
               chkBox1.setChecked(true);

               passTxt.setText(password);
               passTxt.setVisibility(View.VISIBLE);
            } else {
               chkBox1.setChecked(false);
               passTxt.setVisibility(View.GONE);
            }

            Button save = (Button) msgDialog.findViewById(R.id.save);

            save.setOnClickListener(new View.OnClickListener() {

               public void onClick(View v) {

                  // With the box checked, an empty password is refused with a toast and the dialog
                  // stays open; unchecked, only the flag is written and the stored password text
                  // stays in the table.
                  if (password_gubun.equals("Y")) {
                     if (passTxt.getText().toString().length() == 0) {
                        Toast.makeText(CallRecordingActivity.this,
                              "패스워드를 입력하셔야 합니다",
                              Toast.LENGTH_SHORT)
                              .show();
                     } else {
                        db = mHelper.getWritableDatabase();
                        row = new ContentValues();
                        row.put("passwordyn", password_gubun);
                        row.put("password", passTxt.getText().toString());
                        db.update("record_setting_lite", row, null, null);

                        Toast.makeText(CallRecordingActivity.this,
                              "패스워드가 설정되었습니다",
                              Toast.LENGTH_SHORT)
                              .show();
                        msgDialog.dismiss();
                     }
                  } else {
                     db = mHelper.getWritableDatabase();
                     row = new ContentValues();
                     row.put("passwordyn", password_gubun);

                     db.update("record_setting_lite", row, null, null);

                     Toast.makeText(CallRecordingActivity.this,
                           "저장되었습니다",
                           Toast.LENGTH_SHORT)
                           .show();
                     msgDialog.dismiss();
                  }

               }
            });
         }

         /** 메뉴5:Display 설정 또는 취소 **/
         if (menu_seq == 5) {
            // Item 5 toggles the display flag: "1" when checked and "2" when not.
            msgDialog.setContentView(R.layout.dialog5);
            msgDialog.show();

            TextView dialogTitle = (TextView) msgDialog
                  .findViewById(R.id.dialogTitle);
            dialogTitle.setText("Display");

            Log.d("check", "Display");

            final CheckBox chkBox1 = (CheckBox) msgDialog
                  .findViewById(R.id.checkbox1);

            // Attached before the restore below, so checking the box for a stored "1" also sets
            // display_gubun to "1".
            chkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

               public void onCheckedChanged(CompoundButton buttonView,
                     boolean isChecked) {
                  switch (buttonView.getId()) {
                     case R.id.checkbox1:
                        if (isChecked == true) {
                           display_gubun = "1";

                        } else {
                           display_gubun = "2";
                        }

                        break;
                  }

               }
            });

            String display_yn = "";

            Cursor cursor;

            db = mHelper.getReadableDatabase();

            // -- 화면 표시가 되어있으면 display_yn = 1
            cursor = db.rawQuery("SELECT display FROM record_setting_lite", null);

            while (cursor.moveToNext()) {
               display_yn = cursor.getString(0);
               Log.d("check", "display_yn:" + display_yn);
            }
            cursor.close();
            display_gubun = display_yn;

            if (display_yn.equals("1")) {
               chkBox1.setChecked(true);

            } else {
               chkBox1.setChecked(false);
            }

            Button save = (Button) msgDialog.findViewById(R.id.save);

            save.setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {

                  // Both branches write the same column and differ only in the toast text.
                  if (display_gubun.equals("1")) {
                     db = mHelper.getWritableDatabase();
                     row = new ContentValues();
                     row.put("display", display_gubun);

                     db.update("record_setting_lite", row, null, null);

                     Toast.makeText(CallRecordingActivity.this,
                           "알림여부가 설정되었습니다",
                           Toast.LENGTH_SHORT).show();
                     msgDialog.dismiss();
                  } else {
                     db = mHelper.getWritableDatabase();
                     row = new ContentValues();
                     row.put("display", display_gubun);

                     db.update("record_setting_lite", row, null, null);

                     Toast.makeText(CallRecordingActivity.this,
                           "알림여부가 해제되었습니다",
                           Toast.LENGTH_SHORT).show();
                     msgDialog.dismiss();
                  }
               }
            });

         }

         /** 메뉴6:Volume Up 설정 또는 취소 **/
         if (menu_seq == 6) {
            // Item 6 toggles the volumeup flag with the same "1"/"2" scheme as item 5.
            msgDialog.setContentView(R.layout.dialog6);
            msgDialog.show();

            TextView dialogTitle = (TextView) msgDialog
                  .findViewById(R.id.dialogTitle);
            dialogTitle.setText("Volume Up");

            Log.d("check", "Volume Up");

            final CheckBox chkBox1 = (CheckBox) msgDialog
                  .findViewById(R.id.checkbox1);

            chkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

               public void onCheckedChanged(CompoundButton buttonView,
                     boolean isChecked) {
                  switch (buttonView.getId()) {
                     case R.id.checkbox1:
                        if (isChecked == true) {
                           volume_gubun = "1";

                        } else {
                           volume_gubun = "2";
                        }

                        break;
                  }

               }
            });

            String volume_yn = "";

            Cursor cursor;

            db = mHelper.getReadableDatabase();

            // -- 볼륨업이 설정되어있으면 volume_yn = 1
            cursor = db.rawQuery("SELECT volumeup FROM record_setting_lite",
                  null);

            while (cursor.moveToNext()) {
               volume_yn = cursor.getString(0);
               Log.d("check", "volume_yn:" + volume_yn);
            }
            cursor.close();
            volume_gubun = volume_yn;

            if (volume_yn.equals("1")) {
               chkBox1.setChecked(true);

            } else {
               chkBox1.setChecked(false);
            }

            Button save = (Button) msgDialog.findViewById(R.id.save);

            save.setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {

                  if (volume_gubun.equals("1")) {
                     db = mHelper.getWritableDatabase();
                     row = new ContentValues();
                     row.put("volumeup", volume_gubun);

                     db.update("record_setting_lite", row, null, null);

                     Toast.makeText(CallRecordingActivity.this,
                           "볼륨업여부가 설정되었습니다",
                           Toast.LENGTH_SHORT).show();
                     msgDialog.dismiss();
                  } else {
                     db = mHelper.getWritableDatabase();
                     row = new ContentValues();
                     row.put("volumeup", volume_gubun);

                     db.update("record_setting_lite", row, null, null);

                     Toast.makeText(CallRecordingActivity.this,
                           "볼륨업여부가 설정되었습니다",
                           Toast.LENGTH_SHORT).show();
                     msgDialog.dismiss();
                  }
               }
            });

         }

         /** 메뉴7:녹음음질 선택 **/
         if (menu_seq == 7) {
            // Item 7 edits the channel column; the buttons map in reverse, radio1 to "5" through
            // radio5 to "1".
            msgDialog.setContentView(R.layout.dialog7_3);
            msgDialog.show();

            TextView dialogTitle = (TextView) msgDialog
                  .findViewById(R.id.dialogTitle);
            dialogTitle.setText("Audio Channel");

            Log.d("check", "채널");

            radio = (RadioGroup) msgDialog.findViewById(R.id.radio);
            RadioButton radio1 = (RadioButton) msgDialog
                  .findViewById(R.id.radio1);
            RadioButton radio2 = (RadioButton) msgDialog
                  .findViewById(R.id.radio2);
            RadioButton radio3 = (RadioButton) msgDialog
                  .findViewById(R.id.radio3);
            RadioButton radio4 = (RadioButton) msgDialog
                  .findViewById(R.id.radio4);
            RadioButton radio5 = (RadioButton) msgDialog
                  .findViewById(R.id.radio5);

            String channel_status = "";

            Cursor cursor;

            db = mHelper.getReadableDatabase();
            cursor = db.rawQuery("SELECT channel FROM record_setting_lite", null);

            while (cursor.moveToNext()) {
               channel_status = cursor.getString(0);
               Log.d("check", "device_status:" + channel_status);
            }
            cursor.close();
            channel_gubun = channel_status;

            // A stored value outside "1" to "5" leaves no button checked.
            if (channel_status.equals("5")) {
               radio1.setChecked(true);
               radio2.setChecked(false);
               radio3.setChecked(false);
               radio4.setChecked(false);
               radio5.setChecked(false);
            } else if (channel_status.equals("4")) {
               radio1.setChecked(false);
               radio2.setChecked(true);
               radio3.setChecked(false);
               radio4.setChecked(false);
               radio5.setChecked(false);
            } else if (channel_status.equals("3")) {
               radio1.setChecked(false);
               radio2.setChecked(false);
               radio3.setChecked(true);
               radio4.setChecked(false);
               radio5.setChecked(false);
            } else if (channel_status.equals("2")) {
               radio1.setChecked(false);
               radio2.setChecked(false);
               radio3.setChecked(false);
               radio4.setChecked(true);
               radio5.setChecked(false);
            } else if (channel_status.equals("1")) {
               radio1.setChecked(false);
               radio2.setChecked(false);
               radio3.setChecked(false);
               radio4.setChecked(false);
               radio5.setChecked(true);
            }

            Log.d("check", "여기-33");

            // Choosing radio2, for example, sets channel_gubun to "4".
            radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

               @Override
               public void onCheckedChanged(RadioGroup group, int checkedId) {

                  if (radio.getCheckedRadioButtonId() == R.id.radio1) {
                     channel_gubun = "5";
                  }
                  if (radio.getCheckedRadioButtonId() == R.id.radio2) {
                     channel_gubun = "4";
                  }

                  if (radio.getCheckedRadioButtonId() == R.id.radio3) {
                     channel_gubun = "3";
                  }
                  if (radio.getCheckedRadioButtonId() == R.id.radio4) {
                     channel_gubun = "2";
                  }
                  if (radio.getCheckedRadioButtonId() == R.id.radio5) {
                     channel_gubun = "1";
                  }

                  Log.d("check", "channel_gubun: " + channel_gubun);
               }
            });

            Log.d("check", "여기-44");

            Button save = (Button) msgDialog.findViewById(R.id.save);
            save.setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {

                  db = mHelper.getWritableDatabase();
                  row = new ContentValues();
                  row.put("channel", channel_gubun);

                  db.update("record_setting_lite", row, null, null);

                  Toast.makeText(CallRecordingActivity.this,
                        "녹음음질이 설정되었습니다",
                        Toast.LENGTH_SHORT).show();
                  msgDialog.dismiss();
               }
            });
         }

         /** 메뉴8: Help (도움말) **/
         if (menu_seq == 8) {

            // Item 8 shows the bundled help page in the web view and hides the list and the trash
            // button.
            String url = "file:///android_asset/www/help.html";
            WebView mWeb = (WebView) findViewById(R.id.web);

            mWeb.loadUrl(url);

            mWeb.setVisibility(View.VISIBLE);
            MyCallList.setVisibility(View.GONE);
            blank.setVisibility(View.VISIBLE);
            menu_trash.setVisibility(View.GONE);

            TextView title = (TextView) findViewById(R.id.title_text3);
            title.setText("Help (도움말)");

         }

         // Item 9 opens the MyApp screen.
         if (menu_seq == 9) {
            Intent intent = new Intent(CallRecordingActivity.this, MyApp.class);
            startActivity(intent);
         }

      }

   }

   /*- - - - - - - - -  쓰레드 핸들러 시작  - - - - - - - - - - */
   class ExceptionHandler implements Thread.UncaughtExceptionHandler {

      /**
       * Logs the failure with the thread name; runtime exceptions and errors are then rethrown,
       * and any other throwable ends with the log entry.
       */
      @Override
      public void uncaughtException(Thread thread, Throwable ex) {
         Log.e("phonebook",
               "uncaught_exception_handler: uncaught exception in thread "
                     + thread.getName(),
               ex);
         if (ex instanceof RuntimeException) {
            throw (RuntimeException) ex;
         } else if (ex instanceof Error) {
            throw (Error) ex;
         }
      }

   }

   /**
    * Latest loader thread; each new load replaces the reference without waiting for the previous
    * one.
    */
   Thread thread;
   Handler handler; // 핸들러

   /*- - - - - - - - -  쓰레드 핸들러 끝  - - - - - - - - - - */

   MyThread myT;
   /**
    * Counts messages from MyThread since gethomeInfo last reset it.
    */
   int thread_cnt = 0;

   /*- - - - - - - - - 쓰레드 시작 - - - - - - - - - - */
   Handler myHandler = new Handler() {
      // myHandler is built with the no-argument constructor while the activity is being created,
      // so it runs on the UI thread; the first message after a reset shows the empty-result toast
      // and the help page, and any later one interrupts myT.
      @SuppressLint("ShowToast")
      @Override
      public void handleMessage(Message msg) {
         super.handleMessage(msg);

         thread_cnt++;
         Log.d("check", "thread_cnt:" + thread_cnt);

         // After a reset, one message takes thread_cnt to 1 and shows the help page; a second one
         // before the next reset takes it to 2 and only interrupts myT.
         if (thread_cnt > 1) {
            myT.interrupt();
         } else {
            // - 1. 검색결과가 없어요. 텍스트와 함께 web view에 help.html 뛰어주기
            String str = "검색자료가 없습니다.";
            Toast.makeText(CallRecordingActivity.context, str, Toast.LENGTH_LONG).show();
            String url = "file:///android_asset/www/help.html";

            // Looked up through app, the main pane that holds the web view.
            WebView mWeb = (WebView) app.findViewById(R.id.web);
            Log.d("check", "건수 0-2");

            mWeb.loadUrl(url);

            mWeb.setVisibility(View.VISIBLE);

            MyCallList.setVisibility(View.GONE);
            blank.setVisibility(View.VISIBLE);
            menu_trash.setVisibility(View.GONE);

         progressbar.setVisibility(View.GONE);
            
         }

      }
   };

   /**
    * Waits one second, sends one message to myHandler and then interrupts itself, so the while
    * test fails and the thread ends after one pass.
    */
   class MyThread extends Thread {
      @Override
      public void run() {
         super.run();
         while (!myT.isInterrupted()) {
            try {
               sleep(1000);

               Log.d("check", "쓰레드실행..");
               Message msg = myHandler.obtainMessage(1, null);
               myHandler.sendMessage(msg);
               myT.interrupt();
            } catch (InterruptedException e) {
               // An interrupt during the sleep lands here and clears the interrupted flag, so the
               // loop runs another pass and sends another message.
               e.printStackTrace();
            }
         }
      }
   }
   /*- - - - - - - - - 쓰레드 끝 - - - - - - - - - - */
}
