/*
 * Records a tap on a course lesson with its position and page title. It then asks the fragment to
 * add a teacher for that lesson's category and course type.
 */
package com.i61.ailesson.mvp.ui.fragment

import android.view.View
import com.i61.aiutil.entity.bean.CourseTable
import com.i61.aiutil.entity.bean.Lesson
import com.i61.base.listener.OnMultiClickListener

class CourseLessonClickListener(
    private val fragment: CourseFragment,
    private val courseTable: CourseTable,
    private val position: Int
) : OnMultiClickListener() {

    override fun onMultiClick(view: View?) {
        // courseTable must be a Lesson here, or the cast throws ClassCastException.
        fragment.exposureUtil.trackClickCourse(courseTable as Lesson, position, fragment.pageTitle
        )
        fragment.goAddTeacher(
            (courseTable as Lesson).courseCategoryId,
            (courseTable as Lesson).courseType
        )
    }
}
