package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

/**
 * data class：提供数据的结构，用于存储数据
 */
@Keep
data class OfficialCourseData(
    /*
         - ageStageCode	String	年龄段编码
         - courseList	List<Lesson>
         - courseStage	String	难度级别
         - courseStageId	Int	难度级别 id
         - stageTitle	String
         */
    var ageStageCode: String? = "",
    var courseList: List<Lesson>? = null,
    var courseStage: String? = "",
    var courseStageId: Int = 0,
    var stageTitle: String? = "",
) : CourseTable
