package com.jalsavio.android.callrecordinglite;

import android.content.Context;
import android.content.Intent;

public class KakaoLink {

	private static final String KAKAO_PACKAGE = "com.kakao.talk";

	private final Context context;

	private KakaoLink(Context context) {
		this.context = context;
	}

	public static KakaoLink getLink(Context context) {
		return new KakaoLink(context);
	}

	// 카카오톡이 설치되어 파일 보내기(ACTION_SEND)를 받을 수 있으면 true
	public boolean isAvailableIntent() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("audio/*");
		intent.setPackage(KAKAO_PACKAGE);
		return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}
}
