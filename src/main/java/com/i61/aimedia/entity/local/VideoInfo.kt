package com.i61.aimedia.entity.local

import androidx.annotation.Keep

import java.io.Serializable

/**
 * 视频播放数据类
 * 带部分必要信息，用做自定义控制器数据展示。
 */
@Keep
class VideoInfo(
        // 视频 url
        var url: String? = null,
        // 课程名字
        var courseName: String? = null,
        // 年龄阶段
        var courseAgeStage: Long? = null,
        // 课程价格编码
        var courseCode: String? = null,
        // 课程 gift Id
        var courseId: Long? = null,
        var userCourseId: Long? = null,
        // 课程类型
        var courseMealType: Int? = null,
        // 课程类型
        var courseMealTypeStr: String? = null,
        var batchTime: String? = null,
        var courseUnlockTime: String? = null,
        // 是否为首次观看此页面
        var isFirstTimeView: Boolean? = false,
        // 首次观看 工序
        var isFirstTimeViewProcess: Boolean? = false,
        // 上个页面跳转此页面
        var pageSource: String? = null,
        // 课程顺序
        var courseOrder: Int? = null,
        // 学习阶段
        var courseStage: String? = null,
        // 课程主题
        var subject: String? = null,
        // 工序名字
        var processName: String? = null,
        // 课程分段长度
        var segmentLength: Long? = null,
        var courseCategoryId: Long? = null,
        // 课程是否被锁定状态
        var lockStatus: Int = 0,
        // 课程状态
        var courseStatus: Int = 0,
        // 标题类型
        var pageTitle: String? = null,
        // 视频名字（标题）
        var videoTitle: String? = null,
        // 视频 videoId
        var videoId: Long? = null,
        // 工序顺序
        var processOrder: String? = null,
        // 进入扩展工坊前阅读文案标题
        var expansionLinkStatus: String? = null
) : Serializable
