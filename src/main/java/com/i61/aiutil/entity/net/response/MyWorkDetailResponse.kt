/*
 * Holds one work's details: image and size, voice clip, likes, rank and timing.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

/**
 * Every parameter has a default, so there is a no-argument constructor; gmtCreate starts empty but
 * may be null.
 */
@Keep
data class MyWorkDetailResponse(
    var gmtCreate: String? = "",
    var height: Long = 0,
    var width: Long = 0,
    var homeworkId: Long = 0,
    var homeworkRank: Long = 0,
    var imgUrl: String = "",
    var likeNum: Long = 0,
    var title: String = "",
    var totalSeconds: Long = 0,
    var userCourseId: Long = 0,
    var voiceLen: Long = 0,
    var voiceUrl: String? = null,
    var workTime: String? = null,
    var workTimeStr: String? = null
)
