/*
 * Logs each ConnectivityManager network event it receives (a network becoming available, being
 * lost, its blocked status changing or its capabilities changing) under LiveConstant.logTag and
 * takes no other action. It only receives events once it is passed to a ConnectivityManager
 * registration call, and the annotation limits it to API 24 and above.
 */
package com.i61.ailesson.receivers

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi
import com.braririo.log.LogUtil
import com.i61.live.player.data.LiveConstant

/**
 * 注册网络变化监听（API24以上）
 */
@RequiresApi(Build.VERSION_CODES.N)
class NetworkInfoCallback : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        LogUtil.log(LiveConstant.logTag, "NetworkCallback.onAvailable: $network")
    }

    override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
        LogUtil.log(
            LiveConstant.logTag,
            "NetworkCallback.onBlockedStatusChanged: $network ,blocked: $blocked"
        )
    }

    /**
     * Capabilities can change several times for the same network, so this line may log often.
     */
    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        LogUtil.log(
            LiveConstant.logTag,
            "NetworkCallback.onCapabilitiesChanged: $network ,networkCapabilities: $networkCapabilities"
        )
    }

    override fun onLost(network: Network) {
        LogUtil.log(LiveConstant.logTag, "NetworkCallback.onLost: $network")
    }
}
