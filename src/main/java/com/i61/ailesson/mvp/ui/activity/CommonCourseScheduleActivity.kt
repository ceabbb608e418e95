/*
 * Shows a course schedule as one stacked list. When the presenter returns course table details,
 * each stage becomes a header adapter and a body adapter of lessons, one footer is added at the
 * end, and this set replaces the delegate adapter's list. mLessons mirrors the rows, with null for
 * header and footer rows, so the visible positions from the layout manager can be passed to
 * exposure tracking after each refresh and each scroll. Binding a lesson row styles it by lock
 * status and sets its click action: unlocked lessons open a video or course page behind a parent
 * check, and locked ones show a message or a purchase dialog. Data reloads on every resume, and
 * pause reports time on the page and clears the exposure cache.
 */
package com.i61.ailesson.mvp.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braririo.log.LogUtil
import com.braririo.util.CheckUtil
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.blankj.utilcode.util.TimeUtils
import com.i61.ailesson.R
import com.i61.ailesson.common.ui.activity.AICommonVideoActivity
import com.i61.ailesson.common.util.VideoMediaInfoUtils
import com.i61.ailesson.common.widget.dialog.CourseBuyDialog
import com.i61.airouter.AppRouter
import com.i61.aiutil.constant.CourseConstant
import com.i61.aiutil.entity.bean.CourseTableStage
import com.i61.aiutil.entity.bean.Lesson
import com.i61.aiutil.entity.bean.UpcomingClass
import com.i61.aiutil.entity.net.request.CourseTableDetailsRequest
import com.i61.aiutil.entity.net.request.UpdateLessonStatusRequest
import com.i61.aiutil.entity.net.response.CourseTableDetailsResponse
import com.i61.aiutil.mars.MarsUtil
import com.i61.aiutil.utils.PopupAIUtil
import com.i61.base.base.BaseActivity
import com.i61.base.ui.ViewStatus
import com.i61.base.ui.hdimage.util.UriUtil
import com.i61.base.ui.vlayout.adapter.BaseAdapter
import com.i61.ailesson.mvp.contract.CourseMainContract
import org.json.JSONObject

/**
 * 通用课表页面
 */
class CommonCourseScheduleActivity: CourseScheduleActivity() {
    /**
     * One tracker is shared by list exposure, click tracking and the locationOrder computed at
     * bind time; onPause clears its cache.
     */
    private val exposureUtil  = MarsUtil()
    /**
     * Row-aligned mirror of the delegate list: one null per header, the stage's lessons, and one
     * null for the footer. For example, stages of 3 and 2 lessons give [null, L1, L2, L3, null,
     * L4, L5, null], which is 8 entries for 8 rows.
     */
    private val mLessons = mutableListOf<Lesson?>()
    /**
     * Start of the visible period, set in onResume and used in onPause; null means no start is
     * recorded.
     */
    private var mExposureTime: Long? = null

    /**
     * Starts empty because adapters are only built once getCourseTableDetailsSuccess receives
     * data.
     */
    override fun onCreateAdapters(): MutableList<DelegateAdapter.Adapter<*>> {
        return mutableListOf()
    }

    /**
     * Clears mLessons before rebuilding so it stays aligned with the new adapters. A stage whose
     * courseList is null gets no header either. An empty list still gets a header and a body with
     * zero rows.
     */
    private fun createCourseTableAdapters(courseTables: List<CourseTableStage>) : MutableList<DelegateAdapter.Adapter<*>> {
        val adapters = mutableListOf<DelegateAdapter.Adapter<*>>()
        mLessons.clear()
        courseTables.forEach { stage ->
            val stageTitle = stage.stageTitle
            val courseList = stage.courseList
            if (courseList != null) {
                adapters.add(getCourseTableHeaderAdapter(stageTitle))
                // Placeholder that keeps mLessons aligned with the header's single row.
                mLessons.add(null)
                adapters.add(getCourseTableBodyAdapter(courseList))
                mLessons.addAll(courseList)
            }
        }
        return adapters
    }

    private fun getCourseTableBodyAdapter(lessons: List<Lesson>?) : DelegateAdapter.Adapter<*> {
        val linearLayoutHelper = LinearLayoutHelper()
        return object : BaseAdapter(context, linearLayoutHelper) {
            // Returns the position as the view type, so each row of this body reports a distinct
            // type.
            override fun getItemViewType(position: Int): Int {
                return position
            }

            override fun getItemId(): Int {
                return R.layout.lay_common_course_schedule
            }

            override fun getItemCount(): Int {
                return lessons?.size ?: 0
            }

            // Passes the whole stage list and its size so setDataStyle can choose the corner
            // background. A null list binds nothing.
            override fun viewBindData(holder: VH?, position: Int) {
                lessons?.let {
                    setDataStyle(holder, position, it.size, it[position], it)
                }
            }
        }
    }

