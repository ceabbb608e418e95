/*
 * Per-step video settings. hiddenBackBtn and hiddenNextBtn use 1 to hide and 0 to show, and every
 * field is nullable.
 */
package com.calvevik.aicourse.sdk.entity

class PlayVideoCourseData {
    var stepId: Int? = null
    var url: String? = ""
    var learnProgress: Int? = 0// 播放进度值
    var hiddenBackBtn: Int? = 0 //隐藏返回按钮1-隐藏，0-不隐藏
    var hiddenNextBtn: Int? = 0//隐藏下一步按钮1-隐藏，0-不隐藏
    var notRetain: Boolean? = false
    var index: Int? = 0
    var playLock: Boolean? = false
    var isReview: Boolean? = false //是否复习环节
    var triggerType: Int? = 0
    var packageCourse: Int? = 0
}
