package com.jalsavio.android.callrecordinglite;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalsavio.android.callrecording3.R;

// 목록 화면에서 뒤로 가기를 누르면 보이는 종료 화면 (배너 광고)
public class ShowAdmob extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showadmob);

		AdView adView = (AdView) findViewById(R.id.mainLayout);
		adView.loadAd(new AdRequest.Builder().build());
	}
}
