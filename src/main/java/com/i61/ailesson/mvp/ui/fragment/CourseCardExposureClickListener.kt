package com.i61.ailesson.mvp.ui.fragment

import android.view.View
import android.widget.TextView
import com.i61.ailesson.R
import com.i61.aiutil.entity.bean.CourseTable
import com.i61.aiutil.entity.bean.Lesson
import com.i61.aiutil.mars.MarsUtil

/**
 * The add-teacher row of a lesson card, reported as a click of the page with the button's text,
 * then opening the add-teacher mini program.
 */
class CourseCardExposureClickListener(
    private val courseFragment: CourseFragment,
    private val courseData: CourseTable,
    private val exposureLocation: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val lesson = courseData as? Lesson ?: return
        val buttonName = v?.findViewById<TextView>(R.id.tv_add_teacher)?.text?.toString() ?: ""
        MarsUtil.logAppClick(courseFragment.pageTitle, lesson.courseCategoryId ?: 1L, buttonName)
        courseFragment.goAddTeacher(lesson.courseCategoryId, lesson.courseType)
    }
}
