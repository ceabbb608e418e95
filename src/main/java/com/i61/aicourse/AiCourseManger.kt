/*
 * Classifies a Lesson by its category and type fields; both checks return false for a null lesson.
 */
package com.i61.aicourse

import com.i61.aiutil.entity.bean.Lesson

/**
 *
 * @ClassName:      AiCourseManger
 * @PackageName:    com.i61.aicourse
 * @Description:    AI课程管理类
 */
object AiCourseManger {

    /**
     * 是否是ai课程
     */
    fun isGoThemeAiCourse(data: Lesson?):Boolean {
        // The GoTheMe check must pass first, so subCourseType 2 alone is not enough.
        return isGoThemeCourse(data) && data?.subCourseType == 2
    }

    /**
     * 是否是GoTheMe课程
     */
    fun isGoThemeCourse(data: Lesson?):Boolean {
        // Category 4 and course type 6 must both match.
        return data?.courseCategoryId != null && data.courseCategoryId == 4L && data.courseType == 6
    }

}
