package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

/**
 * 课程学习时长 record
 */
@Keep
data class AccumulateStudyTimeRequest(
    var userCourseId: Long, var position: Long, var seconds: Long, var videoLength: Long = 0
) : BaseRequest()
