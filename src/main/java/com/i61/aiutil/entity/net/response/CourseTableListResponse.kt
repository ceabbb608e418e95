/*
 * Carries one course category's id, description, icon link and schedules; text starts empty,
 * schedules start null.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.i61.aiutil.entity.bean.CourseSchedule

@Keep
class CourseTableListResponse(
    var courseCategoryId: Long? = 0L,
    var courseCategoryDesc: String? = "",
    var courseTableIconUrl: String? = "",
    var courseTableList: MutableList<CourseSchedule>? = null
)
