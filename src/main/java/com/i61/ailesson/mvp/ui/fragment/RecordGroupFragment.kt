/*
 * Shows the recorded-lesson theme groups for one course category, which is passed in through the
 * fragment arguments. Each time the fragment becomes visible or the user retries, it asks the
 * presenter for the group list, but not for tourist users. The success callback replaces
 * mRecordGroups and refreshes the list; the single adapter reads that list directly. Tapping a row
 * reports a click and opens the recorded course schedule screen. While the fragment is visible,
 * fully visible rows are reported as exposures through exposureUtil, both after each refresh and
 * on every scroll.
 */
package com.i61.ailesson.mvp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.braririo.log.LogUtil
import com.braririo.util.CheckUtil
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.i61.ailesson.R
import com.i61.ailesson.mvp.base.BaseListFragment
import com.i61.ailesson.mvp.contract.CourseMainContract
import com.i61.ailesson.mvp.presenter.CourseMainPresenter
import com.i61.ailesson.mvp.ui.activity.CourseScheduleActivity
import com.i61.ailesson.mvp.ui.activity.RecordCourseScheduleActivity
import com.i61.aiutil.entity.bean.CourseSchedule
import com.i61.aiutil.entity.net.response.CourseCategoryListResponse
import com.i61.aiutil.entity.net.response.RecordThemeGroupListResponse
import com.i61.aiutil.mars.MarsUtil
import com.i61.base.manager.UserInfoManager
import com.i61.base.ui.ViewStatus
import com.i61.base.ui.vlayout.adapter.BaseAdapter
import com.i61.base.util.GlideUtil

class RecordGroupFragment : BaseListFragment<CourseMainContract.Presenter>(), CourseMainContract.View {

    private var mNextPage = 1
    var exposureUtil: MarsUtil = MarsUtil()
    /**
     * Backing data for the adapter's item count and binding. It is cleared and refilled on each
     * successful load, so the list view only sees a change after notifyDataChange runs.
     */
    val mRecordGroups = mutableListOf<RecordThemeGroupListResponse>()

    /**
     * Read again from the arguments on every access. It is null when newInstance was given null.
     */
    val mCourseCategory: CourseCategoryListResponse?
        get() = arguments?.get(COURSE_SCHEDULE) as CourseCategoryListResponse?

    companion object {
        const val COURSE_SCHEDULE = "course_schedule"

        fun newInstance(
            courseCategory: CourseCategoryListResponse?
        ): RecordGroupFragment {
            val args = Bundle()
            val fragment = RecordGroupFragment()
            // Stored as a Parcelable so it stays in the arguments when the fragment is recreated,
            // and mCourseCategory reads it back under the same key.
            args.putParcelable(COURSE_SCHEDULE, courseCategory)
            fragment.arguments = args
            return fragment
        }
    }

    init {
        // The presenter is created at construction, so it already exists when a visibility
        // callback first calls loadPageData.
        mPresenter = CourseMainPresenter(this)
    }

    override fun getTabName(): String {
        return mCourseCategory?.name ?: getString(R.string.error_data)
    }

    override fun onFragmentVisible() {
        loadPageData()
    }

    override fun loadRetry() {
        loadPageData()
    }

    private fun loadPageData() {
        LogUtil.info(this.simpleName, "loadPageData")
        // Tourists never trigger a request, so their list stays empty.
        if(!UserInfoManager.getInstance().isTourist()){
            mPresenter?.apply {
                getUserRecordThemeGroupList()
            }
        }
    }

    /**
     * 拉取课程录播分组列表
     */
    override fun getUserRecordThemeGroupListSuccess(recordGroups: List<RecordThemeGroupListResponse>?) {
        LogUtil.info(this.simpleName, "getUserRecordGroupSuccess")
        // The refresh and load-more states are closed and the status layout is reset whether or
        // not any groups came back.
        refreshComplete()
        loadMoreComplete()
        loadMoreComplete()
        mStatusLayout.setViewStatus(ViewStatus.VIEW_STATUS_INIT)

        // Clearing first means each response replaces the list rather than appending to it. A null
        // response leaves the list empty.
        mRecordGroups.clear()
        //1.接口返回的最新数据
        recordGroups?.let {
            mRecordGroups.addAll(it)
        }
        //刷新UI
        notifyUI()
    }

