/*
 * Pairs a course table's update title with optional experience-week and official-stage lists; only
 * the title is non-null.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.i61.aiutil.entity.bean.ExperienceCourseData
import com.i61.aiutil.entity.bean.OfficialCourseData

@Keep
data class CourseTableResponse(
    var courseUpdateTile: String = "",
    var weekCourseDataList: MutableList<ExperienceCourseData>? = null,
    var stageList: MutableList<OfficialCourseData>? = null
)
