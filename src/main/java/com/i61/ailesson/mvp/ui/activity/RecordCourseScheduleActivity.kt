/*
 * Shows a schedule of recorded lessons as one header row followed by one row per record, built
 * from two vlayout adapters that onCreateAdapters returns. Data is requested through loadPageData
 * on every onResume and on loadRetry. getUserRecordThemeGroupSuccess stores the list in
 * mUserRecords, which the body adapter reads for both its count and its binding, and then notifyUI
 * redraws and reports exposure. Exposure of completely visible rows goes through one shared
 * MarsUtil after each data update and each scroll, and its cache is cleared on pause. Tapping a
 * row whose url passes the URL check tracks the click and opens single-video playback.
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
import com.blankj.utilcode.util.RegexUtils
import com.i61.ailesson.R
import com.i61.ailesson.common.ui.activity.AICommonVideoActivity
import com.i61.ailesson.common.util.VideoMediaInfoUtils
import com.i61.ailesson.util.TimeUtils
import com.i61.aiutil.constant.CourseConstant
import com.i61.aiutil.entity.net.request.UserRecordThemeGroupRequest
import com.i61.aiutil.entity.net.response.RecordThemeGroupResponse
import com.i61.aiutil.mars.MarsUtil
import com.i61.base.manager.UserInfoManager
import com.i61.base.ui.ViewStatus
import com.i61.base.ui.vlayout.adapter.BaseAdapter
import com.i61.base.util.GlideUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 功能说明：课表页
 */
class RecordCourseScheduleActivity : CourseScheduleActivity() {

    /**
     * Null until the first successful load, and it may also be set to null by a null response.
     * Because the body adapter reads its size and items directly, every replacement must be
     * followed by a data-change notification, which notifyUI does.
     */
    private var mUserRecords: List<RecordThemeGroupResponse>? = null
    /**
     * One tracker shared by the row click handler, listExposure, notifyUI and onPause.
     */
    private val exposureUtil = MarsUtil()

    private fun getCourseTableBodyAdapter(): DelegateAdapter.Adapter<*> {
        val linearLayoutHelper = LinearLayoutHelper()
        val context = getContext()
        return object :
            BaseAdapter(context, linearLayoutHelper) {
            override fun getItemId(): Int {
                return R.layout.lay_record_schedule
            }

            override fun viewBindData(
                holder: VH?,
                position: Int
            ) {
                // The position comes from the same list whose size getItemCount returns, so
                // indexing stays in range while the list and the adapter count agree.
                if (mUserRecords != null) {
                    val item = mUserRecords!![position] ?: return
                    holder?.apply {
                        getView<View>(R.id.tv_lesson_new).visibility =
                            if (item.isNew == true) View.VISIBLE else View.INVISIBLE
                        (getView(R.id.tv_lessonNum) as TextView).text =
                            getString(R.string.record_num, item.num)
                        (getView(R.id.tv_lessonTitle) as TextView).text = item.name
                        (getView(R.id.tv_lesson_duration) as TextView).text =
                            getMinAndSecond(item.duration ?: 0L)
                        getView<View>(R.id.img_lesson_watched).visibility =
                            if (item.isWatched == true) View.VISIBLE else View.GONE
                        val tvPosition = getView(R.id.img_lesson_watched_time) as TextView
                        // A null position becomes 0, which hides the progress label below.
                        val recordPositionInMill: Long =
                            if (item.position != null) item.position!!.toLong() else 0L
                        // Progress is only shown for records that are explicitly not fully watched
                        if (recordPositionInMill <= 0 || item.isWatched != false) {
                            tvPosition.visibility = View.GONE
                        } else {
                            tvPosition.text = getString(R.string.record_watched_time,
                                getMinAndSecond(recordPositionInMill))
                            tvPosition.visibility = View.VISIBLE
                        }
                        // Rows whose url fails RegexUtils.isURL get no click listener attached
                        // here.
                        if (RegexUtils.isURL(item.url)) {
                            itemView.setOnClickListener {
                                // Only records flagged new report a first click, and only when
                                // recordId is not null.
                                if (item.isNew == true) {
                                    item.recordId?.let { recordId ->
                                        presenter?.firstClickRecord(recordId.toLong())
                                    }
                                }
                                // The row index is 1-based here, so the first record is reported
                                // as position 1.
                                exposureUtil.trackClickRecordCourse(
                                    item,
                                    position + 1
                                )
                                AICommonVideoActivity.jump2PlaySingleVideo(
                                    VideoMediaInfoUtils.convertToVideoMediaInfo(item, "", "", 1),
                                    true
                                )
                                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                            }
                        }
                    }
                }
            }

            override fun getItemCount(): Int {
                return if (mUserRecords != null) mUserRecords!!.size else 0
            }
        }
    }

