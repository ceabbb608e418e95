/*
 * Holds one home-page course entry as a mutable, serializable bean; every field starts at an unset
 * marker (-1, null or false) until it is assigned, and @Keep stops code shrinking from removing or
 * renaming the class.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 首页课程
 */
@Keep
class CourseBean : Serializable {
    /**
     * 课程id
     */
    var courseCategoryId = -1L

    /**
     * 课程id
     */
    var userCourseId = -1L

    /**
     * 课程类别，-1-未录入不需要显示logo，0、1、2、3对应数据库code码值
     */
    var subCourseType = -1

    /**
     * 课程状态：1.上课中 2.即将开始（倒计时）3.待上课 4.已完课 5.备课（暂时不用）6.休课（暂时不用）
     */
    var lessonStatus = -1
    //是否第一次显示知识点排序
    var is_first_time_view_process = false
    //需要录制的游戏
    var needRecordGameUrl = false


    /**
     * 课程名称
     */
    var segment_name: String? = null

    /**
     * Stays null until assigned, so readers must handle null rather than an empty string.
     */
    var game_url: String? = null

    /**
     * 课程阶段下课程顺序（从小到大）
     */
    var segment_order = -1 //第几课程

    /**
     * 课程阶段下知识点名称
     */
    var process_name: String? = null

    /**
     * 课程阶段下知识点顺序
     */
    var process_order = -1 //第几课时
}
