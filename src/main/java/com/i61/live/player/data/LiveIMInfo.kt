package com.i61.live.player.data

/**
 * 直播间 IM 信息：群组 id 与当前用户 id（游客为 null）
 */
data class LiveIMInfo(val groupId: String?, val userId: String?)
