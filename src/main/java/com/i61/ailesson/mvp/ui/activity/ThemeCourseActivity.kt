/*
 * Shows a paged list of theme course lessons for a non-tourist user, filtered by a category id
 * taken from the launching intent. Refresh and retry load page 1 through loadPageData, and
 * load-more asks for the next page. The presenter answers through getUnLockThemeCourseListSuccess,
 * which merges the response into mCourses. notifyUI then redraws the list, reports exposure of
 * fully visible rows after a short delay, and on page 1 scrolls to the first unfinished lesson. A
 * click on an unlocked lesson opens a video behind a parent-monitor check and sets isUpdateList,
 * so onResume reloads page 1.
 */
package com.i61.ailesson.mvp.ui.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.braririo.log.LogUtil
import com.braririo.util.CheckUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.blankj.utilcode.util.TimeUtils
import com.i61.aicourse.AiCourseManger
import com.i61.ailesson.R
import com.i61.ailesson.common.network.entity.ThemeCourseRequest
import com.i61.ailesson.common.network.entity.ThemeCourseResponse
import com.i61.ailesson.common.ui.activity.AICommonVideoActivity
import com.i61.ailesson.common.util.VideoMediaInfoUtils
import com.i61.ailesson.common.view.CourseStatusView
import com.i61.ailesson.mvp.base.BaseListActivity
import com.i61.ailesson.mvp.contract.ThemeCourseContract
import com.i61.ailesson.mvp.presenter.ThemeCoursePresenter
import com.i61.airouter.AppRouter
import com.i61.aiutil.constant.CourseConstant
import com.i61.aiutil.entity.bean.Lesson
import com.i61.aiutil.entity.net.request.UpdateLessonStatusRequest
import com.i61.aiutil.mars.MarsUtil
import com.i61.aiutil.utils.PopupAIUtil
import com.i61.base.base.BaseActivity
import com.i61.base.base.adapter.BaseAdapter
import com.i61.base.manager.UserInfoManager
import com.i61.base.ui.ViewStatus
import com.i61.base.ui.hdimage.util.UriUtil
import com.i61.base.util.GlideUtil
import com.i61.base.util.StatusBarManager
import com.i61.base.util.ToastUtil
import com.i61.base.util.UICompatUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable

import java.util.concurrent.TimeUnit

@Route(path = "/app/ThemeCourseActivity")
class ThemeCourseActivity : BaseListActivity<ThemeCourseContract.Presenter>(), ThemeCourseContract.View {

