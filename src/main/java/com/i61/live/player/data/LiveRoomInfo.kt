package com.i61.live.player.data

/**
 * 直播间信息：播放流与 IM
 */
data class LiveRoomInfo(val livePlayInfo: LivePlayInfo, val liveIMInfo: LiveIMInfo)
