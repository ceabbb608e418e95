/*
 * Titled list of lessons, usable wherever a CourseTable is expected.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
data class ExperienceCourseData(
    var title: String? = "",
    var courseList: List<Lesson>? = null
) : CourseTable
