package com.i61.cms.data

import androidx.annotation.Keep

/**
 * 首页模块 直播模块被销毁
 */
@Keep
data class LiveDisconnectEvent(val roomId:Long?)
