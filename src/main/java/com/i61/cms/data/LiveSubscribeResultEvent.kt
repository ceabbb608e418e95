package com.i61.cms.data

import androidx.annotation.Keep

/**
 * 直播预约 or取消预约 结果
 */
@Keep
data class LiveSubscribeResultEvent (

        var isOk:Boolean,//结果
        var reqData: LiveSubscribeEvent
)
