/*
 * Response carrying nullable lists of course lessons and notice lessons.
 */
package com.i61.ailesson.common.network.entity

import androidx.annotation.Keep
import com.i61.aiutil.entity.bean.Lesson

@Keep
data class ThemeCourseResponse(var courseList: List<Lesson>?, var noticeDataList:List<Lesson>?)
