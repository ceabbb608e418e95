/*
 * Pairs a title string with a nullable list of DictionaryData entries.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
class CourseExperienceTag (
    val extendDecs: String? = null,//标题
    val list: List<DictionaryData>? = null//课程标签列表
)
