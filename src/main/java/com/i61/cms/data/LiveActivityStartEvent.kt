package com.i61.cms.data

import androidx.annotation.Keep

/**
 * 直播活动开始，刷新页面
 */
@Keep
class LiveActivityStartEvent