    /**
     * Single backing list for the adapter, where adapter positions are indexes into it. Notice
     * lessons come first, then course-list lessons, and later pages are appended in the same
     * order.
     */
    private val mCourses = mutableListOf<Lesson>()
    /**
     * One request object is reused and changed before every load, so it always carries the latest
     * category and page number.
     */
    private val mRequest = ThemeCourseRequest()
    private var mPageNum = 1
    /**
     * Stays -1 until the header titles have been placed, then holds the index where the course
     * list starts; page 1 resets it.
     */
    private var mDataIndex = -1
    /**
     * Set when an unlocked lesson is clicked and cleared in onResume after the reload.
     */
    private var isUpdateList = false
    private val mThemeAdapter = object : BaseAdapter(this@ThemeCourseActivity, LinearLayoutHelper()) {
        @SuppressLint("UseCompatLoadingForDrawables")
        override fun viewBindData(holder: VH?, position: Int) {
            // The position maps straight to mCourses, so the list must not change between
            // notifyDataChange and binding.
            val lesson = mCourses[position]
            holder?.run {

                // When tvCourseType is true, the main image gets the blurred picture (passing the
                // arguments 16 and 2) and the overlay shows the plain picture. Otherwise the
                // overlay is hidden and the main image uses a placeholder.
                if (lesson.tvCourseType) {
                    GlideUtil.loadPictureAndBlur(getView(R.id.img_courseImgUrl), lesson.courseImgUrl, 16, 2)
                    GlideUtil.loadPicture(getView(R.id.iv_course_blur), lesson.courseImgUrl)
                    (getView(R.id.iv_course_blur) as ImageView).visibility = View.VISIBLE
                } else {
                    GlideUtil.loadPicture(getView(R.id.img_courseImgUrl), lesson.courseImgUrl.trim(), R.mipmap.pic_placeholder_class)
                    (getView(R.id.iv_course_blur) as ImageView).visibility = View.GONE
                }
                getView<TextView>(R.id.tv_courseTitle).text = lesson.courseTitle.trim()

                // Theme courses show their stage name. Other courses show the type name joined
                // directly to the stage code, with no separator between them.
                getView<TextView>(R.id.tv_course_stage).text = if (AiCourseManger.isGoThemeCourse(lesson)) lesson.courseStageName.trim() else "${CourseConstant.getCourseTypeName(lesson.courseType)}${lesson.courseStageCode}"
                // Category 4 never shows a lesson number; every other category gets
                // CourseConstant's formatted number.
                if (lesson.courseCategoryId != 4L) {
                    getView<TextView>(R.id.tv_course_num).visibility = View.VISIBLE
                    getView<TextView>(R.id.tv_course_num).text = CourseConstant.getLessonNum(lesson.courseCategoryId, lesson.courseType, lesson.lessonNum)
                } else {
                    getView<TextView>(R.id.tv_course_num).visibility = View.GONE
                }
                fetchMarkImg(getView<ImageView>(R.id.img_category), lesson.markUrl)

                // INVISIBLE rather than GONE keeps the tag's space, so row layout does not shift
                // between new and old lessons.
                getView<View>(R.id.img_course_tag).visibility = if (lesson.isNew) View.VISIBLE else View.INVISIBLE
                // Only rows given a courseListTitle in unlockCourseList show this header button;
                // every other row hides it, because views are recycled.
                if (lesson.courseListTitle.isNullOrEmpty()) {
                    getView<TextView>(R.id.btn_course_list_all).visibility = View.GONE
                } else {
                    getView<TextView>(R.id.btn_course_list_all).run {
                        text = lesson.courseListTitle
                        visibility = View.VISIBLE
                    }
                }
                // Stays null unless a completionStatus exists, which lets the check below hide the
                // status row for lessons without one.
                var statusLayout: LinearLayout? = null
                var lockTime: String? = null
                try {
                    // Null when there is no lock time. Theme courses get a fixed unlock text, and
                    // other courses format the value as epoch milliseconds. A value that is not a
                    // number throws NumberFormatException and falls back to null.
                    lockTime = lesson.lockCourseTime?.let {
                        if (AiCourseManger.isGoThemeCourse(lesson)) getString(R.string.unlock_course) else TimeUtils.millis2String(it.toLong(), getString(R.string.lock_format))
                    }
                } catch (e: NumberFormatException) {
                    lockTime = null
                }
                // A lockStatus of 0 treats the lesson as locked: the unlock layout shows lockTime,
                // or the buy-course text when lockTime is null, and both status views are hidden.
                if (lesson.lockStatus == 0) {
                    getView<View>(R.id.to_unlock_lay).visibility = View.VISIBLE
                    getView<TextView>(R.id.tv_lock_text).text = if (lockTime == null) getString(R.string.buycourse) else lockTime
                    getView<LinearLayout>(R.id.ll_course_status).visibility = View.GONE
                    getView<CourseStatusView>(R.id.course_status_view).visibility = View.GONE
                } else {
                    getView<View>(R.id.to_unlock_lay).visibility = View.GONE
                    // Inside run, this is the Boolean completion flag. The branch order matters: a
                    // subCourseType of 1 hides everything, a completed lesson shows the finished
                    // row next, and only then do the AI and theme checks pick CourseStatusView.
                    // Anything left shows the unfinished row.
                    lesson.completionStatus?.run {
                        val tvPhase = getView<LinearLayout>(R.id.ll_course_status)
                        statusLayout = tvPhase
                        if (lesson.subCourseType == 1) {
                            tvPhase.visibility = View.GONE
                            getView<CourseStatusView>(R.id.course_status_view).visibility = View.GONE
                        } else if (this && lesson.subCourseType != 1) {
                            tvPhase.visibility = View.VISIBLE
                            getView<TextView>(R.id.tv_course_status).text = getString(R.string.theme_course_complete)
                            getView<CourseStatusView>(R.id.course_status_view).visibility = View.GONE
                            getView<ImageView>(R.id.iv_status).setImageResource(R.mipmap.icon_finish_table)
                        } else if (AiCourseManger.isGoThemeAiCourse(lesson)) {
                            getView<CourseStatusView>(R.id.course_status_view).visibility = View.VISIBLE
                            tvPhase.visibility = View.GONE
                            getView<CourseStatusView>(R.id.course_status_view).setSubCourseType(lesson.subCourseType)
                            getView<CourseStatusView>(R.id.course_status_view).setCourseStatusPhase(lesson.courseStatus, 1 == lesson.uploadCanReward, lesson.courseCategoryId, lesson.courseType, lesson.courseStageId)
                        } else if (AiCourseManger.isGoThemeCourse(lesson) && lesson.subCourseType == 0) {
                            getView<CourseStatusView>(R.id.course_status_view).visibility = View.VISIBLE
                            tvPhase.visibility = View.GONE
                            getView<CourseStatusView>(R.id.course_status_view).setSubCourseType(lesson.subCourseType)
                            getView<CourseStatusView>(R.id.course_status_view).setCourseStatusPhase(lesson.courseStatus, 1 == lesson.uploadCanReward, lesson.courseCategoryId, lesson.courseType, lesson.courseStageId)
                        } else {
                            tvPhase.visibility = View.VISIBLE
                            getView<TextView>(R.id.tv_course_status).text = getString(R.string.theme_course_no_complete)
                            getView<ImageView>(R.id.iv_status).setImageResource(R.mipmap.icon_theme_unfinish)
                            getView<CourseStatusView>(R.id.course_status_view).visibility = View.GONE
                        }
                    }

                    // No completion status: hide the status row
                    if (statusLayout == null) {
                        getView<LinearLayout>(R.id.ll_course_status).visibility = View.GONE
                    }
                }

                // The click is tracked before any lock check, so clicks on locked rows are
                // reported as well. Locked rows only show a toast, and theme courses get a
                // different message.
                getView<View>(R.id.item_view).setOnClickListener {
                    exposureUtil.trackClickCourse(lesson, position, pageTitle)
                    if (lesson.lockStatus == 0) {
                        if (AiCourseManger.isGoThemeCourse(lesson)) {
                            ToastUtil.showCenter(R.string.course_locked_before_finish)
                        } else {
                            ToastUtil.showCenter(R.string.course_locked)
                        }
                    } else {
                        if (lesson.subCourseType == 1) {
                            // A lesson of subCourseType 1 reports status 16 with its user course
                            // id, but only on the first visit (visitStatus 0). It then plays as a
                            // single video.
                            lesson.userCourseId.toLong().takeIf { lesson.visitStatus == 0 }?.let {
                                presenter?.updateLessonStatus(UpdateLessonStatusRequest(16, it))
                            }
                            ensureParentMonitor {
                                AICommonVideoActivity.jump2PlaySingleVideo(VideoMediaInfoUtils.convertToVideoMediaInfo(lesson, "", "", 3))
                            }
                        } else {
                            ensureParentMonitor {
                                jump2CourseVideo(lesson, position, lockTime)
                            }
                        }
                        // Set right after asking for the parent-monitor check, without using its
                        // result, so returning to this screen reloads the list.
                        isUpdateList = true
                    }
                }
            }
        }

        override fun getItemCount() = mCourses.size

        override fun getItemId() = R.layout.item_course_theme

        // The view type cycles with the position through the values 0 to 7; for example, position
        // 9 gives 9 and 7 = 1.
        override fun getItemViewType(position: Int) = position and 7
    }