    /**
     * Adds the footer's null to mLessons as a side effect. It must be called exactly once, after
     * createCourseTableAdapters, or exposure positions shift by one.
     */
    private fun getCourseTableFooterAdapter() : BaseAdapter {
        val helper = LinearLayoutHelper()
        mLessons.add(null)
        return object: BaseAdapter(context, helper) {
            override fun getItemId(): Int {
                return R.layout.item_lesson_footer_title
            }

            override fun viewBindData(holder: VH, position: Int) {

            }

            override fun getItemCount(): Int {
                return 1
            }
        }
    }

    private fun getCourseTableHeaderAdapter(title: String?) : DelegateAdapter.Adapter<*> {
        val linearLayoutHelper = LinearLayoutHelper()
        return object : BaseAdapter(context, linearLayoutHelper) {
            override fun getItemId(): Int {
                return R.layout.item_lesson_header_title
            }

            override fun getItemCount(): Int {
                return 1
            }

            override fun viewBindData(holder: VH?, position: Int) {
                holder?.let {
                    (it.getView(R.id.tv_lesson_header_title) as TextView).text = title
                }
            }
        }
    }

    override fun getTitleText(): String {
        // Falls back to the generic schedule string when there is no combo or it has no title.
        return mCourseCombo?.title ?: resources.getString(R.string.class_schedule)
    }

    /**
     * 列表曝光
     */
    private fun listExposure(recyclerView: RecyclerView) {
        // Only fully visible rows are counted. Their positions index mLessons directly, which
        // relies on the alignment kept by the adapter builders.
        val layoutManager = recyclerView.getLayoutManager()
        if (layoutManager is LinearLayoutManager) {
            val linearLayoutManager = layoutManager
            // 获取第一个可见view的位置
            val firstItemPosition: Int =
                linearLayoutManager.findFirstCompletelyVisibleItemPosition()
            // 获取最后一个可见view的位置
            val lastItemPosition: Int = linearLayoutManager.findLastCompletelyVisibleItemPosition()
            // The layout manager reports -1 when no row is fully visible, for example while the
            // list is empty.
            if (firstItemPosition < 0 || lastItemPosition < 0) {
                return
            }
            // Exits when CheckUtil rejects mLessons.
            if (!CheckUtil.checkListIsValid(mLessons)) {
                return
            }
            exposureUtil.enableListItemExposure(mLessons, firstItemPosition, lastItemPosition, marsTitle)
        }
    }


    /** 加载课表信息  */
    private fun loadPageData() {
        // The request needs the combo's subject and course line ids. The result arrives
        // asynchronously in getCourseTableDetailsSuccess.
        if (mCourseCombo == null || presenter == null) {
            return
        }
        presenter?.getCourseTableDetails(CourseTableDetailsRequest(mCourseCombo?.courseSubjectId, mCourseCombo?.userCourseLineId))
    }

    /** 更新UI  */
    private fun notifUI() {
        // Sets the new adapter list, attaches the delegate adapter again, then reports exposure,
        // so rows already on screen are reported without waiting for a scroll.
        delegateAdapter.setAdapters(adapters)
        recyclerView.adapter = delegateAdapter
        notifyDataChange()
        LogUtil.debug("上报：来源 notifUI Start")
        listExposure(recyclerView)
        LogUtil.debug("上报：来源 notifUI End")
    }

    /** 更新课表UI  */
    override fun getCourseTableDetailsSuccess(response: CourseTableDetailsResponse?) {
        LogUtil.debug(tag, "updateCourseTableUI")
        // adapters is cleared even when the response or its courseList is null, so such a response
        // leaves an empty list with no footer.
        viewStatus.setViewStatus(ViewStatus.VIEW_STATUS_INIT)
        adapters.clear()
        response?.courseList?.let {
            val createCourseTableAdapters =
                createCourseTableAdapters(it)
            adapters.addAll(createCourseTableAdapters)
            adapters.add(getCourseTableFooterAdapter())
        }
        notifUI()
    }

