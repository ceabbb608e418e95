/*
 * Study duration bounds in minutes, defaulting to 5 and 180 when not given.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
data class StudyDurationKeyValueConfig(
    val minMinute: Int? = 5,
    val maxMinute: Int? = 180
)
