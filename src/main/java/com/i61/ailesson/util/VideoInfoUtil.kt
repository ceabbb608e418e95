package com.i61.ailesson.util

import com.braririo.util.ContextHolder
import com.i61.ailesson.R
import com.i61.aimedia.entity.local.VideoInfo
import com.i61.aiutil.entity.bean.ExpandThemeCourseSessionData
import com.i61.aiutil.entity.bean.Lesson
import com.i61.aiutil.entity.bean.PrepareData
import com.i61.aiutil.entity.bean.UserHomeWorkData
import com.i61.aiutil.entity.inter.IVideoSource
import com.i61.aiutil.entity.net.response.RecordThemeGroupResponse

object VideoInfoUtil {

    /**
     * A null source gives null. A source of an unlisted type gives a VideoInfo with default
     * fields.
     */
    fun convertVideoSourceToVideoInfo(course: IVideoSource?, pageSource: String?, subject: String?): VideoInfo? {
        return course?.let { s ->
            VideoInfo().apply {
                // Each branch sets only the fields its source provides. All other fields keep the
                // VideoInfo defaults.
                when(s) {
                    // 课程
                    is Lesson -> {
                        url = s.videoUrl
                        courseName = s.courseTitle
                        this.courseAgeStage = s.ageStageId
                        this.courseStage = s.courseStageCode
                        courseCode = s.courseCode
                        this.courseId = s.courseId
                        userCourseId = s.userCourseId
                        courseMealType = s.courseType
                        lockStatus = s.lockStatus
                        courseStatus = s.courseStatus
                        courseCategoryId = s.courseCategoryId
                        // 套餐名字
                        courseMealType?.let {
                            courseMealTypeStr = CourseUtil.getCourseMealTypeStr(it.toInt())
                        }
                        courseUnlockTime = s.lockCourseTime
                        this.pageSource = pageSource

                        // processName is set only for subCourseType 1. Any other value leaves it
                        // unset.
                        if(s.subCourseType == 1) {
                            processName = ContextHolder.getContext().getString(R.string.tv_course)
                        }
                        this.subject = subject

                        batchTime = s.batchTime
                        courseOrder = s.lessonNum
                    }
                    // 预备课
                    is PrepareData -> {
                        url = s.urlToPlay
                        // The course name comes from a string resource rather than from the source
                        // data.
                        courseName = ContextHolder.getContext().getString(R.string.prepare_course)
                        this.courseStage = s.courseStageCode
                        courseMealType = s.courseType
                    }

                    // 录屏片段
                    is RecordThemeGroupResponse -> {
                        url = s.url
                        courseName = s.name
                        segmentLength = s.duration

                        courseOrder = s.num
                    }

                    // 作业 记录
                    is UserHomeWorkData -> {
                        url = s.urlToPlay
                        courseName = s.title
                    }

                    // 拓展课
                    is ExpandThemeCourseSessionData -> {
                        url = s.url
                        courseName = s.name
                    }
                }
            }
        }
    }

}