    fun setDataStyle(
        holder: BaseAdapter.VH?, position: Int, size: Int
        , data: Lesson, lessons: List<Lesson>) {
        // Recomputed on every bind from this stage's list. tabNameType becomes -1 when
        // courseCategoryId is null.
        data.locationOrder = exposureUtil.reallyExposureItemLocation(lessons, data)
        data.tabNameType = data.courseCategoryId?.toLong() ?: -1
        if (holder != null) {
            // The view's tag holds the last position it was bound at. When it matches, the rest of
            // the binding, including text, listeners and background, is skipped.
            val curPosition = holder.itemView.getTag() as Int?
            if (curPosition != null && position == curPosition) {// 该位置已绑定过则跳过
                return
            }
            holder.itemView.setTag(position)
            val tvLessonNum = holder.getView(R.id.tv_lessonNum) as TextView?
            tvLessonNum?.text = data.lessonNum.toString()
            (holder.getView(R.id.tv_lessonTitle) as TextView?)?.text =
                data.courseTitle?.trim()
            // 1 and 0 are handled. Any other value leaves status, icons and click listener as they
            // were, but the corner background is still set.
            when (data.lockStatus) {
                // 已解锁
                1 -> {
                    val tvStatus = holder.getView(R.id.tv_course_status) as TextView?
                    if (data.courseStatus == 31) {
                        tvStatus?.text = "已完成"
                        tvStatus?.setTextColor(
                            tvStatus.context.resources.getColor(R.color.color_C1C3C6)
                        )
                        tvStatus?.visibility = View.VISIBLE
                    } else {
                        tvStatus?.text = "未完成"
                        tvStatus?.setTextColor(
                            tvStatus.context.resources.getColor(R.color.sub2)
                        )
                        tvStatus?.visibility = View.VISIBLE
                    }
                    (holder.getView(R.id.tv_lessonNum) as TextView?)?.background =
                        resources.getDrawable(R.drawable.bg_lesson_segment_unlock, null)
                    (holder.getView(R.id.tv_lessonTitle) as TextView?)
                        ?.setTextColor(resources.getColor(R.color.black))
                    (holder.getView(R.id.img_lesson_unlock) as ImageView?)?.visibility =
                        View.VISIBLE
                    (holder.getView(R.id.img_lesson_locked) as ImageView?)?.visibility =
                        View.GONE
                    // lockCourseTime is read as a millisecond string and formatted with
                    // time_format plus the Chinese weekday in parentheses. A non-numeric value
                    // leaves the empty string, which is still passed to the course page.
                    var lockCourseTime = ""
                    try {
                        val time = data.lockCourseTime
                        if (time != null) {
                            lockCourseTime = (TimeUtils.millis2String(
                                time.toLong(),
                                getString(R.string.time_format)
                            ) + " (" + TimeUtils.getChineseWeek(time.toLong())
                                    + ")")
                        }
                    } catch (e: NumberFormatException) {
                        // 异常不处理
                    }
                    val finalLockCourseTime = lockCourseTime
                    holder.getView<View>(R.id.item_view)?.setOnClickListener {
                        // At click time the location is computed against mLessons, which includes
                        // the null placeholders, and not against the stage list used at bind time.
                        val location = exposureUtil.reallyExposureItemLocation(mLessons, data)
                        // These tracking parameters are appended as query parameters to
                        // aiCourseUrl, which is used only for non-video lessons.
                        val param: MutableMap<String, String> = HashMap(5)
                        param["support_flag"] = "1"
                        param["location_order"] = location.toString() + ""
                        param["course_source"] = "2"
                        // Gives "1" only when visitStatus is 0.
                        param["is_first_time_view"] =
                            if (data.visitStatus != 0) "0" else "1"
                        param["feebbackinfo"] =
                            data.courseCode.toString() + "-" + data.lessonNum + "-" + data.courseTitle
                        param["category_id"] = data.tabNameType.toString() + ""
                        val url = UriUtil.appendQueryParameters(data.aiCourseUrl, param)
                        exposureUtil.trackClickCourse(data, location, marsTitle)
                        // For pure video lessons, a status update is sent only on a first visit
                        // (visitStatus 0) with a userCourseId present.
                        if (data.subCourseType == 1) {
                            //纯视频课程
                            var id: Long? =
                                if (data.userCourseId == null || data.visitStatus != 0) {
                                    null
                                } else {
                                    data.userCourseId!!.toLong()
                                }
                            if (id != null) {
                                presenter?.updateLessonStatus(
                                    UpdateLessonStatusRequest(16, id)
                                )
                            }
                            // Navigation is handed to PopupAIUtil as a Runnable, so it may run
                            // later or not at all.
                            ensureParentMonitor(Runnable {
                                AICommonVideoActivity.jump2PlaySingleVideo(
                                    VideoMediaInfoUtils.convertToVideoMediaInfo(
                                        data, "", "", 3
                                    )
                                )
                            })
                        } else {
                            ensureParentMonitor(Runnable {
                                AppRouter.jump2CourseVideo(
                                    url, data, finalLockCourseTime, location,
                                    marsTitle
                                )
                            })
                        }
                    }
                }
                // 未解锁
                0 -> {
                    (holder.getView(R.id.tv_lessonNum) as TextView?)?.background =
                        resources.getDrawable(R.drawable.bg_lesson_segment_locked, null)
                    (holder.getView(R.id.tv_lessonTitle) as TextView?)
                        ?.setTextColor(resources.getColor(R.color.color_CBCBCB))
                    (holder.getView(R.id.img_lesson_unlock) as ImageView?)?.visibility =
                        View.GONE
                    (holder.getView(R.id.img_lesson_locked) as ImageView?)?.visibility =
                        View.VISIBLE
                    // The purchase dialog opens only when popupCoverUrl, popupMessage and
                    // purchaseUrl are all non-empty. If any one is missing, the locked message is
                    // shown instead.
                    holder.getView<View>(R.id.item_view)?.setOnClickListener {
                        var beenFinishedWarden = false
                        val popupCoverUrl = data.popupCoverUrl
                        beenFinishedWarden = popupCoverUrl.isNullOrEmpty()
                        if (beenFinishedWarden) {
                            showMessage(getString(R.string.course_locked))
                        } else {
                            beenFinishedWarden = data.popupMessage.isNullOrEmpty()
                            if (beenFinishedWarden) {
                                showMessage(getString(R.string.course_locked))
                            } else {
                                beenFinishedWarden = data.purchaseUrl.isNullOrEmpty()
                                if (beenFinishedWarden) {
                                    showMessage(getString(R.string.course_locked))
                                } else {
                                    showConfigDialog(data)
                                }
                            }
                        }
                    }
                }
            }
            // Picks the card shape from the row's place in its stage. With size 3, position 0 gets
            // top, 1 gets mid and 2 gets bottom; a single row gets the fully rounded shape.
            if (size == 1) {
                holder.getView<View>(R.id.item_view)?.setBackgroundResource(
                    R.drawable.bg_course_schedule_round
                )
            } else if (position == 0) {
                holder.getView<View>(R.id.item_view)?.setBackgroundResource(
                    R.drawable.bg_course_schedule_top
                )
            } else if (position >= 1 && position < size - 1) {
                holder.getView<View>(R.id.item_view)?.setBackgroundResource(
                    R.drawable.bg_course_schedule_mid
                )
            } else {
                holder.getView<View>(R.id.item_view)?.setBackgroundResource(
                    R.drawable.bg_course_schedule_bottom
                )
            }
        }
    }

