package com.jalsavio.android.callrecordinglite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalsavio.android.callrecording3.R;

public class MyApp extends Activity{
	WebView mWeb;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myapp);
    		// The banner has to load after setContentView, because findViewById returns null until
    		// the layout has been inflated.
    		getGoogleBanner2();
	}
	public void mOnClick(View v){
		// A view id other than button1 to button5 falls through the switch and does nothing.
		switch(v.getId()){
		case R.id.button1:
			try{
				// The market scheme needs an app that handles it. If none is installed,
				// startActivity throws ActivityNotFoundException, and the catch turns that into a
				// toast. The other four cases work the same way with different package ids.
				Uri uri = Uri.parse("market://details?id=com.jalsavio.android.flashlight");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.setData(uri);
				startActivity(intent);
			} catch (Exception e){
				Toast.makeText(this, "\ufffd\ub300\ufffd\ufffd\ufffd\u317d\ufffd\ufffd Play\ufffd\u317d\ufffd\ufffd\ufffd\ub301\ufffd\ufffd\ufffd\ufffd \uf9de\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\uacd7\ufffd\ub304\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u2478\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.button2:
			try{
				Uri uri = Uri.parse("market://details?id=com.jalsavio.android.searchsong");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.setData(uri);
				startActivity(intent);
			} catch (Exception e){
				Toast.makeText(this, "\ufffd\ub300\ufffd\ufffd\ufffd\u317d\ufffd\ufffd Play\ufffd\u317d\ufffd\ufffd\ufffd\ub301\ufffd\ufffd\ufffd\ufffd \uf9de\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\uacd7\ufffd\ub304\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u2478\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.button3:
			try{
				Uri uri = Uri.parse("market://details?id=com.jalsavio.android.mlbmaster");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.setData(uri);
				startActivity(intent);
			} catch (Exception e){
				Toast.makeText(this, "\ufffd\ub300\ufffd\ufffd\ufffd\u317d\ufffd\ufffd Play\ufffd\u317d\ufffd\ufffd\ufffd\ub301\ufffd\ufffd\ufffd\ufffd \uf9de\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\uacd7\ufffd\ub304\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u2478\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.button4:
			try{
				Uri uri = Uri.parse("market://details?id=com.jalsavio.android.address");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.setData(uri);
				startActivity(intent);
			} catch (Exception e){
				Toast.makeText(this, "\ufffd\ub300\ufffd\ufffd\ufffd\u317d\ufffd\ufffd Play\ufffd\u317d\ufffd\ufffd\ufffd\ub301\ufffd\ufffd\ufffd\ufffd \uf9de\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\uacd7\ufffd\ub304\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u2478\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.button5:
			try{
				Uri uri = Uri.parse("market://details?id=com.jalsavio.android.voicerecordinglite");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.setData(uri);
				startActivity(intent);
			} catch (Exception e){
				Toast.makeText(this, "\ufffd\ub300\ufffd\ufffd\ufffd\u317d\ufffd\ufffd Play\ufffd\u317d\ufffd\ufffd\ufffd\ub301\ufffd\ufffd\ufffd\ufffd \uf9de\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\uacd7\ufffd\ub304\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u2478\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

    private void getGoogleBanner2(){
    	// The view with id mainLayout must be an AdView. If it is a different view, the cast
    	// throws ClassCastException, and if it is missing, loadAd throws NullPointerException.
    	AdView adView = (AdView)this.findViewById(R.id.mainLayout);
		
		// add test devices. Search for your device ID in the logcat output
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("TEST_DEVICE_ID")
		.build();

		adView.loadAd(adRequest);
    }

    /**
     * Returning true after loadUrl keeps link clicks in the same WebView rather than handing them
     * to another app.
     */
    class MyWebClient extends WebViewClient{
    	@Override
    	public boolean shouldOverrideUrlLoading(WebView view, String url){
    		view.loadUrl(url);
    		return true;
    	}
    }
}
