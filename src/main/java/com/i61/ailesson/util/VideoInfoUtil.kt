/*
 * Converts the different playable course and recording types into one VideoInfo for playback,
 * choosing fields by the source's runtime type. Lessons fill the most fields, including meal type
 * text and page context; the other types set only the URL, a name and a few extras.
 */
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
     * Returns null only when course is null; a type not matched below still yields a VideoInfo
     * with no URL. pageSource and subject are used only for lessons.
     */
    fun convertVideoSourceToVideoInfo(course: IVideoSource?, pageSource: String?, subject: String?): VideoInfo? {
        return course?.let { videoSource ->
            VideoInfo().apply {
                when(videoSource) {
                    // 课程
                    is Lesson -> {
                        url = videoSource.videoUrl
                        courseName = videoSource.courseTitle
                        this.courseAgeStage = videoSource.ageStageId
                        this.courseStage = videoSource.courseStageCode
                        courseCode = videoSource.courseCode
                        this.courseId = videoSource.courseId
                        userCourseId = videoSource.userCourseId
                        courseMealType = videoSource.courseType
                        lockStatus = videoSource.lockStatus
                        courseStatus = videoSource.courseStatus
                        courseCategoryId = videoSource.courseCategoryId
                        // 套餐名字
                        courseMealType?.let {
                            // The meal type text is derived only when the lesson has a meal type;
                            // otherwise it keeps the VideoInfo default.
                            courseMealTypeStr = CourseUtil.getCourseMealTypeStr(it.toInt())
                        }
                        courseUnlockTime = videoSource.lockCourseTime
                        this.pageSource = pageSource

                        // The process name is set only for sub course type 1; other lessons keep
                        // the default.
                        if(videoSource.subCourseType == 1) {
                            processName = ContextHolder.getContext().getString(R.string.tv_course)
                        }
                        this.subject = subject

                        batchTime = videoSource.batchTime
                        courseOrder = videoSource.lessonNum
                    }
                    // 预备课
                    is PrepareData -> {
                        url = videoSource.urlToPlay
                        // Preparation courses always get the fixed name from resources rather than
                        // a name from the data.
                        courseName = ContextHolder.getContext().getString(R.string.prepare_course)
                        this.courseStage = videoSource.courseStageCode
                        courseMealType = videoSource.courseType
                    }

                    // 录屏片段
                    is RecordThemeGroupResponse -> {
                        url = videoSource.url
                        courseName = videoSource.name
                        segmentLength = videoSource.duration

                        courseOrder = videoSource.num
                    }

                    // 作业 记录
                    is UserHomeWorkData -> {
                        url = videoSource.urlToPlay
                        courseName = videoSource.title
                    }

                    // 拓展课
                    is ExpandThemeCourseSessionData -> {
                        url = videoSource.url
                        courseName = videoSource.name
                    }
                }
            }
        }
    }

}
