package com.jalsavio.android.callrecordinglite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.TelephonyManager;

import com.jalsavio.android.callrecordinglite.Database.MCRMDataBaseHelper;

public class TelephonyReceiver extends BroadcastReceiver {

	// 통화 구분(RECEIVE: 수신, SEND: 발신)과 상대방 번호, RecordCallService가 읽는다
	public static String pState;
	public static String pNumber;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
			pState = "SEND";
			pNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
			return;
		}

		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
			pState = "RECEIVE";
			pNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
		} else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
			// 통화녹음이 켜져 있을 때(recordcall 1)만 녹음을 시작한다
			if (readRecordCall(context).equals("1")) {
				Intent service = new Intent(context, RecordCallService.class);
				service.putExtra("pNumber", pNumber);
				service.putExtra("pState", pState);
				context.startService(service);
			}
		} else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
			context.stopService(new Intent(context, RecordCallService.class));
		}
	}

	private String readRecordCall(Context context) {
		MCRMDataBaseHelper mHelper = new MCRMDataBaseHelper(context);
		SQLiteDatabase db = mHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT recordcall FROM record_setting_lite", null);
		String recordcall = "";
		while (cursor.moveToNext()) {
			recordcall = cursor.getString(0);
		}
		cursor.close();
		mHelper.close();
		return recordcall;
	}
}
