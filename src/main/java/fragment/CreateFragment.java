/*
 * Lists recorded call audio files, which are kept both in the record_list_lite table of a local
 * SQLite database and in the recording folder held in mPath, and lets the user search, sync, play,
 * share, rename and delete them. gethomeInfo does the reading, usually on a worker thread started
 * through getHomeInformation. It builds a fresh item list and posts it to the UI-thread handler,
 * which replaces arItem, the list MyPhoneCallAdapter draws from. When no row matches, gethomeInfo
 * starts MyThread, and its message to myHandler swaps the list for a bundled help page. Sync runs
 * gethomeInfo2 to insert rows for folder files missing from the table and then reloads. The search
 * flag search_gubun and the query in C.SEARCH_STR decide which rows every later reload returns.
 */
package fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.jalsavio.android.callrecording3.R;
import com.jalsavio.android.callrecordinglite.C;
import com.jalsavio.android.callrecordinglite.CustomAutoCompleteTextView;
import com.jalsavio.android.callrecordinglite.Database.MCRMDataBaseHelper;
import com.jalsavio.android.callrecordinglite.KakaoLink;
import com.jalsavio.android.callrecordinglite.ShowAdmob;
import com.jalsavio.android.callrecordinglite.Utils;
import com.squareup.picasso.Picasso;

import grimbo.android.demo.slidingmenu.MyHorizontalScrollView;
import grimbo.android.demo.slidingmenu.MyHorizontalScrollView.SizeCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.Thread.UncaughtExceptionHandler;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import side.menu.scroll.ScrollerLinearLayout;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.M)
public  class CreateFragment extends SherlockFragment{
	
	static  List<String> flashModes;
	private static boolean flashLightOn = true;
	
    private ScrollerLinearLayout sideSlideLayout;
    /**
     * Shows the recording rows; its visibility is swapped with the help WebView depending on
     * whether any rows were found.
     */
    ListView MyCallList;
	MyPhoneCallAdapter MyPhoneCallAdapter_2; 
	private BroadcastReceiver bcrv;
	private TextView batteryTextView;
	private TextView statusText;
	private LinearLayout rootLayout;
	private SimpleAdapter adapter2;
	// UI references.
    TextView battery,textView1;
    Button menu_1,menu_2,menu_3,menu_4,menu_5,menu_6,menu_7,menu_8,menu_9;
    Button recButton_off,recButton_on;
    private static final String ADMOB_NATIVE_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    String result1;
    View app, menu;
    View v;
   	ImageView blank;
	ProgressBar progressbar;
	ProgressDialog dialog2;
	public static KakaoLink kakaoLink;
	public static int kakao_name;
	private ListView listView;
	private List<String> list;
	NativeExpressAdView mAdView;
	MyHorizontalScrollView scrollView;
	private int level = 0;
	private boolean flickerOn = false;
	 private int speed = 250;
	Handler handler;
	/**
	 * Backing list shared by reference with MyPhoneCallAdapter_2; it is cleared and refilled only
	 * inside the runnable that gethomeInfo posts to the UI thread.
	 */
	ArrayList<PhoneCallItem> arItem = new ArrayList<PhoneCallItem>();
	/**
	 * Database helper for record_list_lite; gethomeInfo closes it after each read and gethomeInfo2
	 * replaces it with a new instance per inserted row.
	 */
	MCRMDataBaseHelper mHelper;
    SQLiteDatabase db;
    ContentValues row;
	Button btnSlide;
	MyThread myT;
    WebView mWeb;
	/**
	 * mPath is the recording folder; file paths are built by plain concatenation with a file name,
	 * so it must end with a slash.
	 */
	String mSdPath,mPath;
	String todayStr,todayTimeStr;
	String[] projections = { CallLog.Calls.TYPE, CallLog.Calls.NUMBER,CallLog.Calls.DATE };
	int btnWidth, display_width; 
	boolean menuOut = false; 	
	
	Button menu_sync,menu_refresh,menu_trash;
	private Button mSearchButton; 

