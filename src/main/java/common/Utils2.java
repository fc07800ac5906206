package common;

import android.content.Context;
import android.content.SharedPreferences;

public class Utils2 {

	//문자열 값을 저장
	public static void setStringToPreferences(Context context, String prefName, String key, String value) {
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		pref.edit().putString(key, value).commit();
	}

	//숫자 값을 저장
	public static void setIntToPreferences(Context context, String prefName, String key, int value) {
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		pref.edit().putInt(key, value).commit();
	}

	//참/거짓 값을 가져온다 (없으면 false)
	public static Boolean getBooleanFromPreferences(Context context, String prefName, String key) {
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		return pref.getBoolean(key, false);
	}

	//참/거짓 값을 저장
	public static void setBooleanToPreferences(Context context, String prefName, String key, Boolean value) {
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		pref.edit().putBoolean(key, value).commit();
	}
}