    /**
     * Adds tracking parameters to the lesson's AI course URL. is_first_time_view is "1" only when
     * visitStatus is 0. feebbackinfo joins course code, lesson number and title with hyphens, for
     * example "C1-3-Title".
     */
    private fun appendCourseVideoUrl(data: Lesson, index: Int): String {
        val param = hashMapOf(
                "support_flag" to "1",
                "location_order" to index.toString(),
                "course_source" to "1",
                "is_first_time_view" to if (data.visitStatus == 0) "1" else "0",
                "feebbackinfo" to "${data.courseCode}-${data.lessonNum}-${data.courseTitle}",
                "category_id" to data.tabNameType.toString()
        )
        return UriUtil.appendQueryParameters(data.aiCourseUrl, param)
    }

    private fun jump2CourseVideo(data: Lesson, index: Int, lockTime: String?) {
        AppRouter.jump2CourseVideo(appendCourseVideoUrl(data, index), data, lockTime, index, pageTitle)
    }

    /**
     * One tracker serves both click events and list exposure; notifyUI clears its cache before
     * each exposure pass.
     */
    public var exposureUtil = MarsUtil()

    /**
     * Reports only completely visible rows. When no row is fully visible, the finder methods
     * return -1 and nothing is reported.
     */
    private fun listExposure(recyclerView: RecyclerView) {
        recyclerView.let {
            val layoutManager = it.layoutManager
            if (layoutManager is LinearLayoutManager) {
                val firstVisibleIndex = layoutManager.findFirstCompletelyVisibleItemPosition()
                val endIndex = layoutManager.findLastCompletelyVisibleItemPosition()
                if (firstVisibleIndex >= 0 && endIndex >= 0) {
                    if (CheckUtil.checkListIsValid(mCourses)) {
                        exposureUtil.enableListItemExposure(mCourses, firstVisibleIndex, endIndex, pageTitle)
                    }
                }
            }
        }
    }