    private fun getCourseTableHeaderAdapter(): DelegateAdapter.Adapter<*> {
        val linearLayoutHelper = LinearLayoutHelper()
        val context = getContext()
        return object :
            BaseAdapter(context, linearLayoutHelper) {
            override fun getItemId(): Int {
                return R.layout.item_record_header_title
            }

            override fun viewBindData(
                holder: VH?,
                position: Int
            ) {
                // The header text is fixed, and the icon is loaded with an empty URL and
                // pic_expand_class as the image resource argument.
                holder?.run {
                    (getView(R.id.record_theme_title) as TextView).text =
                        this@RecordCourseScheduleActivity.getText(R.string.record_theme_title)
                    GlideUtil.loadPicture(
                        getView<ImageView>(R.id.img_icon), "",
                        R.mipmap.pic_expand_class
                    )
                }
            }

            // The header always contributes exactly one row.
            override fun getItemCount(): Int {
                return 1
            }
        }
    }

    /**
     * Reports only rows that are completely visible. The layout manager returns -1 when no row
     * qualifies, so the start and end checks skip the report in that case, as does an invalid
     * record list.
     */
    private fun listExposure(recyclerView: RecyclerView) {
        val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager
        // No exposure is reported once the activity is finishing.
        val isDestroy = isFinishing
        if (!isDestroy && layoutManager is LinearLayoutManager) {
            val manager: LinearLayoutManager = layoutManager
            val startIndex: Int = manager.findFirstCompletelyVisibleItemPosition() //找到第几个可见的item的位置
            val endIndex: Int = manager.findLastCompletelyVisibleItemPosition()
            if (startIndex >= 0 && endIndex >= 0 && CheckUtil.checkListIsValid(mUserRecords)) {
                exposureUtil.enableListItemExposure(mUserRecords, startIndex, endIndex, "")
            }
        }
    }


    override fun loadRetry() {
        loadPageData(1, true)
    }

    private fun loadPageData(nextPage: Int, refresh: Boolean) {
        // Tourist users and a missing mCourseCombo get no request, so the list keeps whatever it
        // last held.
        if (UserInfoManager.getInstance()
                .isTourist() || mCourseCombo == null
        ) return
        presenter?.getUserRecordThemeGroup(
            UserRecordThemeGroupRequest(
                mCourseCombo?.recordGroupId,
                mCourseCombo?.themeRecordId
            )
        )
    }

    /**
     * Notifies the adapters before reporting, so visible positions reflect the new list. The cache
     * is cleared first so that rows already on screen are reported again against the fresh data.
     */
    private fun notifyUI() {
        notifyDataChange()
        if (isFinishing) return
        LogUtil.debug("上报：来源 notifyUI Start")
        exposureUtil.clearCache()
        listExposure(mRecycler)
        LogUtil.debug("上报：来源 notifyUI End")
    }

    override fun onRecyclerScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        super.onRecyclerScrolled(recyclerView, dx, dy)
        LogUtil.debug("上报：来源 onScrolled Start")
        // Uses the activity's mRecycler rather than the recyclerView argument.
        listExposure(mRecycler)
        LogUtil.debug("上报：来源 onScrolled End")
    }

    /**
     * Ends the refresh and resets the status layout before storing the list. A null response
     * leaves the body adapter with zero rows.
     */
    override fun getUserRecordThemeGroupSuccess(responseData: List<RecordThemeGroupResponse>?) {
        LogUtil.info(tag, "getUserRecordThemeGroupSuccess")
        refreshComplete()
        this.mStatusLayout.setViewStatus(ViewStatus.VIEW_STATUS_INIT)
        mUserRecords = responseData
        notifyUI()
    }


    /**
     * A failure only ends the refresh; mUserRecords keeps the previous list.
     */
    override fun requestFailed(code: Int, message: String?) {
        refreshComplete()
    }

    fun getMinAndSecond(duration: Long): String {
        return TimeUtils.formatSeconds(duration)
    }

    /**
     * Builds the title from the category name of mCourseCombo followed by the class_schedule text.
     */
    override fun getTitleText(): String {
        return StringBuilder().append(
            CourseConstant.getCourseCategoryName(
                mCourseCombo?.courseCategoryId
            )
        )
            .append(resources.getText(R.string.class_schedule))
            .toString()
    }

    override fun initTitle(builder: TitleBuilder?) {
        // Sets the title before delegating to the superclass.
        setTitle(getString(R.string.page_schedule_detail,
            CourseConstant.getCourseCategoryName(mCourseCombo?.courseCategoryId)))
        super.initTitle(builder)
    }


    override fun onCreateAdapters(): List<DelegateAdapter.Adapter<*>> {
        // The adapters are added in display order: the header first, then the records.
        val adapters: MutableList<DelegateAdapter.Adapter<*>> = ArrayList()
        adapters.add(getCourseTableHeaderAdapter())
        adapters.add(getCourseTableBodyAdapter())
        return adapters
    }

    override fun onPause() {
        super.onPause()
        // Clearing on pause means rows are reported again once they are next checked after
        // returning.
        exposureUtil.clearCache()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list picks up changes made while the user was away, such
        // as during playback.
        loadPageData(1, true)
    }
}
