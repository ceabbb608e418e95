package com.i61.cms.data

import androidx.annotation.Keep

/**
 * 进入直播间 必要参数
 */
@Keep
data class JumpToLiveRoomEvent(
        val roomID:Long?, //直播房间号
        val moduleId:Long?,//模块id
        val liveStatus: Int?, //直播状态
        val audienceNum: Long?, //在线人数
        val  anchorName: String?, //主讲人

        val playUrl: String? //拉流地址
)
