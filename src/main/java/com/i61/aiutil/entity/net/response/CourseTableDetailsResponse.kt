/*
 * Wraps course-table stages in a list that starts empty rather than null.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.i61.aiutil.entity.bean.CourseTableStage

@Keep
class CourseTableDetailsResponse {
    var courseList: MutableList<CourseTableStage>? = mutableListOf()
}
