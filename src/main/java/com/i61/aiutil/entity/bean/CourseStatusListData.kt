/*
 * Holds course status entries plus reward and all-complete flags, which default to false and an
 * empty list.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
data class CourseStatusListData(
    val isShowReward: Boolean = false,
    val isAllComplete: Boolean = false,
    val statusList: List<CourseStatusData> = ArrayList(),
)
