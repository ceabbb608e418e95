/*
 * Passes init and isInitial straight to a wrapped ILiveManager, which is a TXLiveManager by
 * default. The shared instance is built lazily, one time only, under synchronized access.
 */
package com.i61.live.player.live.manager

import android.content.Context
import com.i61.live.player.base.ILiveManager
import com.i61.live.player.live.tx.TXLiveManager

class LiveManager(private val liveManager: ILiveManager = TXLiveManager()) : ILiveManager {

    override fun init(context: Context, licenseKey: String?, licenseUrl: String?) {
        liveManager.init(context, licenseKey, licenseUrl)
    }

    override fun isInitial(context: Context): Boolean {
        return liveManager.isInitial(context)
    }

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LiveManager()
        }
    }
}
