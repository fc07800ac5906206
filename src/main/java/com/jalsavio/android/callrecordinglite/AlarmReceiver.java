/*
 * Turns a broadcast into a status-bar notification whose text is the intent's "msg" extra.
 * AlarmSetting schedules these broadcasts. The notification vibrates, repeats its alert until the
 * user responds, and opens CallRecordingActivity when tapped.
 */
package com.jalsavio.android.callrecordinglite;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalsavio.android.callrecording3.R;

public class AlarmReceiver extends BroadcastReceiver{

	  // 알림 메니저
    NotificationManager mNotiManager;
    // 고유 아이디
    static final int NAPNOTI = 1;
	@Override
	public void onReceive(Context context, Intent intent) {
	     // The extra can be null, because SetAlarmF in AlarmSetting sends an intent that carries
	     // no "msg".
	     String msgStr = intent.getStringExtra("msg");

        mNotiManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // 알림 아이템 생성하기
          Notification noti = new Notification(R.drawable.ic_launcher, msgStr, System.currentTimeMillis());

             noti.defaults |= Notification.DEFAULT_VIBRATE;
             // FLAG_INSISTENT makes the sound and vibration repeat until the notification is
             // opened or cancelled.
             noti.flags |= Notification.FLAG_INSISTENT;

              Intent popupIntent = new Intent(context, CallRecordingActivity.class);

              popupIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
              // FLAG_ONE_SHOT means the pending intent can be sent only once, so a second tap on
              // the same notification does nothing.
              noti.contentIntent = PendingIntent.getActivity(context, 0, popupIntent, PendingIntent.FLAG_ONE_SHOT);

              // Every alarm posts under the fixed NAPNOTI id, so a new alarm replaces the
              // notification already shown instead of adding another.
              mNotiManager.notify(NAPNOTI, noti);
	}

}
