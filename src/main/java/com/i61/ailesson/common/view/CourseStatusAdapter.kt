/*
 * Binds one row per entry of CourseStatusListData.statusList, each row being a step icon plus a
 * connector line. getItemCount gives the base adapter the row count and getItemId gives it the row
 * layout. viewBindData styles each row from the entry's isComplete flag, the list's isShowReward
 * flag and the row's position.
 */
package com.i61.ailesson.common.view

import android.content.Context
import android.view.View
import android.widget.TextView
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.i61.ailesson.R
import com.i61.aiutil.entity.bean.CourseStatusListData
import com.i61.base.ui.vlayout.adapter.BaseAdapter

/**
 * @description 课程状态适配器
 */
class CourseStatusAdapter(
    context: Context,
    baseLayoutHelper: BaseLayoutHelper,
    private val courseStatusListData: CourseStatusListData
) : BaseAdapter(context, baseLayoutHelper) {

    /**
     * A null holder leaves both views null, so nothing is set. Position must lie inside
     * statusList, or the index lookup throws.
     */
    override fun viewBindData(holder: BaseAdapter.VH?, position: Int) {
        val courseStatusData = courseStatusListData.statusList[position]
        val tvCourse: TextView? = holder?.getView(R.id.tv_course) as TextView?
        val tvCourseLine: TextView? = holder?.getView(R.id.tv_course_line) as TextView?
        val needShowReward = needShowReward(courseStatusData.isComplete, position)
        tvCourse?.setBackgroundResource(getTvCourseBackground(needShowReward, courseStatusData.isComplete))
        tvCourseLine?.setBackgroundResource(getTvCourseLineBackground(courseStatusData.isComplete))
        // Only the last row hides its connector; with four entries, row 3 shows no trailing line.
        tvCourseLine?.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
    }

    private fun getTvCourseBackground(needShowReward: Boolean, isComplete: Boolean): Int {
        return when {
            // The reward check comes first, so at index 2 the medal wins over the plain
            // background; a completed entry never reaches this branch and gets the finish icon.
            needShowReward -> R.mipmap.icon_class_medal_white
            isComplete -> R.mipmap.icon_finish_table
            else -> R.drawable.bg_lay_pitch_lesson
        }
    }

    private fun getTvCourseLineBackground(isComplete: Boolean): Int {
        return if (isComplete) R.drawable.bg_lay_pitch_lesson_line_complete else R.drawable.bg_lay_pitch_lesson_line_normal
    }

    /**
     * The reward applies only at index 2, only while that entry is incomplete, and only when the
     * list's isShowReward is true.
     */
    private fun needShowReward(
        isComplete: Boolean,
        position: Int
    ) = courseStatusListData.isShowReward && !isComplete && position == 2

    override fun getItemCount(): Int = courseStatusListData.statusList.size

    override fun getItemId(): Int = R.layout.item_course_status
}
