package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

/**
 * 课程表配置的STAGE
 */
@Keep
class CourseTableStage(
    var ageStageCode: String? = "",//年龄段
    var courseList: List<Lesson>? = null,//每个阶段的课程信息
    var courseStage: String? = "",//等级
    var courseStageId: Long? = 0,//阶段id
    var stageTitle: String? = "",//阶段名称
)
