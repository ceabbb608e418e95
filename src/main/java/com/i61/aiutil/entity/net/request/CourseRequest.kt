/*
 * Paged course-list request filtered by age stage, type and subject; defaults fetch page 1, 12
 * items.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class CourseRequest(
    var ageStageId: Int =0 , //	年龄段id
    var courseType: Int =1 , //	课程类型
    var subjectId: Int =1 , //	科目ID
    var pageNum: Int =1 , //	第几页
    var pageSize: Int =12 , //	分页大小
): BaseRequest()
