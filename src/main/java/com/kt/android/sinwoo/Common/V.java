/*
 * Gathers static helpers shared across screens: a log tag and a base address, a network-kind
 * check, short and long toasts, tagged logging, and device build strings. None of them read
 * instance state, so they are called on the class without creating the Activity.
 */
package com.kt.android.sinwoo.Common;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import java.util.Calendar;

public class V extends Activity{
	
	private static final String TAG = "JMA";
	private static final String DOMAIN = "http://www.campus-site.example";
	private final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 100;
	
	public static final String getTAG(){
		return TAG; 
	}
	public static final String DOMAIN(){
		return DOMAIN; 
	}
		
	
	// Wifi Check
	public static String WifiCheck(Context c) {			
		// The empty string is also what comes back when neither network is connected or a lookup
		// throws, for instance on a null NetworkInfo.
		String net_gubun = "";
		try{
			ConnectivityManager cm = (ConnectivityManager) c.getSystemService(c.CONNECTIVITY_SERVICE);
			cm.getActiveNetworkInfo();
			NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		
			// Wi-Fi is checked first, so with both networks connected the result is WIFI.
			if (wifi.isConnected()) {
				net_gubun = "WIFI";
			} else if (mobile.isConnected()) {
				net_gubun = "MOBILE";
			//WIFI와 MOBILE 둘 다 사용할 수 없을 때
			}else {
				net_gubun = "";
			}	
		}catch(Exception e){
			e.printStackTrace();
		}
		return net_gubun;
	}

	
	// Toast 현재시간 
	public static void tToast(Context c){
		Calendar calendar = Calendar.getInstance();
		// Hour, minute and second are joined without padding, so 9:05:03 shows as 9:5:3.
		int mHour = calendar.get(Calendar.HOUR_OF_DAY);
		int mMinute = calendar.get(Calendar.MINUTE);
		int mSecond = calendar.get(Calendar.SECOND);
		Toast.makeText(c, "\ufffd\ufffd\ufffd\u044a\ufffd\ufffd\u5a9b\ufffd: "+mHour+ ":" + mMinute + ":" + mSecond, Toast.LENGTH_LONG).show();
	}
	
	//Toast.LENGTH_SHORT
	public static void sToast(Context c, String contents){
		Toast.makeText(c, contents, Toast.LENGTH_SHORT).show();
	}
		
	//Toast.LENGTH_LONG
	public static void lToast(Context c, String contents){
		Toast.makeText(c, contents, Toast.LENGTH_LONG).show();
	}
	
	public static void err(String content){
		// err and log both use TAG, so filtering on that one tag shows error and debug lines
		// together.
		Log.e(V.getTAG() , content );
	}
	
	public static void log(String content){
		Log.d(V.getTAG() , content );
	}
	
	public static String getModel(){
		return Build.MODEL;
	}
	
	public static String getDevice(){
		return Build.DEVICE;
	}	
	
	public static String getModelName(){
		String Model[] = {
			"IM-A-710K"+ '|' +"\u8e30\ufffd\u5a9b\ufffdX",
			"SHW-M130K"+ '|' +"\u5bc3\ufffd\ufffd\ufffd\ufffd\ufffdK"
		};
		return Model[0];
	}	
}