    /**
     * Tourists send no request, so their list keeps whatever it already shows.
     */
    private fun loadPageData(refresh: Boolean) {
        LogUtil.info(tag, "loadPageData")
        if (!UserInfoManager.getInstance().isTourist) {
            mRequest.courseCategoryId = mCourseCategory
            if (refresh) {
                mPageNum = 1
                mRequest.pageNum = mPageNum
            } else {
                // The page number moves forward before the request is sent.
                mPageNum++
                mRequest.pageNum = mPageNum
            }
            presenter?.getUnLockThemeCourseList(mRequest)
        }

    }

    /**
     * An empty list switches the status layout to the empty-course prompt, and the list is still
     * redrawn afterwards.
     */
    private fun notifyUI(request: ThemeCourseRequest) {
        if (mCourses.size == 0) {
            mStatusLayout.setViewStatus(ViewStatus.VIEW_STATUS_CUSTOM_PROMPT, getString(R.string.empty_theme_course), R.mipmap.img_empty_class)
        }
        notifyDataChange()
        // The 50 ms delay, observed back on the main thread, reads visible positions after the
        // list has had time to lay out the new data.
        Flowable.just(System.currentTimeMillis()).delay(50, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            LogUtil.debug("上报：来源 notifyUI Start")
            exposureUtil.clearCache()
            listExposure(mRecycler)
            LogUtil.debug("上报：来源 notifyUI End")
        }
        // Only on page 1. The return leaves notifyUI at the first lesson whose completionStatus is
        // false, and a null status is not treated as unfinished.
        if (request.pageNum == 1) {
            //找到第一个未完课的课程，让其滚动到顶部
            mCourses.forEachIndexed { index, course ->
                if (course.completionStatus == false) {
                    mRecycler.scrollToPosition(index)
                    return
                }
            }

        }
    }

    private fun setLoadRefreshEable() {
        setOnRefreshCallback {
            loadPageData(true)
        }
        setOnLoadMoreCallback {
            loadPageData(false)
        }
    }

    /**
     * Page 1 replaces the list, and later pages append to it. Header titles are set once per
     * refresh: with 3 notices and a non-empty course list, mCourses[0] gets the notice title, the
     * first course (index 3) gets the list title, and mDataIndex becomes 3. Later pages skip this
     * step because mDataIndex is no longer negative.
     */
    private fun unlockCourseList(data: ThemeCourseResponse, request: ThemeCourseRequest) {
        if (request.pageNum == 1) {
            mCourses.clear()
            mDataIndex = -1
        }
        data.noticeDataList?.apply {
            mCourses.addAll(this)
        }
        //判断是否需要显示课程列表标题
        if (mCourses.isNotEmpty() && !data.courseList.isNullOrEmpty() && mDataIndex < 0) {
            mCourses[0].courseListTitle = getString(R.string.theme_course_notice_title)
            data.courseList?.get(0)?.courseListTitle = getString(R.string.theme_course_list_title)
            mDataIndex = mCourses.size  //课程标题起始位置
        }

        data.courseList?.apply {
            mCourses.addAll(this)
        }
    }

