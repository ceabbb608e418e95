/*
 * Request naming a course and a user course, both defaulting to zero.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class MultiHomeworkShareRequest(
    val courseId: Long = 0,
    val userCourseId: Long = 0
) : BaseRequest()
