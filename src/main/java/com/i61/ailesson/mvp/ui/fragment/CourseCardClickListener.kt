package com.i61.ailesson.mvp.ui.fragment

import android.view.View
import com.i61.aiutil.entity.bean.CourseTable
import com.i61.aiutil.entity.bean.Lesson

/**
 * The add-teacher row of a lesson card: opens the add-teacher mini program for the lesson's
 * subject and course type.
 */
class CourseCardClickListener(
    private val courseFragment: CourseFragment,
    private val courseData: CourseTable,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val lesson = courseData as? Lesson ?: return
        courseFragment.goAddTeacher(lesson.courseCategoryId, lesson.courseType)
    }
}
