package com.i61.live.player.data

/**
 * 直播流信息
 */
data class LivePlayInfo(val playUrl: String?, val streamId: String?)
