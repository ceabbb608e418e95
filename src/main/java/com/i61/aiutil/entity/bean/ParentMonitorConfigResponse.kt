package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

/**
 * 家长控制配置数据 校验的接口
 */
@Keep
data class ParentMonitorConfigResponse(
    val dailyStudyTime: Int,
    val endReminderTime: Long,
    val startReminderTime: Long
)