    private fun getCourseListAdapter(): BaseAdapter {
        val linearLayoutHelper = LinearLayoutHelper()
        val courseListAdapter = object : BaseAdapter(
            context, linearLayoutHelper
        ) {
            override fun getItemCount() = mRecordGroups.size
            override fun getItemId() =
                R.layout.item_course_record

            override fun viewBindData(viewHolder: VH?, index: Int) {
                val recordGroup = mRecordGroups[index]
                viewHolder?.apply {
                    getView<TextView>(R.id.tv_courseTitle).text = recordGroup.themeName
                    GlideUtil.loadRoundedPicture(
                        getView<ImageView>(R.id.img_courseImgUrl), recordGroup.coverUrl?.trim(), 15,
                        R.mipmap.pic_placeholder_class
                    )
                    // The progress text is only set when lessonNum is present. It is formatted
                    // through record_total as a Long.
                    recordGroup.lessonNum?.let {
                        getView<TextView>(R.id.tv_course_progress).text =
                            getString(R.string.record_total, it.toLong())
                    }

                    itemView.setOnClickListener {
                        // A row whose recordGroupId is null ignores taps.
                        recordGroup.recordGroupId?.let { recordGroupId ->
                            // 跳转至录播课程表
                            val courseSchedule = CourseSchedule()
                            courseSchedule.courseCategoryId = mCourseCategory?.courseCategoryId
                            courseSchedule.recordGroupId = recordGroupId.toLong()
                            courseSchedule.themeRecordId = recordGroup.themeRecordId
                            courseSchedule.themeImageUrl = recordGroup.coverUrl?.trim()
                            courseSchedule.title = recordGroup.themeName
                            // 点击上报
                            exposureUtil.trackClickRecordThemeGroup(recordGroup, index + 1)

                            CourseScheduleActivity.jumpToSchedule(
                                RecordCourseScheduleActivity::class.java,
                                courseSchedule
                            )
                        }
                    }
                }
            }
        }
        return courseListAdapter
    }

    override fun onCreateAdapters(): List<DelegateAdapter.Adapter<*>> {
        val adapters: MutableList<DelegateAdapter.Adapter<*>> = ArrayList()
        adapters.add(getCourseListAdapter())
        return adapters
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The colour is applied to the root view built by the base class. If that view is null,
        // null is returned unchanged.
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            setBackgroundColor(
                this@RecordGroupFragment.resources.getColor(R.color.colorPrimary)
            )
        }
    }

    /**UI刷新*/
    private fun notifyUI() {
        notifyDataChange()
        // Exposure is only measured while the fragment is visible. exposureUtil's cache is cleared
        // before the newly bound rows are measured.
        if (isSupportVisible) {
            //打开时，统计当前曝光
            LogUtil.debug("上报：来源 notifyUI Start")
            exposureUtil.clearCache()
            listExposure(mRecycler)
            LogUtil.debug("上报：来源 notifyUI End")
        }
    }

    override fun onLazyLoad() {
        LogUtil.info(this.simpleName, "onLazyLoad")
    }

    override fun onRecyclerScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onRecyclerScrolled(recyclerView, dx, dy)
        //列表滚动，统计当前曝光item
        LogUtil.debug("上报：来源 onScrolled Start")
        // This runs on every scroll event; listExposure itself does nothing when the fragment is
        // hidden.
        listExposure(recyclerView)
        LogUtil.debug("上报：来源 onScrolled End")
    }

    /**
     * 列表曝光事件
     */
    private fun listExposure(recyclerView: RecyclerView) {
        //确保当前用户可见
        if (!isSupportVisible) {
            return
        }

        val layoutManager = recyclerView.layoutManager
        // Only a LinearLayoutManager is handled; any other layout manager reports nothing.
        if (layoutManager is LinearLayoutManager) {
            //获取第一个可见和最后一个可见的条目数
            val firstView = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastView = layoutManager.findLastCompletelyVisibleItemPosition()
            //判断是否有效
            if (firstView < 0 || lastView < 0)
                return
            //检测数据是否有效
            if (CheckUtil.checkListIsValid(mRecordGroups)) {
                // The view positions are used directly as indexes into mRecordGroups, because the
                // single adapter is the only content. For example, if rows 2 through 5 are fully
                // visible, the call receives firstView 2 and lastView 5.
                exposureUtil.enableListItemExposure(mRecordGroups, firstView, lastView, "")
            }
        }
    }

}
