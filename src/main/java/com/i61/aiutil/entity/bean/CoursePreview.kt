package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

/**
 * Defaults are uneven: courseType and channelId are non-null 0, id and lessonNum 0, other IDs
 * null.
 */
@Keep
class CoursePreview(
    val ageStageId: Long? = null,//年龄段ID
    val courseCode: String? = null,//课程编码
    val courseId: Long? = null,//课程id
    val courseImgUrl: String? = null,//课程图片地址
    val courseTitle: String? = null,//课程名称
    val courseType: Int = 0,//课程类型
    val id: Long? = 0,//id
    val lessonNum: Int? = 0,
    val link: String? = null,//可领取课程跳转地址
    val nextUnLockTime: String? = null,//课程下次上新时间
    var channelId: Long = 0,//渠道ID
    val previewWindows: String? = null,//课程预览地址
    val previewPicture : String? = null,//课程封面图地址
    val courseCategoryId: Long? = null,//课程类型ID
    val type: Int? = null
)
