package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

/**
 * @param liveRoomId 直播室id
 * @param userId 用户id
 */
@Keep
data class LiveRoomBeatRequest(val liveRoomId: Long?, val userId: String?):BaseRequest()
