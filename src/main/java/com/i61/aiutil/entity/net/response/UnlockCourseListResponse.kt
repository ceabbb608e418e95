package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.i61.aiutil.entity.bean.CourseList

/**
 * 已解锁课程列表
 */
@Keep
class UnlockCourseListResponse(
        var dataList: List<CourseList>? = null,//默认返回课程列表
        var newUnLockCourseList: CourseList? = null,//刚解锁课程
        var endTime: String? = null //结束时间
)
