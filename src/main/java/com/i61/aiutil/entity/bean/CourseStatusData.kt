package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

/**
 *<pre>
 *     desc   : 这一个课是否完成
 *</pre>
 */
@Keep
data class CourseStatusData(
    val isComplete: Boolean = false
)
