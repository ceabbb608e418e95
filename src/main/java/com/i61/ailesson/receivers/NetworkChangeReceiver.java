/*
 * Listens for broadcasts and logs network changes. Each broadcast is passed to the analytics push
 * helper first, then any action other than the connectivity action is ignored. For a connectivity
 * change, the current network type is read through the global ContextHolder, not the context
 * argument, and logged.
 */
package com.i61.ailesson.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.braririo.log.LogUtil;
import com.braririo.util.ContextHolder;
import com.i61.aiutil.AIUtil;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private static final String TAG = "NetworkChangeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // The helper call above runs before this filter, so non-connectivity broadcasts are still
        // tracked.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }

        // If the holder has no context yet, only a note is logged and no network type is read.
        if(ContextHolder.getContext() != null){
            String net_type = AIUtil.getNetworkType( ContextHolder.getContext());
            LogUtil.log(TAG, String.format("network change: %s", net_type));
        }else{
            LogUtil.info("network change context holder is null!");
        }

    }
}