    /**
     * 显示课程购买弹窗
     */
    private fun showConfigDialog(data: Lesson) {
        // Constructor arguments are positional, so their order must match UpcomingClass.
        // locationOrder and tabNameType come from the values set in setDataStyle.
        val upcomingClass = UpcomingClass(
            data.courseCategoryId
            , data.courseId
            , null
            , data.ageStageId
            , null
            , data.courseCode
            , null
            , data.courseTitle
            , data.courseType
            , 0
            , data.isPurchased
            , null
            , data.purchaseUrl
            , null
            , data.popupCoverUrl
            , data.popupMessage
            , null
            , null
            , null
            , data.locationOrder
            , data.tabNameType
            , false
            ,data.popUpType
        )

        val buyDialog = CourseBuyDialog(this, upcomingClass, marsTitle)
        buyDialog.show()
    }

    /**
     * Exposure is reported again after each scroll so that newly visible rows are tracked.
     */
    override fun onRecyclerScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onRecyclerScrolled(recyclerView, dx, dy)
        LogUtil.debug("上报：来源 onScrolled Start")
        listExposure(recyclerView)
        LogUtil.debug("上报：来源 onScrolled End")
    }

    override fun getTrackProperties(): JSONObject {
        val properties = JSONObject()
        // The subject name comes from the combo's category id, which may be null.
        properties.put("subject", CourseConstant.getSubjectName(mCourseCombo?.courseCategoryId))
        return properties
    }

    /**
     * Retry goes through the same guarded request as onResume.
     */
    override fun loadRetry() {
        loadPageData()
    }

    /**
     * Adds the schedule-detail suffix to the superclass title. Tracking, dialogs and the page
     * title all use this value.
     */
    override val marsTitle: String get() {
        return super.marsTitle + "课表明细"
    }

    override fun initTitle(builder: BaseActivity<CourseMainContract.Presenter>.TitleBuilder?) {
        // Sets the title before the superclass builds the title bar.
        setTitle(marsTitle)
        super.initTitle(builder)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so returning from a lesson refreshes status and lock state.
        loadPageData()
        mExposureTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        // Reports elapsed milliseconds since onResume, using the current title text and subject.
        // Nothing is sent if no start was recorded.
        mExposureTime?.let {
            MarsUtil.exposureSubject(
                title.toString(),
                CourseConstant.getSubjectName(mCourseCombo?.courseCategoryId),
                System.currentTimeMillis() - it
            )
        }
        mExposureTime = null
        // Clears the tracker's cache when the page is paused, after the time has been reported.
        exposureUtil.clearCache()
    }

    /**
     * Returns PopupAIUtil's result; both callers ignore it and rely only on the Runnable.
     */
    private fun ensureParentMonitor(continueFun: Runnable): Boolean {
        return PopupAIUtil.ensureParentMonitor(this,
            continueFun, null, null, null)
    }
}
