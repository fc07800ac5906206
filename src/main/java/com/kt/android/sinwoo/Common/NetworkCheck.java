package com.kt.android.sinwoo.Common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

public class NetworkCheck extends BroadcastReceiver { 
	//현재 네트워크의 상태를 확인하여 토스트로 알려줍니다.
	@Override
	public void onReceive(Context c, Intent i) {
		try{			
			ConnectivityManager cm = (ConnectivityManager) c.getSystemService(c.CONNECTIVITY_SERVICE);
			// wi is null when no network is active; the getTypeName call below then throws and the
			// catch handles it.
			NetworkInfo wi = cm.getActiveNetworkInfo();
			NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// TYPE_WIFI : WIFI가 연결되어있는 상태
			// TYPE_MOBILE : MOBILE 네트워크에 의해서 연결되어 있는 상태
			// 모바일과 WIFI 둘 다 켜져있다면 WIFI 가 우선
			if (wifi.isConnected()) {
				// Wi-Fi is tested first, so only one of the three toasts ever shows.
				Toast.makeText(
					c,
					"Wi-Fi\u745c\ufffd \ufffd\u044a\ufffd\u2479\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd.",
					Toast.LENGTH_SHORT).show();
			} else if (mobile.isConnected()) {
				Toast.makeText(
					c,
					"Mobile 3G\u745c\ufffd \ufffd\u044a\ufffd\u2479\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd.",
					Toast.LENGTH_SHORT).show();
			//WIFI와 MOBILE 둘 다 사용할 수 없을 때
			}else {
				Toast.makeText(
					c,
					"\ufffd\u044a\ufffd\ufffd \u5a9b\ufffd\ufffd\u03bd\ufffd\ufffd \ufffd\u317d\ufffd\uba84\ufffd\ufffd\ufffd\u0448\ufffd \ufffd\ufffd\ufffd\ub4ec\ufffd\ufffd\ufffd\ufffd.",
					Toast.LENGTH_SHORT).show();
			}	
			
			//현재 활성화된 네트워크 이름을 로그로 남깁니다.
			Log.d(V.getTAG(), wi.getTypeName().toUpperCase());
			
		}catch(Exception e){
			// Any exception is only printed and never rethrown, so a failure skips the remaining
			// toast or log.
			e.printStackTrace();
		}
	}
}
