package com.i61.cms.data

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

/**
 * 请求直播预约
 */
@Keep
data class LiveSubscribeEvent(

        val isSubscribe: Boolean?, //预约or 取消预约

        val moduleId:Long?,
        val roomId:Long?,//直播房间号

        val templateTitle: String?,//直播主题
        val locationOrder:Int?,//模块位置

): BaseRequest()
