/*
 * Listener through which a live player reports its playback lifecycle: loading, live start, first
 * frame size, network status, errors, disconnect and end.
 */
package com.i61.live.player.live

import com.i61.live.player.data.LiveNetConfig

/**
 * 状态回调
 */
interface ILivePlayListener {
    fun onEnd()
    fun onLoading()
    fun onError(errorCode: Int)
    fun onNetStatus(liveNetConfig: LiveNetConfig)
    fun onLiveStart()

    /**
     * 首画面回调
     */
    fun onFirstIFrame(width: Int, height: Int)
    /**
     * 断开连接
     */
    fun onDisconnect()
}
