/*
 * Shows course progress either as a horizontal list built from a CourseStatusListData or as a
 * single completion panel. The constructor inflates the layout and then gives the list a
 * horizontal LinearLayoutManager. setCourseStatusPhase picks which of the two children is visible
 * from isAllComplete, and it only attaches a new CourseStatusAdapter when the course is not all
 * complete.
 */
package com.i61.ailesson.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.i61.ailesson.R
import com.i61.aiutil.entity.bean.CourseStatusListData

class CourseStatusViewV2 : FrameLayout {
    private val ll_course_complete: android.widget.LinearLayout get() = findViewById(R.id.ll_course_complete)
    private val rv_course_status: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_course_status)
    constructor(context: Context) : this(context, null)

    private fun initTypeValue(context: Context, attrs: AttributeSet?) {

    }

    /**
     * Must run after inflation, because the rv_course_status getter uses findViewById on the
     * inflated layout.
     */
    private fun initListView(context: Context) {
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rv_course_status.layoutManager = linearLayoutManager
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.lay_course_status_v2, this, true)

        initListView(context)
    }

    fun setCourseStatusPhase(courseStatusListData: CourseStatusListData?) {
        // Null data returns early, so the view keeps whatever state the previous call left.
        if (courseStatusListData == null) {
            return
        }
        // A fresh adapter is built on every incomplete update. When the course is all complete,
        // the old adapter stays attached but the list is hidden.
        if (!courseStatusListData.isAllComplete) {
            rv_course_status.adapter = CourseStatusAdapter(context, LinearLayoutHelper(), courseStatusListData)
        }

        // Exactly one of the list and the completion panel is visible after each non-null call.
        rv_course_status.visibility = if (courseStatusListData.isAllComplete) View.GONE else View.VISIBLE
        ll_course_complete.visibility = if (courseStatusListData.isAllComplete) View.VISIBLE else View.GONE
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initTypeValue(context, attrs)
        initView(context)
    }
}