	/**
	 * Any message switches the screen from the help page back to the recording list and shows the
	 * trash button again.
	 */
	final Handler syncHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {			
			mWeb.setVisibility(View.GONE);
			MyCallList.setVisibility(View.VISIBLE);
			menu_trash.setVisibility(View.VISIBLE);
		}
	};
	
	// Shows the help page when there are no recordings to list
	Handler myHandler = new Handler(){
    	// thread_cnt counts messages since gethomeInfo last reset it to 0, so the first message
    	// after an empty result (count becomes 1) shows the help page, while any later one (count
    	// 2 or more) only interrupts myT.
    	public void handleMessage(android.os.Message msg) {
    		super.handleMessage(msg);
    		thread_cnt++;
    		Log.d("check","thread_cnt:"+thread_cnt);
    		if (thread_cnt>1 ){
        		myT.interrupt();
    		}else{
    			String url = "";
                // A system language of "ko" selects help.html; every other language gets
                // help_en.html.
                if(strLanguage.contains("ko")){
            		url = "file:///android_asset/www/help.html";
                }else{
            		url = "file:///android_asset/www/help_en.html";
                }

    			// This local WebView is found by the same id as the field mWeb, so it is the same
    			// widget.
    			WebView mWeb  = (WebView) v.findViewById(R.id.web);
        		Log.d("check","\u5ac4\ub301\ufffd\ufffd 0-2");
        		mWeb.loadUrl(url);
    			mWeb.setVisibility(View.VISIBLE);
    			MyCallList.setVisibility(View.GONE);	
    			menu_trash.setVisibility(View.GONE);
    			progressbar.setVisibility(View.GONE);
				mLiner2.setVisibility(View.VISIBLE);
				menu_sync.setVisibility(View.VISIBLE);
				menu_refresh.setVisibility(View.GONE);
				menu_trash.setVisibility(View.GONE);
    		}
    	}
    }; 
    
    /**
     * Worker-thread body for a normal or search reload: after a 500 ms pause, gethomeInfo queries
     * the table and posts the new list, then doUpdateGUI is posted behind it, so the list swap
     * runs before the progress bar is hidden.
     */
    private Runnable getHomeInformation = new Runnable() {

		@Override
		public void run() {
			Log.d("check","T1_gethomeInfo()");
            // An interrupted sleep is only logged; the reload still goes ahead.
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
               e.printStackTrace();
            }
			gethomeInfo();
			handler.post(doUpdateGUI); // post the runnable
		}
	};
	
	/**
	 * Runs on the UI thread through handler; it hides the loading bar and redraws the list from
	 * whatever arItem holds at that moment.
	 */
	private Runnable doUpdateGUI = new Runnable() {

		@Override
		public void run() {
			progressbar.setVisibility(View.GONE);
			MyPhoneCallAdapter_2.notifyDataSetChanged();
		}
	};
	  
	/**
	 * Worker-thread body for the sync button: gethomeInfo2 scans the folder and inserts missing
	 * rows, then doUpdateGUI2 is queued to show the refreshed list.
	 */
	private Runnable getHomeInformation2 = new Runnable() {
		
		@Override
		public void run() {
			Log.d("check","T1_gethomeInfo()");
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
               e.printStackTrace();
            }
			gethomeInfo2();
			// after we've done the background stuff we update the UI the android way
			handler.post(doUpdateGUI2); // post the runnable
		}
	};

	/**
	 * Runs on the UI thread after a sync; it reloads once more, makes the list, sync, refresh and
	 * trash buttons visible, hides the help page and shows the sync-finished toast.
	 */
	private Runnable doUpdateGUI2 = new Runnable() {

		@Override
		public void run() {
			gethomeInfo();
			MyPhoneCallAdapter_2.notifyDataSetChanged();			
			mWeb.setVisibility(View.GONE);
			MyCallList.setVisibility(View.VISIBLE);	
			mLiner2.setVisibility(View.VISIBLE);
			menu_sync.setVisibility(View.VISIBLE);
			menu_refresh.setVisibility(View.VISIBLE);
			menu_trash.setVisibility(View.VISIBLE);			
    		Toast.makeText( getActivity()," " + getResources().getString(R.string.msg_sync) ,Toast.LENGTH_SHORT).show();
		}
	};

	
	/**
	 * Reset to 0 by gethomeInfo whenever no row matches, and incremented by each myHandler
	 * message.
	 */
	int thread_cnt = 0;
	private InputMethodManager imm;
	/**
	 * The input method manager is fetched once here, when the host activity is already attached.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	@Override
	@SuppressLint("ResourceAsColor")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated root is kept in v because myHandler and getGoogleBanner2 look up views
		// through it later.
		v = inflater.inflate(R.layout.main4, container, false);

	    Locale systemLocale = getResources().getConfiguration().locale;
	    // strLanguage is static and read later by myHandler to pick the help page language.
	    strLanguage = systemLocale.getLanguage();
	    Log.d("check","strLanguage: " +  strLanguage);
	    Log.d("check", "SDK\u8e30\ufffd\ufffd\ufffd: Build.VERSION.SDK_INT");	
	    
		// Allows network calls on the current thread without a StrictMode violation for that
		// policy.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
		.permitNetwork()
		.build());
		kakao_name = 128;
		kakaoLink = KakaoLink.getLink(getActivity());
		// Stored favorites replace C.FAVORITES only when a saved list exists; otherwise
		// C.FAVORITES must already be non-null, because the next line calls size on it.
		if(Utils.readList(getActivity(), "favorite") != null){
			C.FAVORITES = Utils.readList(getActivity(), "favorite");
		}
	    Log.v("check","~~~C.FAVORITES   size :: "+C.FAVORITES.size());
	    Log.v("check","~~~C.FAVORITES   :: "+C.FAVORITES);
   		Log.d("check","\ufffd\u0448\ub9b0-1");
		mWeb  = (WebView) v.findViewById(R.id.web);
	    View transparent = new TextView(getActivity());
	    transparent.setBackgroundColor(android.R.color.transparent); 
		View[] views = new View[]{transparent, app };
		// The adapter receives arItem itself, not a copy, so refilling arItem and calling
		// notifyDataSetChanged is enough to redraw.
		MyPhoneCallAdapter_2 = new MyPhoneCallAdapter(getActivity(),R.layout.phonecalllistcontents, arItem);
    	MyCallList = (ListView)v.findViewById(R.id.calllist); 
    	MyCallList.setAdapter(MyPhoneCallAdapter_2);
    	MyCallList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    	MyCallList.setTextFilterEnabled(true);
    	MyCallList.setDivider(null);  
		mSearchBar  = (LinearLayout) v.findViewById(R.id.search_bar);
		mLiner2  = (LinearLayout) v.findViewById(R.id.linearLayout2);
		mSearchText = (CustomAutoCompleteTextView) v.findViewById(R.id.search_text);
		Log.d("check","\ufffd\u0448\ub9b0-3");
		// from maps each favorite's "favorite" key to android.R.id.text1, so past queries appear
		// as suggestions under the search box.
		adapter2 = new SimpleAdapter(getActivity(),C.FAVORITES, R.layout.simple_list_item_2, from, to);
		mSearchText.setAdapter(adapter2);
		// AutoCompleteTextView treats a threshold of 0 or less as 1, so suggestions appear after
		// the first typed character.
		mSearchText.setThreshold(0);
		Log.d("check","\ufffd\u0448\ub9b0-4");
		
		progressbar = (ProgressBar) v.findViewById(R.id.showweb_progressbar);
        mPath = "/sdcard/CallRecording/RecordCall/";
    	
		// The condition accepts DONE, SEARCH or an Enter key event, but only IME_ACTION_SEARCH
		// starts a search. Returning false leaves the editor's default handling in place.
		mSearchText.setOnEditorActionListener(new OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

			    // Identifier of the action. This will be either the identifier you supplied,
			    // or EditorInfo.IME_NULL if being called due to the enter key being pressed.
			    if (actionId == EditorInfo.IME_ACTION_DONE
			        || actionId == EditorInfo.IME_ACTION_SEARCH
			        || actionId == EditorInfo.IME_ACTION_DONE
			        || event != null
			        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					Log.d("check","\ufffd\u0448\ub9b0-4-1");
			    	if(actionId==EditorInfo.IME_ACTION_SEARCH){
			    		Log.d("check","\ufffd\u0448\ub9b0-4-2-search_str: " + mSearchText.getText().toString());
			    		// Search sequence: keep the query, save it as a favorite, hide the
			    		// keyboard, then set search_gubun to "Y" so gethomeInfo filters by name or
			    		// phone before the worker thread starts.
			    		C.SEARCH_STR = mSearchText.getText().toString();
			    		addFavoriteList();
				    	toggleSearch(true);
				    	search_gubun = "Y";
						MyCallList.setVisibility(View.VISIBLE);
						mWeb.setVisibility(View.GONE);
						menu_trash.setVisibility(View.VISIBLE);
						  thread = new Thread(null, getHomeInformation, "getHomeInformation");
						    thread.setUncaughtExceptionHandler(new ExceptionHandler());
						    thread.start();
			    	}
			    }
			    return false;
			}
		});
		
		mSearchButton = (Button) v.findViewById(R.id.search_button);
		mSearchButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.DST_IN);
		// Same search sequence as the keyboard search action, triggered by the button instead.
		mSearchButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 
			    		Log.d("check","\ufffd\u0448\ub9b0-4-2-search_str: " + mSearchText.getText().toString());
			    		C.SEARCH_STR = mSearchText.getText().toString();
			    		addFavoriteList();
				    	toggleSearch(true);
				    	search_gubun = "Y";
						MyCallList.setVisibility(View.VISIBLE);
						mWeb.setVisibility(View.GONE);
						menu_trash.setVisibility(View.VISIBLE);
						  thread = new Thread(null, getHomeInformation, "getHomeInformation");
						    thread.setUncaughtExceptionHandler(new ExceptionHandler());
						    thread.start();
					
				}
			});
		
        mHelper = new MCRMDataBaseHelper(getActivity());
		
		// After confirmation, empties the whole table, deletes every file in the recording folder,
		// and reloads on the UI thread. If the folder does not exist, dir.list returns null and no
		// file is touched.
		menu_trash = (Button) v.findViewById(R.id.trash_button);
		menu_trash.setOnClickListener(new Button.OnClickListener() {	
			@Override
			public void onClick(View v) {
				AlertDialog.Builder ab = new AlertDialog.Builder(getActivity()); 
				ab.setMessage(getResources().getString(R.string.delete_question));
				DialogInterface.OnClickListener dlgTel = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						db = mHelper.getWritableDatabase();
		      			String delSql = "DELETE FROM record_list_lite ";
						db.execSQL(delSql);
						Log.d("check","db\uf9cf\uc388\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd..");
						File dir = new File(mPath);
						String [] children = dir.list();
					    if (children!=null){
							for ( int i=0; i< children.length; i++) { 
						        String filename = children[i];
							    File f = new File(mPath+filename);
							    if(f.exists()){
							    	f.delete();
							    }
						    }
					    }
						Toast.makeText(getActivity() ,getResources().getString(R.string.delete_confirm) ,Toast.LENGTH_SHORT).show();                  
						gethomeInfo();
						handler.post(doUpdateGUI); // post the runnable
					}
		 		};
		 		
				DialogInterface.OnClickListener dlgList = new  DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				};
				
				ab.setPositiveButton("OK",dlgTel); 
				ab.setNegativeButton("Cancel", dlgList);
				ab.show();
			}
		});								

		// After confirmation, shows a progress dialog kept in dialog2, which gethomeInfo2 cancels
		// when the scan ends, and runs the folder scan on a worker thread.
		menu_sync = (Button) v.findViewById(R.id.sync_button);
		menu_sync.setOnClickListener(new Button.OnClickListener() {	
			@Override
			public void onClick(View v) {
				AlertDialog.Builder ab = new AlertDialog.Builder(getActivity()); 
				ab.setMessage(getResources().getString(R.string.sync_question));
				DialogInterface.OnClickListener dlgTel = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog2 = ProgressDialog.show(getActivity(),"",getResources().getString(R.string.sync_execute));
						thread = new Thread(null, getHomeInformation2, "getHomeInformation2");
					    thread.setUncaughtExceptionHandler(new ExceptionHandler());
					    thread.start();
					}
		 		};
		 		
				DialogInterface.OnClickListener dlgList = new  DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				};
				
				ab.setPositiveButton(" OK ",dlgTel); 
				ab.setNegativeButton(" Cancel ", dlgList);
				ab.show();
			}
		});								

		// Reloads synchronously on the UI thread, then queues doUpdateGUI.
		menu_refresh = (Button) v.findViewById(R.id.refresh_button);
		menu_refresh.setOnClickListener(new Button.OnClickListener() {	
			@Override
			public void onClick(View v) {
					gethomeInfo();
					handler.post(doUpdateGUI); // post the runnable
			};
     	 });
		
		// Created on the UI thread, so every runnable posted to it runs there. It must be assigned
		// before the first worker thread starts below, because those threads post to it.
		handler = new Handler();
		
		Log.d("check","\ufffd\u0448\ub9b0-4");
		// gubun comes from the one-argument constructor. Null, empty or "help" shows the help page
		// first; any other value loads the list at once. A fragment built with the no-argument
		// constructor therefore opens on the help page.
		if(gubun!=null && !gubun.equals("") && !gubun.equals("help")){
			  thread = new Thread(null, getHomeInformation, "getHomeInformation");
			    thread.setUncaughtExceptionHandler(new ExceptionHandler());
			    thread.start();
		}else{
            String url = "";
            if(strLanguage.contains("ko")){
        		url = "file:///android_asset/www/help.html";
            }else{
        		url = "file:///android_asset/www/help_en.html";
            }

			WebView mWeb  = (WebView) v.findViewById(R.id.web);
    		Log.d("check","\u5ac4\ub301\ufffd\ufffd 0-2");
    		mWeb.loadUrl(url);
			mWeb.setVisibility(View.VISIBLE);
			MyCallList.setVisibility(View.GONE);	
			mLiner2.setVisibility(View.VISIBLE);
			menu_sync.setVisibility(View.VISIBLE);
			menu_refresh.setVisibility(View.GONE);
			menu_trash.setVisibility(View.GONE);
		}
		Log.d("check","\ufffd\u0448\ub9b0-5");
		// Loads the banner ad into the layout's AdView.
		getGoogleBanner2(); 
		AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
		    public void onAudioFocusChange(int focusChange) {
      	    	Log.d("check","onAudioFocusChange \ufffd\ufffd\ufffd\ufffd..");
      	    	MyPhoneCallAdapter_2.mPlayer.pause();
		        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
		            // Pause playback
	      	    	Log.d("check","OnAudioFocusChangeListener-AUDIOFOCUS_LOSS_TRANSIENT \ufffd\ufffd\ufffd\ufffd..");
		        	MyPhoneCallAdapter_2.mPlayer.pause();
		        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
	      	    	Log.d("check","OnAudioFocusChangeListener-AUDIOFOCUS_LOSS \ufffd\ufffd\ufffd\ufffd..");	   
		        	MyPhoneCallAdapter_2.mPlayer.pause();
		        }
		    }
		};
			

		return v;
	
	}
	
	/**
	 * true hides the soft keyboard and false shows it for the search box; the choice is recorded
	 * in isToggle.
	 */
	protected void toggleSearch(boolean reset) {
		if (reset) {
			Log.v("heidy", " toggleSearch   true ::: hide search bar");
			// hide search keyboard:
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
		} else {
			Log.v("heidy", " toggleSearch   false ::: show search bar");
			// show search keyboard:
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(mSearchText, InputMethodManager.SHOW_IMPLICIT);
		}
		isToggle = reset;
	}
	
	
	/**
	 * Add current search query to list.
	 */
	private void addFavoriteList() {
		// Each call appends a new entry even if the same query already exists, and an empty query
		// is stored too. The whole list is then saved through Utils.writeList and a new
		// SimpleAdapter is set, so the dropdown includes the new entry.
		HashMap<String, String> newFavorite = new HashMap<String, String>();
		newFavorite.put("favorite", C.SEARCH_STR);
		C.FAVORITES.add(newFavorite);

		Utils.writeList(getActivity(), C.FAVORITES, "favorite");

		adapter2 = new SimpleAdapter(getActivity(),C.FAVORITES, R.layout.simple_list_item_2, from, to);

		mSearchText.setAdapter(adapter2);
	}

	/**
	 * Reads the installed versionName into app_version and the first line of a remote text file
	 * into new_version. The charset comes from the response's Content-Type header.
	 */
	private void getVer() {
		PackageInfo packageInfo = null;
		try {
			packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(),0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		app_version = packageInfo.versionName;

		URL url = null;
		try {
		    url = new URL("http://version.example/callrecording/ver_lite.xml");
		} catch (MalformedURLException e) {
		    e.printStackTrace();
		}
		HttpURLConnection huc = null;
		try {
			huc = (HttpURLConnection) url.openConnection();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// take the charset from the content type
		String contentType = huc.getContentType();
		// Case-insensitive match of "charset=" followed by non-space characters. For example,
		// "text/plain; charset=ISO-8859-1" yields "ISO-8859-1"; without a match, utf-8 is used.
		Pattern ptnCharset = Pattern.compile("charset\\=(\\S+)", Pattern.CASE_INSENSITIVE);    
		Matcher mchCharset = ptnCharset.matcher(contentType);
		String charset;
		if (mchCharset.find()) { charset = mchCharset.group(1); }
		else { charset = "utf-8"; }
		BufferedReader brd = null;
		try {
			brd = new BufferedReader(new InputStreamReader(huc.getInputStream(),charset));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			new_version = brd.readLine();
			Log.d("check","getVer..1 server_version: " + new_version);
			Log.d("check","getVer..2 app_version: " + app_version);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				brd.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
   }

   @Override
   public void onResume() {
      super.onResume();
   }

   @Override
   public void onPause() {
      super.onPause();
   }
    
	/**
	 * Click handler that slides a side menu in or out by scrolling a HorizontalScrollView
	 * horizontally.
	 */
	static class ClickListenerForScrolling implements OnClickListener {
		HorizontalScrollView scrollView;
        View menu;
        /**
         * Menu must NOT be out/shown to start with.
         */
        public static boolean menuOut = false;
        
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
	        
	        // getMeasuredWidth is 0 before the menu has been measured; in that case the hiding
	        // scroll also goes to x = 0.
	        int menuWidth = menu.getMeasuredWidth();
	        // Ensure menu is visible
	        menu.setVisibility(View.VISIBLE);
	        
	        // Closed menu: scroll to x = 0 to uncover it. Open menu: scroll to the menu's width to
	        // push it off screen.
	        if (!menuOut) {
	                // Scroll to 0 to reveal menu
	                int left = 0;
	                scrollView.smoothScrollTo(left, 0);
	        } else {
	                // Scroll to menuWidth so menu isn't on screen.
	                int left = menuWidth;
	                scrollView.smoothScrollTo(left, 0);
	        }
	        // The state flips after the scroll is requested, so the next click goes the other way.
	        menuOut = !menuOut;
        }
	}

	/**
	 * Help to build the sliding menu.
	 */
	static class SizeCallbackForMenu implements SizeCallback {
        /**
         * Supplies child sizes for a sliding menu layout: the menu child is narrowed so the slide
         * button stays visible beside it.
         */
        int btnWidth;
        View btnSlide;
        public SizeCallbackForMenu(View btnSlide) {
                super();
                this.btnSlide = btnSlide;
        }
        @Override
        public void onGlobalLayout() {
            // Stores the slide button's width for later getViewSize calls. Until this runs,
            // btnWidth is 0.
            btnWidth = btnSlide.getMeasuredWidth();
            System.out.println("btnWidth=" + btnWidth);
        }
        @Override
        public void getViewSize(int idx, int w, int h, int[] dims) {
	        // Every child starts at the full given width and height.
	        dims[0] = w;
	        dims[1] = h;
	        final int menuIdx = 0;
	        // Only child 0, the menu, is narrowed by the button width plus 30 px. For example, w =
	        // 480 and btnWidth = 60 gives 390. Before onGlobalLayout has run, the result is w -
	        // 30.
	        if (idx == menuIdx) {
	                dims[0] = w - btnWidth - 30;
	        }
        }
	}
	
	String new_version;
	String app_version; 
	String display_yn,rec_yn;
	// Adds recordings found in the folder that are not in the database yet
	@SuppressLint("SimpleDateFormat")
	public void gethomeInfo2() {
		// If the folder is missing, dir.list returns null and the loop is skipped, but the reader
		// is still closed and the list still reloads.
		File dir = new File(mPath);
   		SQLiteDatabase db2 = mHelper.getReadableDatabase();	
		String [] children = dir.list();
		Log.d("check","children.length; " + (children == null ? 0 : children.length) );
		if (children!=null){
			for ( int i=0; i< children.length; i++) {
		        String filename = children[i];
			    File f = new File(mPath+filename);
			    String f_name = f.getName();
		        // The file's last-modified time becomes a 14-digit yyyyMMddHHmmss string, the same
		        // form gethomeInfo sorts by and slices for display.
		        SimpleDateFormat sdf = new SimpleDateFormat ("yyyyMMddHHmmss");
		        String file_date = sdf.format(f.lastModified());
		        Log.d("check","file_date: "+file_date);
		       	// The file name is bound as a query argument; a count of 0 means the file has no
		       	// row yet.
		       	String sql = "SELECT count(*) FROM record_list_lite WHERE filename = ?"; 
		       	Cursor cursor = db2.rawQuery(sql, new String[] { f_name });
		       	if(cursor.moveToFirst()){
	   			 Log.d("check","file_\u8b70\ub301\ufffd\u044a\uaedc\ufffd\ufffd: " + cursor.getInt(0));   
					 if(cursor.getInt(0)==0 && f.exists()==true) {
							 Log.d("check","f_name:"+f_name);
							// Removes the .wav and .mp3 extensions, then takes the phone number
							// from the text after the underscore. For example, "a_12345.wav" gives
							// "12345", while "a_b_c.wav" splits into three parts and gets "000".
							String imsi_title = f_name.replace(".wav", "");
							imsi_title = imsi_title.replace(".mp3", "");
							Log.d("check","imsi_title:"+imsi_title);
							String[]phone_no;
							// A name containing "_000" gets "000" appended before splitting, so
							// "a_000" becomes "a_000000" and the phone becomes "000000".
							if(imsi_title.contains("_000")){
								imsi_title = imsi_title+"000"; 
							}
							phone_no = imsi_title.split("_");						
							String phone_no_last;
							if(phone_no.length!=2){
								phone_no_last  = "000";
							}else{
								phone_no_last  = phone_no[1];
							}
							
							Log.d("check","\ufffd\u0448\ub9b0\ufffd\u317b\ufffd\ufffd?");
							// Rows added by the scan always get the name "Unknown" and gubun "3";
							// getView draws any type other than 1 or 2 with the third background.
							String displayName = "Unknown";
							mHelper = new MCRMDataBaseHelper(getActivity());
							Log.d("check","\ufffd\ufffd..1");
			                db = mHelper.getWritableDatabase();
			                Log.d("check","\ufffd\ufffd..2");
							row = new ContentValues();
							Log.d("check","\ufffd\ufffd..3 phone_no_last: " + phone_no_last);
							row.put("name", displayName);
							row.put("phone",phone_no_last);
							row.put("gubun","3");
							row.put("filename",f_name);
							row.put("date",file_date);
					    	db.insert("record_list_lite", null,row);
			                mHelper.close();  
					 }
		       	}
		       	cursor.close();
			}
			Log.d("check","\ufffd\u0448\ub9b0\ufffd\u317b\ufffd\ufffd~~~~~");
		}
		// The read-only handle is closed only after the loop, because every iteration queries
		// through it.
		db2.close();
		// dialog2 is assigned by the sync confirmation that leads here; reaching this without that
		// dialog shown leaves it null.
		dialog2.cancel();
		// Reloads the list so the newly inserted rows appear, then hides the progress bar through
		// doUpdateGUI.
		gethomeInfo();
		handler.post(doUpdateGUI); 

	  }	
	/**
	 * Set when toggleSearch runs.
	 */
	private boolean isToggle = false;
	/**
	 * "Y" makes every later gethomeInfo call filter rows by C.SEARCH_STR; any other value lists
	 * all rows.
	 */
	private String search_gubun = "N";
	public void gethomeInfo() {
		// Results are collected in a local list and only copied into arItem on the UI thread, so
		// this method can run on a worker thread.
		final ArrayList<PhoneCallItem> items = new ArrayList<PhoneCallItem>();
		String query;
	    db = mHelper. getReadableDatabase();		   
	    Cursor cursor;
	    // In search mode, the query text becomes a substring pattern matched against name or
	    // phone. It is bound as an argument, so it is not parsed as SQL.
	    if(search_gubun.equals("Y")){
	    	query = "SELECT COUNT(idx) FROM record_list_lite";    	    
	    	query +=  " WHERE name LIKE ?" ;
	    	query +=  " OR   phone LIKE ?" ;
	    	Log.d("check","query:"+query);
	    	cursor = db.rawQuery(query, new String[] { "%" + C.SEARCH_STR + "%", "%" + C.SEARCH_STR + "%" });
	    }else{
	    	cursor = db.rawQuery("SELECT COUNT(idx) FROM record_list_lite", null);
	    }
	   
	    int count = 0,result1 = 0;
	    // COUNT returns one row, so this loop reads a single value into result1.
	    while(cursor.moveToNext()){
		    count = cursor.getInt(0);
		    Log.d("check","count:"+count);
		    result1 = count;
	    }
	    if (result1 != 0){
	    	cursor.close();
	    	ContentResolver cr = getActivity().getContentResolver();
			Uri curl = CallLog.Calls.CONTENT_URI;
			int phone_flag =0; 
			int db_flag =0;
			if(search_gubun.equals("Y")){
		    	// Sorting by date DESC puts the newest first, because the 14-digit date strings
		    	// sort in the same order as the times they encode.
		    	query = "SELECT idx, name, phone, gubun, date, filename FROM record_list_lite";    	    
		    	query +=  " WHERE name LIKE ?" ;
		    	query +=  " OR   phone LIKE ?" ;
		    	query +=  " ORDER BY date DESC" ;
		    	cursor = db.rawQuery(query, new String[] { "%" + C.SEARCH_STR + "%", "%" + C.SEARCH_STR + "%" });
		    }else{
		    	cursor = db.rawQuery("SELECT idx, name, phone, gubun, date, filename FROM record_list_lite ORDER BY date DESC", null);
		    }

	        while(cursor.moveToNext()){
	        	String Sphone,Sdate;
	        	Log.d("check","cursor.getString(2):"+cursor.getString(2));
	        	// A phone value of 8 characters or fewer, or null, is shown as "000".
	        	if(cursor.getString(2) != null && cursor.getString(2).length()>8){
	        		Sphone = cursor.getString(2);
	        	}else{
	        		Sphone = "000";
	        	}
				// A non-empty date needs at least 12 characters; the first 12 are laid out as
				// yyyy.MM.dd HH:mm, so "123456789012" becomes "1234.56.78 90:12".
				if (cursor.getString(4)!=null && !cursor.getString(4).equals("")){
	        		Sdate = cursor.getString(4).substring(0,4)+ "." + cursor.getString(4).substring(4,6)+ "." + cursor.getString(4).substring(6,8)+ " " +cursor.getString(4).substring(8,10)+ ":" + cursor.getString(4).substring(10,12)+ "";
	        	}else{
	        		Sdate = "No Date";
	        	}
	        	// The gubun column is parsed as an int, so each row must hold a numeric string
	        	// there. The file name is kept relative to mPath.
	        	items.add(new PhoneCallItem(cursor.getString(1), Sphone , Sdate , Integer.parseInt(cursor.getString(3)), cursor.getString(5)));
				phone_flag++;
				Log.d("check","\u8e30\ufffd\ufffd\uba84\uaedc\ufffd\u0449\ufffd\ufffd~");
			}
			db_flag++;
	    }else{
	    	Log.d("check","\u5ac4\ub301\ufffd\ufffd 0-1");
	    	// With no rows, thread_cnt is reset so the next myHandler message shows the help page,
	    	// and MyThread is started to send that message. Both branches start it the same way.
	    	thread_cnt = 0;

	    	if(search_gubun.equals("Y")){
				myT = new MyThread();
				myT.start();			    		
	    	}else{
				myT = new MyThread();
				myT.start();		
			}
	    }

		// On the no-rows path this closes the COUNT cursor; otherwise it closes the row cursor,
		// because the COUNT cursor was closed earlier.
		cursor.close();
		mHelper.close(); 
		// 목록(adapter) 데이터는 UI 쓰레드에서 바꾼다
		handler.post(new Runnable() {
			@Override
			public void run() {
				arItem.clear();
				arItem.addAll(items);
				MyPhoneCallAdapter_2.notifyDataSetChanged();
			}
		});
		
		Log.d("check","T1_getInfomation End");
	}

	
	/**
	 * Delayed trigger for the help page: it waits one second, sends message 1 to myHandler, then
	 * sets myT's interrupt flag so the loop ends after one pass.
	 */
	class MyThread extends Thread{
		
		@Override
		public void run() {
			super.run();
			// The loop checks the thread held in the field myT, not necessarily the thread running
			// this body.
			while (!myT.isInterrupted()) {
				try {
					// If the sleep is interrupted, the catch clears the interrupt flag and the
					// loop goes round again.
					sleep(1000);
					Log.d("check","\ufffd\uacd5\ufffd\ufffd\ufffd\ufffd\ufffd\u317d\ufffd\ufffd..");
					Message msg = myHandler.obtainMessage(1, null);
					myHandler.sendMessage(msg);
					myT.interrupt();
				} catch (InterruptedException e) {				
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Fills todayStr with the current date as yyyy-MM-dd and todayTimeStr with that date plus hour
	 * and minute. Month, day, hour and minute are padded to two digits.
	 */
	public void makeToday(){
		Calendar c = Calendar.getInstance();
	    int mYear = c.get(Calendar.YEAR);
	    int mMonth= c.get(Calendar.MONTH) + 1;
	    int mDay = c.get(Calendar.DAY_OF_MONTH);
	    int hourOfDay = c.get(Calendar.HOUR_OF_DAY);
	    int minute = c.get(Calendar.MINUTE);
	    String sMonth,sDay,sHour,sMinute;
	    // Calendar months start at 0, hence the +1 above; month 3 becomes "03" here.
	    if(mMonth < 10 )
	    	sMonth = "0" + mMonth;
	    else 
	    	sMonth = "" + mMonth;
	    
	    if(mDay < 10 )
	    	sDay = "0" + mDay;
	    else 
	    	sDay = "" + mDay;
	    
	    todayStr = mYear + "-" + sMonth + "-" + sDay;
	    
	    if(hourOfDay < 10)
	    	sHour = "0" + hourOfDay;
	    else
	    	sHour = "" + hourOfDay;

	    if(minute < 10)
	    	sMinute= "0" + minute;
	    else
	    	sMinute = "" + minute;

	    // The time is written with spaces around the colon, for example 9:05 becomes "09 : 05".
	    todayTimeStr = todayStr + " " + sHour + " : " + sMinute;
	    
	}

	/**
	 * Same formatting as makeToday, but for a call time passed as epoch milliseconds in a string.
	 * The date part holds only month and day, joined with fixed separator strings.
	 */
	public void makePhoneCallTime(String _time){
		Calendar c = Calendar.getInstance();
	    
		// A non-numeric string makes Long.parseLong throw NumberFormatException.
		c.setTimeInMillis(Long.parseLong(_time));
	    int mYear = c.get(Calendar.YEAR);
	    int mMonth= c.get(Calendar.MONTH) + 1;
	    int mDay = c.get(Calendar.DAY_OF_MONTH);
	    int hourOfDay = c.get(Calendar.HOUR_OF_DAY);
	    int minute = c.get(Calendar.MINUTE);
	    String sMonth,sDay,sHour,sMinute;
	    if(mMonth < 10 )
	    	sMonth = "0" + mMonth;
	    else 
	    	sMonth = "" + mMonth;
	    
	    if(mDay < 10 )
	    	sDay = "0" + mDay;
	    else 
	    	sDay = "" + mDay;
	    
	    todayStr = sMonth + "\ufffd\ufffd" + sDay + "\ufffd\ufffd";
	    
	    if(hourOfDay < 10)
	    	sHour = "0" + hourOfDay;
	    else
	    	sHour = "" + hourOfDay;

	    if(minute < 10)
	    	sMinute= "0" + minute;
	    else
	    	sMinute = "" + minute;

	    todayTimeStr = todayStr + " " + sHour + " : " + sMinute;
	    
	}

	/**
	 * One list row: the name from the table, the phone text, the formatted date, the type parsed
	 * from gubun, and the file name relative to mPath.
	 */
	class PhoneCallItem{
		String pName;
		String pNumber;
		String pTime;
		int pType;
		String pFile;
		public PhoneCallItem(String _pName, String _pNumber, String _pTime, int _pType, String _pFile){
			pName = _pName;
			pNumber = _pNumber;
			pTime = _pTime;
			pType = _pType;
			pFile = _pFile;
		}

	}
   /**
    * Draws rows from the same list as arItem and owns the single playback dialog state. The
    * player, play button, seek bar and time labels are fields that are reassigned each time a
    * row's dialog is opened, so the controls act on the most recently opened recording.
    */
   class MyPhoneCallAdapter extends BaseAdapter{

	   Context maincon;
	   LayoutInflater Inflater;
	   ArrayList<PhoneCallItem> arSrc;
	   int layout;
		/**
		 * Non-null only while a playback dialog is open; the dismiss listener releases it and sets
		 * it back to null, and onStop and onDestroy check it for null.
		 */
		public MediaPlayer mPlayer;
		Button mPlayBtn;
		SeekBar mProgress;
		TextView totalTime, elapseTime;
		boolean wasPlaying;
		long mBaseTime, mAddTime, mPauseTime,mMinusTime; 
		String url;
		int poss;
		Dialog msgDialog;
	   
	   public MyPhoneCallAdapter(Context context, int alayout, ArrayList<PhoneCallItem> aarSrc){
		    maincon = context;  
			Inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			arSrc = aarSrc;
			layout = alayout;

	   }
	   
	   @Override
	   public int getCount() { 
		    return arSrc.size(); 

		   }

	   @Override
	   public Object getItem(int position) {
		    return arSrc.get(position); 

		   }

	   @Override
	   public long getItemId(int position) { return position; }

	   /**
	    * At the end of playback, the seek bar returns to 0, the player is prepared again and the
	    * button reads Play.
	    */
	   OnCompletionListener mOnComplete = new OnCompletionListener() { 
		   @Override
		   public void onCompletion(MediaPlayer mp) { 
			   mProgress.setProgress(0); Prepare();
			   mPlayBtn.setText("Play"); 
			   Log.d("check","OnCompletionListener..");
		   } 
	   };  	
	   OnErrorListener mOnError = new OnErrorListener() { 
		   @Override
		   public boolean onError(MediaPlayer mp, int what, int extra) { 
			   String err = "OnError occured. what = " + what +" ,extra = " + extra; 
			   Toast.makeText(maincon, err, Toast.LENGTH_LONG).show();
			   // Returning false means MediaPlayer also calls the completion listener after this
			   // error.
			   return false; 
		   } 
	   }; 
	   
	   /**
	    * setDataSource is accepted only while the player is idle. On a player that already has a
	    * source, it throws IllegalStateException and this returns false without preparing again.
	    */
	   boolean LoadMedia(String path) {  
		   try { 
			   mPlayer.setDataSource(path);
			   } 
		   catch (IllegalArgumentException e) { return false; } 
		   catch (IllegalStateException e) { return false; } 
		   catch (IOException e) { return false; } 
		   if (Prepare() == false) 
		   { 
			   Log.d("check","prepare-false");
			   return false; 
		   } else { 
			   // The seek bar's maximum is the duration in milliseconds, so progress values are
			   // playback positions in milliseconds.
			   mProgress.setMax(mPlayer.getDuration()); 
			   return true; 
		   } 
	   }
	   
	   /**
	    * Prepares synchronously on the calling thread; state or I/O failures are reported as false
	    * instead of thrown.
	    */
	   boolean Prepare() { 
		   try { 
			   mPlayer.prepare(); 
		   } catch (IllegalStateException e) { 
			   return false;
		   } catch (IOException e) { 
			   return false; 
		   } 
		   return true; 
	   }
	   
	   /**
	    * Playback resumes after a seek only if it was playing when the user began dragging.
	    */
	   OnSeekCompleteListener mOnSeekComplete = new OnSeekCompleteListener() { 
		   @Override
		   public void onSeekComplete(MediaPlayer mp) { 
			   if(wasPlaying) { 
				   mPlayer.start(); 
			   } 
		   } 
	   };
	   
	   /**
	    * Formats a millisecond count as minutes and seconds by treating it as an epoch time, so
	    * hours are dropped; 125000 ms gives "02:05".
	    */
	   String getTime(int milSec) {
		   SimpleDateFormat formatter = new SimpleDateFormat ("mm:ss"); 
		   String dTime = formatter.format(milSec);
		   return dTime; 
	   }
	   
	   /**
	    * Self-rescheduling loop that copies the playback position into the seek bar every 200 ms.
	    * It stops rescheduling once mPlayer is null, which happens after the dialog is dismissed.
	    */
	   final Handler mProgressHandler = new Handler() {
		   public void handleMessage(Message msg) { 
			   if(mPlayer != null) { 
				   if(mPlayer.isPlaying()) { 
					   mProgress.setProgress(mPlayer.getCurrentPosition());
				   } 
				   mProgressHandler.sendEmptyMessageDelayed(0, 200); 
			   } 
		   } 
	   };
	   
	   /**
	    * Seek bar listener: dragging pauses the player, user changes seek to that position, and
	    * every change, from the user or the timer, updates the elapsed label.
	    */
	   OnSeekBarChangeListener mOnSeek = new OnSeekBarChangeListener() { 
		   @Override
		   public void onStopTrackingTouch(SeekBar seekBar) {} 
		   @Override
		   public void onStartTrackingTouch(SeekBar seekBar) { 
			   wasPlaying = mPlayer.isPlaying(); 
			   if(wasPlaying) {
				   mPlayer.pause(); 
			   } 
		   } 
		   @Override
		   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { 
			   if(fromUser) { 
				   mPlayer.seekTo(progress);
			   }	
			   elapseTime.setText(String.valueOf(getTime(progress)));
		   }
	   };
	   
	   /**
	    * Builds seconds and hundredths since mBaseTime. For ell = 65430, 65430/1000 = 65, and 65 %
	    * 60 = 5; (65430 % 1000)/10 = 43; the result is "05:43".
	    */
	   String getEllapse() { 
		   long now = SystemClock.elapsedRealtime(); 
		   long ell = now - mBaseTime;
		   String sEll = String.format("%02d:%02d", ell/1000%60, (ell%1000)/10); 
		   return sEll; 
	   }
	   
	   /**
	    * Prepares and starts the player on the main looper when any message arrives; the play
	    * button sends it.
	    */
	   Handler mTimer = new Handler() {
		   public void handleMessage(Message msg) { 
			   Prepare();  mPlayer.start(); 
		   } 
	   };
	   
	   /**
	    * Picks the unit from base-1024 digit groups. For 1536, log10(1536)/log10(1024) is about
	    * 1.06, which truncates to 1, so the result is 1.5 KB. Zero or negative sizes return "0".
	    */
	   private String readableFileSize(long size){
		     if(size <= 0){
			         return "0";
			     }
		     final String[] units = new String[] { " bytes", " KB", " MB", " GB", " TB" };
		     int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
		     // Because each unit already starts with a space, another space is added, giving for
		     // example "1.5  KB".
		     return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
		 }
	   
	   /**
	    * Besides filling the row, each call builds a new playback dialog and runs a contacts query
	    * on the UI thread for the row's number.
	    */
	   @SuppressLint("NewApi")
	   @Override
	   public View getView(final int position, View convertView, ViewGroup parent) {
		    final int pos = position;
		    // Recycled rows are reused; every listener and text below is reset for the current
		    // position, so a recycled row shows nothing from its previous item.
		    if (convertView == null) {
			     convertView = Inflater.inflate(layout, parent , false); }
		    
		    TextView txt1 = (TextView) convertView.findViewById(R.id.content1); 
		    TextView txt2 = (TextView) convertView.findViewById(R.id.content2);  
		    TextView txt3 = (TextView) convertView.findViewById(R.id.content3); 
		    
		    ImageView photo = (ImageView) convertView.findViewById(R.id.photo);
		    
		    RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.pbR);
	  	    // file_path and file_name are final so the dialog's click handlers see this row's
	  	    // file.
	  	    final String file_path = mPath + arSrc.get(pos).pFile;
	  	    final String file_name = arSrc.get(pos).pFile;
	  	    Log.d("check","file_path:" + file_path);
			msgDialog = new Dialog(maincon);
			msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			msgDialog.setContentView(R.layout.dialog_play);
			// Dismissing the dialog releases the player and clears mPlayer, which also stops the
			// mProgressHandler loop.
			msgDialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mPlayer.pause();
					mPlayer.release();
					mPlayer = null;
				}
			 });
			// A native ad view is added to the dialog's container here, but it is loaded only when
			// the dialog is opened.
			final LinearLayout nativeContainer = (LinearLayout) msgDialog.findViewById(R.id.adView);
			final AdRequest adRequest = new AdRequest.Builder().build();
			final NativeExpressAdView admobNative = new NativeExpressAdView(getActivity());
			admobNative.setAdSize(new AdSize(300, 100));
			admobNative.setAdUnitId(ADMOB_NATIVE_UNIT_ID);
			nativeContainer.addView(admobNative);
			
		    // Tapping the row opens the playback dialog, fills the title and file size, creates a
		    // fresh player with its listeners, starts playback and wires the dialog's buttons.
		    rl.setOnClickListener(new Button.OnClickListener() {	

				@Override
				public void onClick(View v) {
					msgDialog.show();
					TextView title = (TextView) msgDialog.findViewById(R.id.dialogTitle);
					title.setText(file_name);
					admobNative.loadAd(adRequest);
					TextView file_size = (TextView) msgDialog.findViewById(R.id.file_size);
					File f = new File(file_path);
					String fileSize = readableFileSize(f.length());    
		            file_size.setText("["+fileSize+"]");   
		            
					totalTime = (TextView) msgDialog.findViewById(R.id.total_time);
					elapseTime = (TextView) msgDialog.findViewById(R.id.elapse_time);
					mPlayer= new MediaPlayer();
					mPlayBtn = (Button)msgDialog.findViewById(R.id.play2);
					mPlayer.setOnCompletionListener(mOnComplete);
					mPlayer.setOnSeekCompleteListener(mOnSeekComplete);
					// mProgress must be assigned before LoadMedia, because LoadMedia sets the seek
					// bar's maximum.
					mProgress = (SeekBar)msgDialog.findViewById(R.id.progress); 	        
					mProgress.setOnSeekBarChangeListener(mOnSeek);
					// Starts the 200 ms seek-bar update loop for this player.
					mProgressHandler.sendEmptyMessageDelayed(0, 200);    
					LoadMedia(file_path);
					Prepare();
					mPlayer.start();
					mPlayBtn.setText("Pause");
					// The total time comes from the player's duration in milliseconds, formatted
					// as mm:ss.
					totalTime.setText(String.valueOf(getTime(mPlayer.getDuration())));
					wasPlaying = mPlayer.isPlaying();
					// When the player is not playing, it is prepared and started through mTimer
					// and the label becomes Pause. Otherwise it is paused and the label becomes
					// Play.
					mPlayBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
								Log.d("check","mPlayer-file_path:" + file_path);
								if(!mPlayer.isPlaying()) {
									LoadMedia(file_path);
									Log.d("check","player-start-mPlayer.isPlaying() :" + mPlayer.isPlaying());
									mTimer.sendEmptyMessage(0);  
									mPlayBtn.setText("Pause");
								}else{
									LoadMedia(file_path);
						  		mPlayer.pause();
									mPlayBtn.setText("Play");
									Log.d("check","player-pause");
								}
							}
						}); 
					// Stop pauses the player and rewinds it to 0 instead of stopping it, so Play
					// can resume without loading again.
					Button stop = (Button)msgDialog.findViewById(R.id.stop);
					stop.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							mPlayer.pause();
							mProgress.setProgress(0); 
							mPlayer.seekTo(0);
							mPlayBtn.setText("Play"); 
							elapseTime.setText("00:00");
							// After the pause this is false, so a later seek does not restart
							// playback.
							wasPlaying = mPlayer.isPlaying();
						}
					});						

					// Deletes the row by file name and the file from the recording folder, reports
					// the result, dismisses the dialog, and reloads the list.
					Button delete = (Button)msgDialog.findViewById(R.id.delete);
					delete.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Log.d("check","arSrc.get(pos).pFile:" + arSrc.get(pos).pFile);							
							db = mHelper.getWritableDatabase();
		 	      			String delSql = "DELETE FROM record_list_lite WHERE filename = ?";
							// The file name is bound as an argument, so every row with that name
							// is removed.
							db.execSQL(delSql, new Object[] { arSrc.get(pos).pFile });
							Log.d("check","db\ufffd\ufffd\ufffd\ufffd..arSrc.get(pos).pFile:"+arSrc.get(pos).pFile);							
							final String DataPath1 = "/sdcard/CallRecording/RecordCall"; 
							File f = new File(DataPath1,arSrc.get(pos).pFile); 
							// File.delete returns false instead of throwing when the file cannot
							// be removed; the toast tells the two cases apart.
							boolean deleted = f.delete(); 
								if (deleted) { 
									Toast.makeText(maincon, arSrc.get(pos).pFile + " " + getResources().getString(R.string.del_message), Toast.LENGTH_SHORT).show(); 
								}else{
									Toast.makeText(maincon, "delete fail", Toast.LENGTH_SHORT).show(); 
								}
							db.close();
							msgDialog.dismiss();
							mPlayer.stop();
							gethomeInfo();
							handler.post(doUpdateGUI); 
						
						}
					});
					
					/**
					 Share a file
					 **/						
					Button share = (Button)msgDialog.findViewById(R.id.share);
					// Offers the recording to any app that accepts ACTION_SEND, through a chooser,
					// with the file URI as the stream extra.
					share.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						Intent msg = new Intent(Intent.ACTION_SEND); 
						msg.addCategory(Intent.CATEGORY_DEFAULT);
						msg.putExtra(Intent.EXTRA_SUBJECT, "Record File");
						msg.putExtra(Intent.EXTRA_TEXT, "Recorded File: "+file_name);
						msg.putExtra(Intent.EXTRA_TITLE, "Share");
						msg.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(file_path)));
						msg.setType("audio/wav");
						maincon.startActivity(Intent.createChooser(msg, "Record File"));
					}
				});
					
					/**
					 Send file by KakaoTalk
					 **/						
					Button kakao = (Button)msgDialog.findViewById(R.id.kakao);
					Log.d("check","\ufffd\ufffd\ufffd\ufffd_3 ");
					kakao.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
				        		new AlertDialog.Builder(maincon)
				    			.setIcon(R.drawable.icon_40)
				    			.setTitle("Notice")
				    			.setMessage("Send a file to a friend Kakao talk?")
				    			.setPositiveButton("O K", new DialogInterface.OnClickListener(){
				    			public void onClick(DialogInterface dialog, int whichButton){
									if(!kakaoLink.isAvailableIntent()){
										Toast.makeText(maincon ,getResources().getString(R.string.kakao_fail) ,Toast.LENGTH_SHORT).show(); 
									}else{
					                    Uri dataUri = Uri.fromFile(new File(file_path));  
					                    Intent intent=new Intent(Intent.ACTION_SEND);  
					                    intent.setType("audio/*");  
					                    intent.putExtra(Intent.EXTRA_STREAM, dataUri);  
					                    intent.setPackage("com.kakao.talk");  
					                    startActivity(intent); 								
									}
				    			}
				    		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener(){

				    			@Override
				    			public void onClick(DialogInterface dialog, int whichButton) { 
				    			}
				    	}).setCancelable(false).show();	
						}
					});	
					/**
					 rename a file name
					 **/	
						final LinearLayout mLiner4 = (LinearLayout) msgDialog.findViewById(R.id.chk_line4);
						// Rename first reveals an edit row prefilled with the current file name;
						// confirm applies the change and cancel hides the row again.
						Button rename = (Button)msgDialog.findViewById(R.id.rename);
					    final EditText input_filename = (EditText) msgDialog.findViewById(R.id.input_filename);
					    input_filename.setText(file_name);
						rename.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
						    	Log.d("check","rename\u8e30\ufffd\ufffd\uc1f0\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd..");
						    	mLiner4.setVisibility(View.VISIBLE);
							}
						});
					    
						Button confirm = (Button)msgDialog.findViewById(R.id.confirm);
						confirm.setOnClickListener(new OnClickListener() {
					
					    @Override
					    public void onClick(View v) {		    	
			                // The row is found by the old file name and given the typed text
			                // unchanged, extension included, and the file in the folder gets the
			                // same new name, so row and file stay linked by name.
			                db = mHelper.getWritableDatabase();
							row = new ContentValues();
							row.put("filename",input_filename.getText().toString());
							db.update("record_list_lite",row,"filename = ?", new String[] { String.valueOf(arSrc.get(pos).pFile) });
						   	Toast.makeText(maincon ,getResources().getString(R.string.rename_confirm) ,Toast.LENGTH_SHORT).show(); 
							db.close();      
					      	String path2 = "/sdcard/CallRecording/RecordCall/";
							File from = new File(path2 , arSrc.get(pos).pFile);
							File to  = new File(path2 , input_filename.getText().toString());
							from.renameTo(to); 
					        // Dismissing the dialog releases the player before the list is
					        // reloaded.
					        msgDialog.dismiss();
					    	gethomeInfo();
					    	handler.post(doUpdateGUI); // post the runnable
					    }
					    });
					    
						Button cancel = (Button)msgDialog.findViewById(R.id.cancel);
						cancel.setOnClickListener(new OnClickListener() {
							public void onClick(View view) {
							    mLiner4.setVisibility(View.GONE);
						    }
					    });
				}
		    });
			
		    // The name set here is replaced below by the contact name or "Unknown", so the table's
		    // name column is not what the row finally shows.
		    txt1.setText(arSrc.get(pos).pName);  
		    txt3.setText(arSrc.get(pos).pNumber); 
		    txt2.setText(arSrc.get(pos).pTime);
			Log.d("check","\uf9e3\ub304\ufffd\ufffd-4");	
			Uri uri2;
			String[] projection;
				// Builds a phone-number lookup URI for the contacts provider; the number is
				// URI-encoded and appended as the last path segment.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
					uri2 = Uri.parse("content://com.android.contacts/phone_lookup");
					projection = new String[] { ContactsContract.Data._ID, ContactsContract.PhoneLookup.DISPLAY_NAME };
				}else{
			    	uri2 = Uri.parse("content://contacts/phones/filter");
			    	projection = new String[] { ContactsContract.Data._ID, Contacts.PeopleColumns.NAME };
		        }
			uri2 = Uri.withAppendedPath(uri2, Uri.encode(arSrc.get(pos).pNumber));
			Log.d("check","\uf9e3\ub304\ufffd\ufffd-5");
			Log.d("check","\uf9e3\ub304\ufffd\ufffd-6");
			Cursor cursor2 = getActivity().getContentResolver().query(uri2, projection, null, null, null);
			Log.d("check","\uf9e3\ub304\ufffd\ufffd-7");
			
			String contactName = "";
			String contactId = "";
			// Only the first matching contact is used; with no match, contactId stays "" and the
			// row falls through to the unknown picture.
			if(cursor2.moveToFirst()) {
				contactId = cursor2.getString(0);
				contactName = cursor2.getString(1);
				Log.d("check","contactId:" + contactId);
				Log.d("check","contactName:" + contactName);
			}
			cursor2.close();
			
			Log.d("check","\uf9e3\ub304\ufffd\ufffd-8");
			if(contactId != null && !contactId.equals("")) {
				Uri contactPhotoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
				Log.d("check","contactPhotoUri: " + contactPhotoUri);
				InputStream photoDataStream = ContactsContract.Contacts.openContactPhotoInputStream(getActivity().getContentResolver(), contactPhotoUri);
				// The photo stream is decoded only to test whether the contact has a picture;
				// Picasso then loads the image itself, from the contact URI or from a placeholder.
				Bitmap photo_real = BitmapFactory.decodeStream(photoDataStream);
				try {
					if(photoDataStream != null) photoDataStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			    
				if(photo_real == null) {
					Picasso.with(maincon).load(R.drawable.unknown2).resize(85, 100).into(photo);
				} else {
					Picasso.with(maincon).load(contactPhotoUri).resize(85, 100).into(photo);
				}
				txt1.setText(contactName);
			} else {
				Picasso.with(maincon).load(R.drawable.unknown).resize(85, 100).into(photo);	
				txt1.setText("Unknown");
			}
			
			Button p_cell_call_btn = (Button) convertView.findViewById(R.id.p_cell_call_btn);
			Button p_cell_sms_btn = (Button) convertView.findViewById(R.id.p_cell_sms_btn);
			// Alpha 0 makes the call and SMS button backgrounds invisible while the buttons stay
			// clickable.
			p_cell_call_btn.getBackground().setAlpha(0);
			p_cell_sms_btn.getBackground().setAlpha(0);
			
			
			final LinearLayout schLinear = (LinearLayout)convertView.findViewById(R.id.phonecallL);
			
			// The type comes from the gubun column; 2 and 1 get their own backgrounds, and every
			// other value, such as 3 from the folder scan, gets the third background.
			if(arSrc.get(pos).pType == 2){ // in
				schLinear.setBackgroundResource(R.drawable.tab1_cell_in);
			}else if(arSrc.get(pos).pType == 1){ // out
				schLinear.setBackgroundResource(R.drawable.tab1_cell_out);
			}else{
				schLinear.setBackgroundResource(R.drawable.tab1_cell_miss);
			}
			
			p_cell_call_btn.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					Uri uri = Uri.parse("tel:"+arSrc.get(pos).pNumber);
				    // ACTION_DIAL opens the dialer with the number filled in and does not place
				    // the call.
				    Intent it  =  new Intent(Intent.ACTION_DIAL,uri );
				    startActivity(it);
				
				}	
			});

			p_cell_sms_btn.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					Uri uri = Uri.parse("smsto:"+arSrc.get(pos).pNumber);
				    // ACTION_SENDTO with an smsto: URI opens a message editor addressed to the
				    // row's number.
				    Intent it = new Intent(Intent.ACTION_SENDTO, uri);
				    startActivity(it);
				}
			});
			return convertView;
	   	}
   	
	   	/**
	   	 * Returns the display name of the first contact matching the number, or "" when none
	   	 * matches.
	   	 */
	   	public String getContactName(String phoneNumber) {
		   Uri uri;
		   String[] projection;
		   
		   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {//2.0 and above
			   uri = Uri.parse("content://com.android.contacts/phone_lookup");
			   projection = new String[] { android.provider.ContactsContract.PhoneLookup.DISPLAY_NAME, android.provider.ContactsContract.PhoneLookup._ID };
		   }else{
		       uri = Uri.parse("content://contacts/phones/filter");
		       projection = new String[] { android.provider.Contacts.People.NAME, };
		   }
		   uri = Uri.withAppendedPath(uri, Uri.encode(phoneNumber));
		   Cursor cursor = maincon.getContentResolver().query(uri, projection, null, null, null);
		   String contactName = "";
		   if (cursor.moveToFirst()) {
			   contactName = cursor.getString(0);
			   String test = cursor.getString(1);
			   Log.d("check","contactName:" + contactName);
			   Log.d("check","test:" + test);
		   }
		   cursor.close();
		   return contactName;
		}

   }
   
    /**
     * Set on each worker thread started here; it logs the failure with the thread's name, then
     * rethrows RuntimeException and Error as they are, while other throwables end at the log.
     */
    class ExceptionHandler implements UncaughtExceptionHandler {

      @Override
      public void uncaughtException(Thread thread, Throwable ex) {
         Log.e("phonebook", "uncaught_exception_handler: uncaught exception in thread " + thread.getName(), ex);

         if (ex instanceof RuntimeException) {
            throw (RuntimeException) ex;
         } else if (ex instanceof Error) {
            throw (Error) ex;
         }

      }

   }
   
	/**
	 * The back key opens the ShowAdmob activity, finishes the host activity and reports the key as
	 * consumed; every other key is passed to the host activity's onKeyDown.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isconsumed = true;
		if(keyCode == KeyEvent.KEYCODE_BACK) {
	        Intent intent = new Intent(getActivity(), ShowAdmob.class);
	        startActivity(intent);
	        getActivity().finish();
		}else{
			isconsumed =  super.getActivity().onKeyDown(keyCode, event);
		}
		return isconsumed;
	}

	/**
	 * Same exit path as the back key in onKeyDown.
	 */
	public void onBackPressed() {
		Log.d("check","\u8adb\uae4a\ufffd\ufffd..1");
        Intent intent = new Intent(getActivity(), ShowAdmob.class);
        startActivity(intent);
        getActivity().finish();
	}
	
	/**
	 * Reloads the list synchronously, then pauses any playing recording and resets its button
	 * label. mPlayer is null when no dialog is open, hence the check.
	 */
	@Override
	public void onStop() {
		Log.d("check","onStop.1");
		gethomeInfo();
		handler.post(doUpdateGUI); // post the runnable
		if(MyPhoneCallAdapter_2.mPlayer != null){
			if(MyPhoneCallAdapter_2.mPlayer.isPlaying() ){
				MyPhoneCallAdapter_2.mPlayer.pause();
				MyPhoneCallAdapter_2.mPlayBtn.setText("Play");
			}
		}			
		super.onStop();
	}

	  /**
	   * Releases a player still held when the fragment is destroyed, for example if the dialog was
	   * never dismissed.
	   */
	  @Override 
	  public void onDestroy() {
		  super.onDestroy();
		  Log.d("check","onDestroy..");
		  if(MyPhoneCallAdapter_2.mPlayer != null){
			  MyPhoneCallAdapter_2.mPlayer.release();
			  MyPhoneCallAdapter_2.mPlayer = null;
		  }		
	  }
	    
	/**
	 * Loads a banner into the AdView with id mainLayout; the request marks the emulator and one
	 * listed device as test devices.
	 */
	private void getGoogleBanner2(){
		// Google AdMob banner
		AdView adView = (AdView)v.findViewById(R.id.mainLayout);
	    AdRequest adRequest = new AdRequest.Builder()
	    			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	    			.addTestDevice("TEST_DEVICE_ID").build();
	    adView.loadAd(adRequest);
	}
	

	/**
	 * These field initializers run when the fragment is constructed, so from and to are ready
	 * before onCreateView builds the favorites adapter.
	 */
	private String[] from = {"favorite"};
	private int[] to = {android.R.id.text1};
	private LinearLayout mSearchBar,mLiner2;
	private CustomAutoCompleteTextView mSearchText;

	Thread thread;
	
	/**
	 * The no-argument form leaves gubun null, so onCreateView opens on the help page.
	 */
	public CreateFragment() {
		super();
	}

	/**
	 * Start mode passed to the one-argument constructor and read once in onCreateView.
	 */
	String gubun;
	public CreateFragment(String gubunReceive) {
		super();
		gubun = gubunReceive;
	}
	
	public static Context context; 

   public static String  strAppId; 
   public static String  strAppVer; 
	/**
	 * Language code of the system locale, set in onCreateView.
	 */
	public static String strLanguage;

}
