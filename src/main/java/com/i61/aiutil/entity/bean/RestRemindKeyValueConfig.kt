package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

/**
 * All values are minutes: 1200 is 20 hours, 1800 is 30 hours.
 */
@Keep
data class RestRemindKeyValueConfig(
        val startMinMinute: Long? = 1200,  //最小推送时间 单位分钟
        val startMaxMinute: Long? = 1320,   //最大推送时间 单位分钟
        val endMinMinute: Long? = 1230,     //最小撤回时间 单位分钟
        val endMaxMinute: Long? = 1800       //最大撤回时间 单位分钟
)
