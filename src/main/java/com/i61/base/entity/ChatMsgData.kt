/*
 * Live-room chat message whose type selects which optional fields apply.
 */
package com.i61.base.entity

import androidx.annotation.Keep

@Keep
data class ChatMsgData(
    val type: Int,
    val username: String,
    val message: String?,
    val liveGoodsId: Long? = null,
    val liveGoodsTitle: String? = null,
    var userId: String? = null,
    var muteStatus: Int? = null
) {

    /**
     * Order messages (type 3) may carry no text; any other type with a null message is bad. The
     * username check matters only if a null bypasses Kotlin's checks.
     */
    fun isBadData(): Boolean {
        return username == null || (type != LIVE_MSG_TYPE_ORDER && message == null)
    }

    companion object {

        //普通消息
        val LIVE_MSG_TYPE_NORMAL = 1

        //公告消息
        val LIVE_MSG_TYPE_PLACARD = 2

        //下单
        val LIVE_MSG_TYPE_ORDER = 3

        //进入直播间消息
        val LIVE_MSG_TYPE_ENTER = 4

        //禁言信息
        val LIVE_MSG_TYPE_SHUTUP = 5

        //禁言 - 1 禁用 2 取消禁用
        val LIVE_SHUTUP_MUTE_STATUS_YES = 1
        val LIVE_SHUTUP_MUTE_STATUS_NO = 2
    }

}
