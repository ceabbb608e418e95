/*
 * Shows every course schedule, grouped by category. The presenter is asked for the course table
 * list on create and again on retry. getCourseTableListSuccess then rebuilds the shared adapters
 * list from the response. For each category it adds a one-item header adapter (title and icon)
 * followed by a row adapter of schedules. The rebuilt list is handed to delegateAdapter before
 * notifyDataChange. setDataStyle binds each row's text, lock status, click tracking and
 * position-based card styling.
 */
package com.i61.ailesson.mvp.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.braririo.log.LogUtil
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.i61.ailesson.R
import com.i61.aiutil.constant.CourseConstant
import com.i61.aiutil.entity.bean.CourseSchedule
import com.i61.aiutil.entity.net.response.CourseTableListResponse
import com.i61.base.ui.ViewStatus
import com.i61.base.ui.vlayout.adapter.BaseAdapter
import com.i61.base.util.view.DensityUtil
import com.i61.cms.util.GlideUtil

class TotalCourseScheduleActivity : CourseScheduleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loadPageData()
    }

    /**
     * Retry reissues the same request that onCreate makes.
     */
    override fun loadRetry() {
        loadPageData()
    }

    /**
     * 获取所有课表列表
     */
    private fun loadPageData() {
        presenter?.getCourseTableList()
    }

    /**
     * Starts with no adapters; the list is filled only once getCourseTableListSuccess receives
     * data.
     */
    override fun onCreateAdapters(): MutableList<DelegateAdapter.Adapter<*>> {
        return ArrayList()
    }

    override fun getTitleText(): String {
        return resources.getString(R.string.class_schedule)
    }

    override fun getCourseTableListSuccess(response: List<CourseTableListResponse>?) {
        LogUtil.log(tag, "getCourseTableListSuccess.size: ${response?.size}")
        mStatusLayout.setViewStatus(ViewStatus.VIEW_STATUS_INIT)

        //初始化adapter
        adapters.clear()

        // Each entry with a non-null courseTableList adds a header and then its rows, so two such
        // entries give four adapters. Entries with a null list are skipped, header included. An
        // empty list still adds a header.
        response?.forEach {
            val courseSchedule = it.courseTableList
            if (courseSchedule != null) {
                adapters.add(getHeaderAdapter(it.courseCategoryDesc, it.courseTableIconUrl))
                adapters.add(getCourseScheduleAdapter(courseSchedule))
            }
        }
        // The rebuilt list is set on delegateAdapter before notifyDataChange runs.
        delegateAdapter.setAdapters(adapters)
        notifyDataChange()
    }


    private fun getCourseScheduleAdapter(datas: List<CourseSchedule>): BaseAdapter {
        return object : BaseAdapter(context, LinearLayoutHelper()) {

            override fun getItemCount(): Int {
                return datas.size
            }

            /**
             * Every position is its own view type, so a row's views are never reused at another
             * position. Without this, the padding changes and the hidden tv_line applied to the
             * first and last rows could carry over into middle rows.
             */
            override fun getItemViewType(position: Int): Int {
                return position
            }

            override fun getItemId(): Int {
                return R.layout.lay_total_course_schedule
            }

            override fun viewBindData(holder: VH?, position: Int) {
                // Skips binding for any position outside datas rather than indexing past the list.
                if (position in 0 until datas.size) {
                    setDataStyle(holder, position, datas.size, datas[position])
                }
            }
        }
    }

    private fun getHeaderAdapter(title: String?, iconUrl: String?): BaseAdapter {
        return object : BaseAdapter(context, LinearLayoutHelper()) {

            override fun getItemCount(): Int {
                return 1
            }

            override fun getItemId(): Int {
                return R.layout.item_header_img
            }

            override fun viewBindData(holder: VH?, position: Int) {
                // The header shows the category description and loads the icon URL into img_icon
                // through GlideUtil.
                holder?.getView<TextView>(R.id.tv_lesson_header_title)?.text = title
                GlideUtil.loadPicture(holder?.getView<ImageView>(R.id.img_icon), iconUrl)
            }
        }
    }


    /**
     * 设置样式，点击事件
     */
    private fun setDataStyle(holder: BaseAdapter.VH?, position: Int, size: Int, data: CourseSchedule) {

        LogUtil.info(tag, data.toString())

        // A click reports tracking with names derived from courseCategoryId, then opens
        // CommonCourseScheduleActivity with this schedule.
        holder?.getView<View>(R.id.item_view)?.setOnClickListener {
            val categoryName = getString(R.string.check_schedule)
            trackAppClick(
                it, "学习计划", "$categoryName-${
                    CourseConstant.getCourseCategoryName(
                        data.courseCategoryId
                    )
                }", CourseConstant.getSubjectName(data.courseCategoryId)
            )
            jumpToSchedule(CommonCourseScheduleActivity::class.java, data)
        }

        holder?.getView<TextView>(R.id.tv_courseName)?.text = data.title

        //没有已解锁课时时不显示状态
        val tvCourseStatus = holder?.getView<TextView>(R.id.tv_course_status)
        // The status is hidden when no lessons are unlocked or unlockAndUnFinishNum is null. For
        // example, unLockCourseNum 3 with 2 unfinished shows 未完成(2) in sub2. With 0 unfinished it
        // shows 已完成 in a grey color.
        if (data.unLockCourseNum == 0) {
            tvCourseStatus?.visibility = View.GONE
        }
        else {
            val noFinish = data.unlockAndUnFinishNum
            if (noFinish == null) {
                tvCourseStatus?.visibility = View.GONE
            } else if (noFinish > 0) {
                val finish = "未完成(${data.unlockAndUnFinishNum})"
                tvCourseStatus?.text = finish
                tvCourseStatus?.setTextColor(context.resources.getColor(R.color.sub2))
            }
            //已解锁且完成
            else {
                tvCourseStatus?.text = "已完成"
                tvCourseStatus?.setTextColor(context.resources.getColor(R.color.color_C1C3C6))
            }
        }

        // Shows unlocked over total lessons, e.g. 3 / 10.
        holder?.getView<TextView>(R.id.tv_courseProgress)?.text =
            "${data.unLockCourseNum.toString()} / ${data.totalCourseNum}"

        val itemView = holder?.getView<View>(R.id.item_view)
        // Backgrounds make the group look like one card. With size 1 the row is fully rounded.
        // With size 4, position 0 is top, 1 and 2 are mid and 3 is bottom. With size 2, position 1
        // falls to the bottom branch because 1 until 1 is empty.
        when {
            size == 1 -> {
                itemView?.setBackgroundResource(R.drawable.bg_course_schedule_round)
            }

            position == 0 -> {
                itemView?.setBackgroundResource(R.drawable.bg_course_schedule_top)
                // The top row gets 8dp of top padding while its other paddings are kept.
                val padding = DensityUtil.dip2px(context, 8f)
                val bottom = holder?.getView<View>(R.id.item_view)?.paddingBottom ?: 0
                val left = holder?.getView<View>(R.id.item_view)?.paddingLeft ?: 0
                val right = holder?.getView<View>(R.id.item_view)?.paddingRight ?: 0
                holder?.getView<View>(R.id.item_view)?.setPadding(left, padding, right, bottom)
            }

            position in 1 until size - 1 -> {
                itemView?.setBackgroundResource(R.drawable.bg_course_schedule_mid)
            }

            else -> {
                itemView?.setBackgroundResource(R.drawable.bg_course_schedule_bottom)
                // The last row gets 8dp of bottom padding, keeps its other paddings and hides its
                // tv_line divider.
                val top = holder?.getView<View>(R.id.item_view)?.paddingTop ?: 0
                val padding = DensityUtil.dip2px(context, 8f)
                val left = holder?.getView<View>(R.id.item_view)?.paddingLeft ?: 0
                val right = holder?.getView<View>(R.id.item_view)?.paddingRight ?: 0
                holder?.getView<View>(R.id.item_view)
                    ?.setPadding(left, top, right, padding)
                holder?.getView<View>(R.id.item_view)
                    ?.setBackgroundResource(R.drawable.bg_course_schedule_bottom)
                holder?.getView<View>(R.id.tv_line)?.visibility = View.GONE
            }
        }
    }
}
