/*
 * Receives a broadcast and does nothing with it, because the onReceive body is empty.
 */
package com.jalsavio.android.callrecordinglite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DateChange extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
