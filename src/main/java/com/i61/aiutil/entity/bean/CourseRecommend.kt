package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

/**
 * courseType and channelId are var, so they can be reassigned after construction.
 */
@Keep
class CourseRecommend(
    val content: String? = null,//课程描述
    val title: String? = null,//课程名称
    val secondTitle: String? = null,//副标题
    val id: Long? = null,//推荐课程ID
    val link: String? = null,//推荐课程跳转地址
    var courseType: Int? = null,//课程类型
    var channelId: Long? = null//渠道ID
)