    /**
     * Spinners stop and the status layout is reset before merging. notifyUI runs last, so an empty
     * result can still switch the layout to the empty prompt.
     */
    override fun getUnLockThemeCourseListSuccess(response: ThemeCourseResponse, request: ThemeCourseRequest) {
        refreshComplete()
        loadMoreComplete()
        mStatusLayout.setViewStatus(ViewStatus.VIEW_STATUS_INIT)
        resetNoMoreData()
        unlockCourseList(response, request)
        notifyUI(request)
    }

    /**
     * The title bar, back icon and status bar all use the bg3 color, matching the list background
     * set in initView.
     */
    override fun initTitle(builder: BaseActivity<ThemeCourseContract.Presenter>.TitleBuilder) {
        showTitle()
        titleBar.setBackgroundColor(resources.getColor(R.color.bg3))
        builder.centerText(getString(R.string.theme_course_title))
                .leftDrawable(R.mipmap.btn_nav_white)
                .leftClickListener {
                    finish()
                }
        setBackIcons(R.mipmap.btn_nav_white)
        StatusBarManager.setActivityWindowsStatusBarColor(this, R.color.bg3)
    }

    /**
     * Registers the refresh and load-more callbacks, then starts the first page-1 load through
     * loadRetry.
     */
    override fun initView() {
        super.initView()
        listView.setBackgroundColor(resources.getColor(R.color.bg3))
        mStatusLayout.setBackgroundColor(resources.getColor(R.color.bg3))
        setLoadRefreshEable()
        loadRetry()
    }

    override fun onCreateAdapters(): List<DelegateAdapter.Adapter<*>> {
        val adapters = ArrayList<DelegateAdapter.Adapter<*>>()
        // Adds a 20dp top margin when the adapter's layout helper is a LinearLayoutHelper.
        mThemeAdapter.onCreateLayoutHelper().takeIf { it is LinearLayoutHelper }?.let {
            (it as LinearLayoutHelper).marginTop = UICompatUtils.dm2px(R.dimen.dp_20)
        }
        adapters.add(mThemeAdapter)
        return adapters
    }

    /**
     * Reloads page 1 after returning from a lesson that was clicked, so status changes show up.
     */
    override fun onResume() {
        super.onResume()
        if (isUpdateList) {
            loadRetry()
            isUpdateList = false
        }
    }

    /**
     * Both click paths ignore the returned Boolean; the action to continue with is passed as
     * continueFun.
     */
    private fun ensureParentMonitor(continueFun: Runnable): Boolean {
        return PopupAIUtil.ensureParentMonitor(this, continueFun, null, pageTitle)
    }

    private fun fetchMarkImg(imgCategory: ImageView, markUrl: String?) {
        GlideUtil.loadRoundedPicture(imgCategory, markUrl?.trim(), 15, R.mipmap.pic_placeholder_class)
    }

    /**
     * Read from the intent on every access. A missing extra gives -1, and a non-numeric string
     * throws NumberFormatException from toLong.
     */
    private val mCourseCategory: Long
        get() = intent.getStringExtra("keyCourseCategoryId")?.toLong() ?: -1L

    /**
     * Used as the page name in click tracking, exposure reports, navigation and the parent-monitor
     * popup.
     */
    private val pageTitle: String
        get() = getString(R.string.theme_course_title)

    /**
     * The presenter is created here, and loadPageData's presenter calls rely on it.
     */
    override fun initData() {
        presenter = ThemeCoursePresenter(this)
    }

    /**
     * A retry always restarts from page 1.
     */
    override fun loadRetry() {
        loadPageData(true)
    }
}
