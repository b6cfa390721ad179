/*
 * Broadcast receiver that finishes MoreSettingActivity on every broadcast it gets, without reading
 * the intent's action or extras.
 */
package com.hs.business_circle.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Closes the settings screen when the broadcast arrives. */
class HomeDestroyReceiver extends BroadcastReceiver
{
    final MoreSettingActivity outer;

    HomeDestroyReceiver(MoreSettingActivity activity)
    {
        outer = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.i("info", "销毁homeactivity");
        // Apart from the log line above, this is the only effect of receiving a broadcast.
        outer.finish();
    }
}
