/*
 * init takes a licence key and URL; isInitial reports readiness per context.
 */
package com.i61.live.player.base

import android.content.Context

/**
 * 直播 SDK 的初始化（licence）管理
 */
interface ILiveManager {

    fun init(context: Context, licenseKey: String?, licenseUrl: String?)

    fun isInitial(context: Context): Boolean
}
