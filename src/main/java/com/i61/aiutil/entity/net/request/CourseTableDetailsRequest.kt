/*
 * Request carrying a course subject id and user course line id, both nullable.
 */
package com.i61.aiutil.entity.net.request

import com.i61.base.mvp.BaseRequest

class CourseTableDetailsRequest(
    // 课程科目id
    var courseSubjectId :Long ?= null,
    // 用户课程线ID
    var userCourseLineId : Long ? = null
):BaseRequest()
