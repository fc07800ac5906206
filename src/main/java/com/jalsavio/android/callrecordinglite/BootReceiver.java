/*
 * Takes no action on any broadcast it receives. The filter and mCallReceiver fields are never
 * assigned anywhere in this class.
 */
package com.jalsavio.android.callrecordinglite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class  BootReceiver extends BroadcastReceiver {
    private IntentFilter filter;
    private BroadcastReceiver mCallReceiver;
    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
