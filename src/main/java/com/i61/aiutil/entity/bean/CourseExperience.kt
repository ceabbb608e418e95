/*
 * Groups CourseExperienceTag lists under one course category ID and name; every field is nullable.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
class CourseExperience (
    val courseCategoryId: Int? = 0,//课程类型ID
    val courseCategoryName: String? = null,//课程类型名称
    val list: List<CourseExperienceTag>? = null//某课程标签列表
)
