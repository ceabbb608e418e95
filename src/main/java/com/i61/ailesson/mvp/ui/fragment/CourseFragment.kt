/*
 * Shows one course category's study tab as a stack of delegate adapters: CMS modules first, then
 * the promote, forecast, recommend and comment cards, a sticky filter bar and the unlocked course
 * list. loadPageData sends requests through CourseMainPresenter. A refresh asks for the course
 * combo and the comment red dot, while load-more asks for further unlocked courses from the
 * mEndTime cursor. The View callbacks fill mCourses and rebuild every adapter in notifyUI.
 * mExposures is rebuilt alongside the adapters for MarsUtil exposure reporting, with
 * tabFilterIndex pointing at its TabFilter entry. EventBus string and bean messages drive red
 * dots, back-to-top, lesson refreshes and live-card subscriptions, and live status and heat go
 * through a separate LiveCardPresenter.
 */
package com.i61.ailesson.mvp.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braririo.log.LogUtil
import com.braririo.log.StatisticManager
import com.braririo.util.CheckUtil
import com.braririo.util.ForegroundCallbacks
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.alibaba.android.vlayout.layout.StickyLayoutHelper
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.Utils
import com.i61.ailesson.R
import com.i61.ailesson.adapters.BaseMultiTypeAdapter
import com.i61.ailesson.cms.adapters.CmsLiveCardIngAdapter
import com.i61.ailesson.cms.adapters.CmsLiveCardPreAdapter
import com.i61.ailesson.common.util.AddTeacherHelper
import com.i61.ailesson.common.widget.dialog.CourseBuyDialog
import com.i61.ailesson.mvp.base.LoadDataListFragment
import com.i61.ailesson.mvp.contract.CourseMainContract
import com.i61.ailesson.mvp.contract.LiveCardContract
import com.i61.ailesson.mvp.presenter.CourseMainPresenter
import com.i61.ailesson.mvp.presenter.LiveCardPresenter
import com.i61.ailesson.util.CourseUtil
import com.i61.airouter.AppRouter
import com.i61.aiutil.constant.CourseConstant
import com.i61.aiutil.entity.bean.BindTeacherKeyValueConfig
import com.i61.aiutil.entity.bean.CourseTable
import com.i61.aiutil.entity.bean.Lesson
import com.i61.aiutil.entity.bean.QueryUserCourseData
import com.i61.aiutil.entity.bean.TabFilter
import com.i61.aiutil.entity.bean.UpcomingClass
import com.i61.aiutil.entity.bean.UserTeacher
import com.i61.aiutil.entity.net.request.CourseComboRequest
import com.i61.aiutil.entity.net.response.CourseCategoryListResponse
import com.i61.aiutil.entity.net.response.CourseComboResponse
import com.i61.aiutil.entity.net.response.DefaultPageCourseMealResponse
import com.i61.aiutil.entity.net.response.LiveRoomHeatResponse
import com.i61.aiutil.entity.net.response.UnlockCourseListResponse
import com.i61.aiutil.entity.net.response.UserCommentRedDotResponse
import com.i61.aiutil.mars.MarsUtil
import com.i61.aiutil.utils.PopupAIUtil
import com.i61.base.manager.UserInfoManager
import com.i61.base.ui.ViewStatus
import com.i61.base.ui.bubble.base.Util
import com.i61.base.ui.hdimage.util.UriUtil
import com.i61.base.ui.vlayout.adapter.BaseAdapter
import com.i61.base.util.GlideUtil
import com.i61.base.widget.InteractiveDialog
import com.i61.cms.CmsManager
import com.i61.cms.adapter.DelegateAdapterPopDialog
import com.i61.cms.data.CmsModule
import com.i61.cms.data.LiveActivityStartEvent
import com.i61.cms.data.LiveDisconnectEvent
import com.i61.cms.data.LiveSubscribeEvent
import com.i61.cms.data.LiveSubscribeResultEvent
import com.i61.kv.KeyValueManager
import com.i61.kv.entity.bean.LessonTopTabConfig
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Course catalog list
 *
 */
class CourseFragment : LoadDataListFragment<CourseMainContract.Presenter, Void>(), CourseMainContract.View, LiveCardContract.View {

    /**
     * Starts with no adapters; notifyUI fills delegateAdapters once the first combo response
     * arrives.
     */
    override fun onCreateAdapters(): List<DelegateAdapter.Adapter<*>> {
        return ArrayList()
    }


    /**
     * Bind-teacher config of the study page
     */
    internal var mBindTeacherConfig: BindTeacherKeyValueConfig = AddTeacherHelper.getBindTeacherStudyKeyValueConfig()

    /**
     * Created together with the fragment, with this fragment as its view; onDestroyView destroys
     * it and sets it to null, so every later call goes through a safe call.
     */
    private var mLiveCardPresenter: LiveCardPresenter? = LiveCardPresenter(this)

    init {
        // Assigned in init, so the presenter exists before any lifecycle callback can call
        // loadPageData.
        mPresenter = CourseMainPresenter(this)
    }

    /**
     * Second value returned by getScreenWH; onRecyclerScrolled uses it as the scroll offset past
     * which the back-to-top icon is shown.
     */
    private val backToTopHeight = Util.getScreenWH(Utils.getApp())[1]

    /**
     * Holds modules with template id 10 that were taken out of a combo response received while the
     * page was hidden; refreshDelayedPopWindow puts them back and clears the list.
     */
    private val mModuleList = mutableListOf<CmsModule>()

    /**
     * Set when the fragment becomes visible and cleared when it becomes invisible; the difference
     * is reported as browse time in milliseconds.
     */
    private var mExposureTime: Long? = null

    /**
     * Falls back to an error string resource when no category argument was passed.
     */
    override fun getTabName(): String
        = mCourseCategory?.name ?: getString(R.string.error_data)

    /**
     * Item view type ids for the card adapters, all distinct, from 10 to 16.
     */
    internal val courseForecastAdapterItemViewType = 11
    internal val courseRecommendAdapterItemViewType = 12
    internal val commentAdapterItemViewTyp = 13
    internal val promoteAdapterItemViewTyp = 14
    internal val addExclusiveTeacherAdapterItemViewType = 15
    internal val prepareCardViewType = 10
    internal val filterTabViewType = 16

    /**
     * Fixed prefix plus the category name looked up by id; the same title goes to exposure
     * reporting, the parent-monitor check, tracking properties and the pages opened from here.
     */
    internal val pageTitle: String
        get() = ("\u5b66\u4e60-" + CourseConstant.getCourseCategoryName(mCourseCategory?.courseCategoryId))

    /**
     * Read from the arguments on every access, as stored by newInstance; null when the fragment
     * was built without them.
     */
    val mCourseCategory: CourseCategoryListResponse?
        get() = arguments?.get(COURSE_CATEGORY) as CourseCategoryListResponse?

    private val mIsDefaultTab: Boolean?
        get() = arguments?.get(IS_DEFAULT_TAB) as Boolean?


    internal fun tabNameType(): Long {
        // -1 stands for a missing category, which is also the id that getCourseAdapters treats as
        // the tab with the promote and comment cards.
        return mCourseCategory?.courseCategoryId ?: -1L
    }

    /**
     * notifyUI builds new adapters each time; these fields keep the latest ones so event handlers
     * can call notifyDataSetChanged on them.
     */
    internal var mTabFilterAdapter: DelegateAdapter.Adapter<*>? = null
    private var mCourseListAdapter: DelegateAdapter.Adapter<*>? = null
    private var mPromoteAdapter: DelegateAdapter.Adapter<*>? = null
    private var mRecommendAdapter: DelegateAdapter.Adapter<*>? = null
    private var mCommentAdapter: DelegateAdapter.Adapter<*>? = null

    /**
     * Remembers the icon state, so show and hide events are posted only when it changes and
     * onResume can post it again.
     */
    private var showBackToTop = false

    /**
     * True between onResume and onPause; back-to-top requests are ignored while it is false.
     */
    private var isForeground = false


    /**
     * Set when the app goes to the background; on return, a gap longer than REGRESH_TIME reloads
     * the page.
     */
    private var mBackGroundTime: Long? = null
    /**
     * Paging cursor taken from the last unlocked-course response. Null makes getCourseComboSuccess
     * treat a combo response as a first load; a value sends it down the catch-up branch.
     */
    private var mEndTime: String? = null

    /**
     * Holds a combo response while further unlocked pages are fetched to reach mEndTime;
     * getUnLockCourseListSuccess appends to it, and refreshCourseComboUI clears it when showing a
     * combo.
     */
    private var mRefreshCoursePageObj: CourseComboResponse? = null

    /**
     * The combo response currently on screen; the adapters and the bean event handlers read their
     * cards from it.
     */
    internal var mCoursePageObj: CourseComboResponse? = null
    /**
     * One request object is reused for every call, so loadPageData overwrites its category,
     * status, page code and endTime before each request.
     */
    private var mRequest = CourseComboRequest()

    var exposureUtil = MarsUtil()

    /**
     * Exposure items of all cards, filled in getCourseAdapters for a unified exposure collection
     */
    internal var mExposures: MutableList<Any?> = arrayListOf()

    /**
     * Flattened course and prepare-card items of every loaded page, in display order;
     * refreshCourseComboUI swaps in a new list, and load-more appends to it.
     */
    internal var mCourses: MutableList<CourseTable> = arrayListOf()

    /**
     * Latest comment red-dot data; null means no dot, and the voice-comment message counts down
     * from it.
     */
    internal var mUserCommentRedDotData: UserCommentRedDotResponse? = null

    /**
     * The top-tab config entry whose type is "2", looked up in onLazyLoad.
     */
    internal var classTabConfig: LessonTopTabConfig? = null

    /**
     * The view can be created again on the same instance after onDestroyView unregistered it, and
     * EventBus throws on a duplicate register, hence the isRegistered guard.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.setBackgroundColor(resources.getColor(R.color.colorPrimary))
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return view
    }

    /**
     * Only logs; loading starts from onLazyLoad, the refresh and load-more callbacks, and events.
     */
    override fun startLoadData(isInit: Boolean) {
        LogUtil.info(TAG, "startLoadData")
    }

    private fun addCmsNetModule() {
        // CMS modules
        mCoursePageObj?.cmsCourseModuleResponse?.let {
            // Tags the module response with a fixed page-source string before CmsManager builds
            // the modules from it.
            CmsManager.setModulePageSource(it, "\u62d3\u5c55")
            val list = CmsManager.getModules(this, it)
            for (cmsModule in list) {
                val moduleAdapters = cmsModule.moduleAdapters
                // A module may supply several adapters; a module with none adds nothing.
                if (moduleAdapters.isNotEmpty()) {
                    if (mIsDefaultTab == true) {
                        // On the default tab the pop-up dialogs are taken over
                        for (moduleAdapter in moduleAdapters) {
                            // Only on the default tab, and only for pop-dialog adapters, the
                            // dialog is taken over with (0, 0).
                            if (moduleAdapter is DelegateAdapterPopDialog) {
                                moduleAdapter.takeOverPopDialog(0, 0)
                            }
                        }
                    }
                    // CMS adapters are added before the course adapters, so they sit at the top of
                    // the list.
                    delegateAdapters.addAll(moduleAdapters)
                }
            }
        }
    }

    /**
     * Adds one courseCategoryId parameter; for id 3 the URL gains courseCategoryId=3, and a null
     * id is written as the text "null".
     */
    internal fun appendAddTeacherUrl(url: String?, courseCategoryId: Long?): String {
        val queryParameters = HashMap<String, String>(1)
        queryParameters["courseCategoryId"] = courseCategoryId.toString()
        return UriUtil.appendQueryParameters(url, queryParameters)
    }

    /**
     * visitStatus 0 gives is_first_time_view "1", and any other value gives "0". feebbackinfo
     * joins code, lesson number and title with dashes, so code C1, lesson 3 and title T give
     * "C1-3-T".
     */
    private fun appendCourseVideoUrl(data: Lesson, index: Int): String {
        val queryParameters = HashMap<String, String>()
        queryParameters["support_flag"] = "1"
        queryParameters["location_order"] = index.toString()
        queryParameters["course_source"] = "1"
        queryParameters["is_first_time_view"] = if (data.visitStatus != 0) "0" else "1"
        queryParameters["feebbackinfo"] = "${data.courseCode}-${data.lessonNum}-${data.courseTitle}"
        queryParameters["category_id"] = data.tabNameType.toString()
        return UriUtil.appendQueryParameters(data.aiCourseUrl, queryParameters)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after the activity exists, so pull-to-refresh and load-more both go through
        // loadPageData.
        setLoadRefreshEable()
    }

    private fun setLoadRefreshEable() {
        // Pull to refresh and load more
        setOnRefreshCallback { loadPageData(refresh = true) }
        // Load-more passes refresh = false, which sends the stored mEndTime cursor instead of a
        // fresh combo request.
        setOnLoadMoreCallback { loadPageData(refresh = false) }
    }

    override fun loadRetry() {
        // A full refresh with the default flags: no dialog, and a scroll back to the top.
        loadPageData(true)
    }

    override fun onDestroy() {
        LogUtil.info(TAG, "onDestroy")
        super.onDestroy()
    }

    override fun onDestroyView() {
        LogUtil.info(TAG, "onDestroyView")
        super.onDestroyView()
        // Matches the registration in onCreateView, so a destroyed view no longer receives events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        mLiveCardPresenter?.onDestroy()
        mLiveCardPresenter = null
        mCommentAdapter = null
    }


    internal fun tabFilter(): TabFilter? {
        // Returns null until getCourseAdapters has filled mExposures; otherwise it reads the entry
        // at tabFilterIndex.
        if (mExposures.isNullOrEmpty()) return null
        return mExposures[tabFilterIndex] as TabFilter?
    }

    /**
     * Id of the last selected filter button, carried across rebuilds so a new TabFilter keeps the
     * previous choice; it starts on the "all" button.
     */
    private var cacheTabFilterIndex = R.id.btn_course_list_all
    /**
     * getCourseAdapters first uses it as the adapter insert position: 1, behind the comment card,
     * on the -1 category, and 0 otherwise. generateFilterTab then sets it to the TabFilter's index
     * in mExposures.
     */
    internal var tabFilterIndex = 0

    internal fun loadPageData(refresh: Boolean, isShowDialog: Boolean = false, scrollToTop: Boolean = true) {
        LogUtil.info(TAG, "loadPageData")
        // Tourist users load nothing at all.
        if (UserInfoManager.getInstance().isTourist()) {
            return
        }
        mCourseCategory?.apply {
            // The finish status is read from the current TabFilter selection before every request,
            // so a filter change takes effect on the next load.
            mRequest.finishStatus = getCourseFinishStatus()
            mRequest.courseCategoryId = courseCategoryId
            mRequest.cmsPageCode = cmsPageCode
            if (refresh) {
                // A refresh clears the cursor, so the combo response goes through the first-load
                // path of getCourseComboSuccess.
                mEndTime = null
                mRequest.endTime = null
                if (scrollToTop) {
                    recyclerView.scrollToPosition(0);
                }
                mPresenter?.getCourseCombo(mRequest, isShowDialog)
                mPresenter?.getUserCommentRedDot()

            } else {
                // Load-more sends the last cursor; the answer arrives in
                // getUnLockCourseListSuccess.
                mRequest.endTime = mEndTime
                mPresenter?.getUnLockCourseList(mRequest)
            }
        }
    }

    /**
     * Unlike a refresh in loadPageData, this keeps the previous finishStatus and page code and
     * does not scroll. It also leaves mEndTime set, so a non-null cursor sends the combo response
     * through the catch-up branch.
     */
    private fun refreshPageData() {
        LogUtil.info(TAG, "refreshPageData")
        if (UserInfoManager.getInstance().isTourist()) {
            return
        }
        mCourseCategory?.apply {
            mRequest.courseCategoryId = courseCategoryId
            mRequest.endTime = null
            mPresenter?.getCourseCombo(mRequest)
            mPresenter?.getUserCommentRedDot()
        }
    }

    private fun notifyUI() {
        // Every adapter is rebuilt from scratch on each call: CMS modules first, then the course
        // adapters.
        delegateAdapters.clear()
        // CMS modules
        addCmsNetModule()
        // Course list
        val adapters = getCourseAdapters()
        delegateAdapters.addAll(adapters)
        // Read before setAdapters, so the removal range below covers the old items.
        val oldCount = delegateAdapter.itemCount // Item count before the update
        delegateAdapter?.setAdapters(delegateAdapters)
        // Removing the item animator keeps the remove-all and insert-all below from animating.
        recyclerView.itemAnimator = null // Close animation
        // Runs after the new CMS adapters are in delegateAdapters, so the live-card requests
        // target the current adapters.
        fetchCmsLiveCardData()
        // The first fill uses a full data change. Later rebuilds remove the whole old range and
        // insert the whole new one; 8 old and 10 new items give remove(0, 8) and then insert(0,
        // 10).
        if (oldCount <= 0) {
            notifyDataChange()
        } else {
            // Replace all items
            delegateAdapter.notifyItemRangeRemoved(0, oldCount)
            delegateAdapter.notifyItemRangeInserted(0, delegateAdapter.itemCount)
        }
        // Re-run the exposure once the list has been rebuilt
        Flowable.just(System.currentTimeMillis()).delay(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    // Runs 50 ms later on the main thread, only if the page is still visible; the
                    // exposure cache is cleared first so the rebuilt list is exposed anew.
                    if (isSupportVisible()) {
                        LogUtil.debug("\u4e0a\u62a5\uff1a\u6765\u6e90 notifyUI Start")
                        exposureUtil?.clearCache()
                        listExposure(recyclerView)
                        LogUtil.debug("\u4e0a\u62a5\uff1a\u6765\u6e90 notifyUI End")
                    }
                }
    }


    /**
     * Returns 1 when mExposures is empty. Otherwise it reads the TabFilter at tabFilterIndex,
     * saves its selection into cacheTabFilterIndex, and maps the done button to 2 and the undone
     * button to 3; any other selection stays 1.
     */
    private fun getCourseFinishStatus(): Int { // 1: all, 2: finished, 3: unfinished
        if (mExposures.isNullOrEmpty()) {
            LogUtil.info("getCourseFinishStatus mExposures is null")
            return 1
        }
        var courseFinishStatus = 1
        // Guards against tabFilterIndex being out of range of mExposures.
        if (mExposures.size - 1 >= tabFilterIndex) {
            // Skips the case where the only entry is the comment card's null placeholder.
            if (mExposures.size != 1 || mExposures[0] != null) {
                val filter = mExposures[tabFilterIndex] as TabFilter
                cacheTabFilterIndex = filter.selectedIndex
                when (filter.selectedIndex) {
                    R.id.btn_course_list_done -> courseFinishStatus = 2
                    R.id.btn_course_list_undone -> courseFinishStatus = 3
                }
            }
        }

        return courseFinishStatus
    }

    /**
     * Course list
     */
    private fun getCourseAdapters(): List<DelegateAdapter.Adapter<*>> {
        // mExposures is rebuilt alongside the adapters, so both reflect the same response.
        mExposures.clear()
        val adapters = mutableListOf<DelegateAdapter.Adapter<*>>()
        // The promote card is only shown on the "all" category
        if (mCourseCategory?.courseCategoryId == -1L) {
            mPromoteAdapter = getPromoteAdapter()
            mPromoteAdapter?.let { adapters.add(it) }
            if (ObjectUtils.isNotEmpty(mCoursePageObj?.recommendedCourseMealResponses)) {
                mExposures.add(mCoursePageObj?.recommendedCourseMealResponses)
            }
        }
        // The forecast adapter is added whenever the list is non-null, even when it is empty, and
        // each forecast item becomes one exposure entry.
        mCoursePageObj?.upComingClassesListResponse?.dataList?.apply {
            adapters.add(courseForecastAdapter())
            mExposures.addAll(this)
        }
        mCoursePageObj?.defaultPageCourseMealResponse?.apply {
            mRecommendAdapter = courseRecommendAdapter()
            mRecommendAdapter?.let { adapters.add(it) }
            mExposures.addAll(this)
        }
        // Course list
        mCourseListAdapter = getCourseListAdapter()
        mCourseListAdapter?.let { adapters.add(it) }
        mExposures.addAll(mCourses)
        // For category -1 with one forecast and two courses, the comment adapter goes in at 0 with
        // a null placeholder, so mExposures becomes [null, forecast, c1, c2] before the filter
        // entry is inserted.
        if (mCourseCategory?.courseCategoryId == -1L) {
            mCommentAdapter = getCommentAdapter()
            mCommentAdapter?.let {
                adapters.add(0, it)
                mExposures.add(0, null)
            }
            tabFilterIndex = 1
        } else {
            tabFilterIndex = 0
        }

        // The filter bar is added whenever mExposures has entries, except on category -1 when the
        // only entry is the comment placeholder; [null] alone gets no filter bar.
        if (mExposures.isNotEmpty() && (mCourseCategory?.courseCategoryId != -1L || (mExposures.size != 1 || mExposures[0] != null))) {
            mTabFilterAdapter = getTabFilterAdapter()
            mTabFilterAdapter?.let {
                // Inserted at tabFilterIndex, so on category -1 it sits just below the comment
                // card.
                adapters.add(tabFilterIndex, it)
                generateFilterTab()
            }
        }
        return adapters
    }

    // Insert the filter tab object at position 1
    private fun generateFilterTab() {
        // Built from cacheTabFilterIndex, so the new bar shows the previous selection.
        val tabFilter = TabFilter(cacheTabFilterIndex)
        // Always inserted at index 1 of mExposures; getCourseAdapters calls this only when the
        // list is non-empty, so index 1 is always a valid position.
        mExposures.add(1, tabFilter)
        tabFilterIndex = mExposures.indexOf(tabFilter)
    }

    /**
     * Each factory builds a new adapter with its own layout helper on every call, because notifyUI
     * rebuilds all of them.
     */
    private fun getPromoteAdapter(): BaseAdapter {
        val helper = LinearLayoutHelper()
        return CoursePromoteAdapter(helper, this, requireContext())
    }


    private fun courseForecastAdapter(): BaseAdapter {
        val helper = LinearLayoutHelper()
        return CourseForecastAdapter(helper, this, context)
    }

    private fun courseRecommendAdapter(): BaseAdapter {
        val helper = LinearLayoutHelper()

        return CourseRecommendAdapter(helper, this, context)
    }


    private fun getTabFilterAdapter(): BaseAdapter {
        // A sticky helper keeps the filter bar pinned while the list scrolls underneath it.
        val helper = StickyLayoutHelper()
        return CourseTabFilterAdapter(helper, this, requireContext())
    }

    private fun getCommentAdapter(): BaseAdapter {
        val helper = LinearLayoutHelper()
        return CommentAdapter(helper, this, context)
    }

    private fun getAddExclusiveTeacherAdapter(teacherCard: UserTeacher): BaseAdapter {
        val helper = LinearLayoutHelper()
        return AddExclusiveTeacherAdapter(helper, teacherCard, this, context)
    }


    private fun getCourseListAdapter(): BaseMultiTypeAdapter {
        val helper = LinearLayoutHelper()
        return CourseListAdapter(helper, this, requireContext())
    }

    internal fun ensureParentMonitor(continueFun: Runnable?): Boolean {
        // The result comes straight from PopupAIUtil, which is passed this page's title and a
        // fixed source string.
        return PopupAIUtil.ensureParentMonitor(requireActivity(), continueFun, null, pageTitle, "\u5b66\u4e60")
    }

    internal fun fetchMarkImg(imgCategory: ImageView, markUrl: String?) {
        // Trims the URL and loads it with a corner radius of 15 and a placeholder image.
        GlideUtil.loadRoundedPicture(imgCategory, markUrl?.trim(), 15, R.mipmap.pic_placeholder_class)
    }

    /**
     * Linear search in which the first entry whose type matches wins; a null list or no match
     * gives null.
     */
    private fun getTopTabConfig(tabId: String, tabConfigs: List<LessonTopTabConfig>?): LessonTopTabConfig? {
        if (tabConfigs == null) {
            return null
        }
        for (config in tabConfigs) {
            if (tabId == config.type) {
                return config
            }
        }
        return null
    }

    override fun getCourseComboSuccess(data: CourseComboResponse?) {
        LogUtil.log(TAG, "getCourseComboSuccess " + isSupportVisible() + ":" + getTabName())
        // If the page is not visible, move the floating pop-up modules out of the data model into a separate cache
        mModuleList.clear()
        // While the page is hidden, template-10 modules are moved out of the response through the
        // iterator's own remove, which is allowed during iteration; null modules are skipped.
        if (!isSupportVisible() && data != null) {
            data.cmsCourseModuleResponse?.modules?.listIterator()?.apply {
                while (hasNext()) {
                    val cmsModule = next() ?: continue
                    when (cmsModule.moduleTemplateId) {
                        10L -> {
                            mModuleList.add(cmsModule)
                            remove()
                        }
                        else -> Unit
                    }
                }
            }
        }
        // A null cursor means a first load, which is shown at once.
        if (mEndTime == null) {
            // First request
            refreshCourseComboUI(data)
        } else {
            // Paging refreshes
            val mRefreshEndTime = mEndTime!!.toLong()
            // Both cursors are compared as Long. With mEndTime 100 and a response endTime of 300,
            // the response is held and the next page is requested from 300; otherwise it is shown
            // directly.
            val courseEndTime = data?.unlockCourseListResponse?.endTime?.toLong()
            if (courseEndTime != null) {
                if (mRefreshEndTime < courseEndTime) {
                    mRefreshCoursePageObj = data
                    mRequest.endTime = courseEndTime.toString()
                    mPresenter?.getUnLockCourseList(mRequest)
                } else {
                    refreshCourseComboUI(data)
                }
            }
        }
    }

    private fun refreshUnlockCourseList(data: UnlockCourseListResponse?) {
        // Finishes both the refresh and the load-more indicators before applying the page.
        refreshComplete()
        loadMoreComplete()
        viewStatus.setViewStatus(ViewStatus.VIEW_STATUS_INIT)
        // Appends the page to mCourses and redraws only the course list adapter; the other cards
        // are untouched.
        unlockCourseList(data)
        notifyUnlockCourseChanged()
        // The cursor advances only when the page has an endTime. An empty endTime or an empty
        // dataList each mark the list as having no more data.
        if (ObjectUtils.isNotEmpty(data?.endTime)) {
            mEndTime = data?.endTime
        } else {
            finishLoadMoreWithNoMoreData()
        }
        if (ObjectUtils.isEmpty(data?.dataList)) {
            finishLoadMoreWithNoMoreData()
        }
    }

    private fun refreshCourseComboUI(data: CourseComboResponse?) {
        refreshComplete()
        loadMoreComplete()
        // Ends any catch-up that was in progress.
        mRefreshCoursePageObj = null
        viewStatus.setViewStatus(ViewStatus.VIEW_STATUS_INIT)
        // Clears an earlier no-more-data state, then sets it again if the new response has no
        // cursor.
        resetNoMoreData()
        mEndTime = data?.unlockCourseListResponse?.endTime
        if (ObjectUtils.isEmpty(mEndTime)) {
            finishLoadMoreWithNoMoreData()
        }

        mCoursePageObj = data

        // A new list is started, so items from the previous pages are dropped before the response
        // is flattened.
        mCourses = arrayListOf()
        unlockCourseList(data?.unlockCourseListResponse)
        notifyUI()
    }

    /**
     * Flattens the newly unlocked group first and then each dated group, adding the courses and
     * then the prepare cards of each group. The first item of each group gets the group's date as
     * courseListTitle, so a group dated D with courses [a, b] titles only a.
     */
    private fun unlockCourseList(unlockCourseListResponse: UnlockCourseListResponse?) {
        //New course
        unlockCourseListResponse?.newUnLockCourseList?.let {
            it.courseList?.let { courses ->
                if (courses.isNotEmpty()) {
                    // Set the date to display the data on the first class
                    courses[0].let { course ->
                        course.courseListTitle = it.unLockDate
                    }
                }
                // Newly unlocked courses are flagged isNew and carry their unlock date; prepare
                // cards get only the title on their first item.
                for (course in courses) {
                    course.isNew = true
                    course.unLockDateStr = it.unLockDate
                    mCourses.add(course)
                }
            }

            it.prepareCards?.let { prepareCards ->
                if (prepareCards.isNotEmpty()) {
                    // Set the date to display the data on the first class
                    prepareCards[0].let { course ->
                        course.courseListTitle = it.unLockDate
                    }
                }
                mCourses.addAll(prepareCards)
            }
        }

        //Unlock course
        unlockCourseListResponse?.dataList?.let {
            for (item in it) {
                item.courseList?.let { courses ->
                    for (course in courses) {
                        course.unLockDateStr = item.unLockDate
                    }
                    if (courses.isNotEmpty()) {
                        // Set the date to display the data on the first class
                        courses[0].let { course ->
                            course.courseListTitle = item.unLockDate
                        }
                    }
                    mCourses.addAll(courses)
                }
                item.prepareCards?.let { prepareCards ->
                    if (prepareCards.isNotEmpty()) {
                        // Set the date to display the data on the first class
                        prepareCards[0].let { course ->
                            course.courseListTitle = item.unLockDate
                        }
                    }
                    mCourses.addAll(prepareCards)
                }
            }
        }
    }

    private fun notifyUnlockCourseChanged() {
        mCourseListAdapter?.notifyDataSetChanged()
    }

    /**
     * Without a held combo response this is an ordinary load-more page.
     */
    override fun getUnLockCourseListSuccess(data: UnlockCourseListResponse?) {
        if (mRefreshCoursePageObj == null) {
            refreshUnlockCourseList(data)
            return
        }

        // In catch-up mode, each page is appended to the held response. With mEndTime 100, pages
        // ending at 150 and then 100 lead to one more request from 150, then to the held response
        // being shown once 100 < 100 fails.
        if (mEndTime == null) {
            return
        }
        val mRefreshEndTime = mEndTime!!.toLong()
        // A page without an endTime ends the catch-up without showing the held response.
        val courseEndTime = data?.endTime?.toLong() ?: return
        data.dataList?.apply {
            (mRefreshCoursePageObj?.unlockCourseListResponse?.dataList as MutableList?)?.addAll(this)
        }
        // The held response takes the page's cursor, so refreshCourseComboUI later sets mEndTime
        // from it.
        mRefreshCoursePageObj?.unlockCourseListResponse?.endTime = courseEndTime.toString()
        if (mRefreshEndTime < courseEndTime) {
            mRequest.endTime = courseEndTime.toString()
            mPresenter?.getUnLockCourseList(mRequest)
        } else {
            refreshCourseComboUI(mRefreshCoursePageObj)
        }
    }

    override fun getUserCourseDataSuccess(data: Lesson?) {
        LogUtil.info(TAG, "getUserCourseDataSuccess data = $data")

        //Refresh a single data
        if (data == null || ObjectUtils.isEmpty(mCourses)) {
            return
        }
        //Search the course list
        var findLesson: Lesson? = null
        // Only the first Lesson with the same courseId is updated, and only its status, URL and
        // upload reward are copied.
        for (course in mCourses) {
            if (course is Lesson && data.courseId == course.courseId) {
                course.courseStatus = data.courseStatus
                course.aiCourseUrl = data.aiCourseUrl
                course.uploadCanReward = data.uploadCanReward
                findLesson = course
                break
            }
        }
        LogUtil.info(TAG, "getUserCourseDataSuccess findLesson = $findLesson")
        //Refresh the list UI
        mCourseListAdapter?.notifyDataSetChanged()
    }

    /**
     * Pre-live cards ask for their subscription status. Live cards are set up with the presenter,
     * the list and a fixed source string, then ask for room heat. Results come back through
     * onGetLiveSubscribeStatus and onFetchLiveRoomHeatSuccess, matched by room id.
     */
    private fun fetchCmsLiveCardData() {
        for (moduleAdapter in delegateAdapters) {
            if (moduleAdapter is CmsLiveCardPreAdapter) {
                // pre-live status
                mLiveCardPresenter?.getSubscribeStatus(moduleAdapter.liveConfig.id)
            }
            if (moduleAdapter is CmsLiveCardIngAdapter) {
                moduleAdapter.setupAssist(mLiveCardPresenter, recyclerView, "\u5b66\u4e60")
                // Live room heat
                mLiveCardPresenter?.fetchLiveRoomHeat(moduleAdapter.liveConfig.id)
            }
        }
    }

    override fun onRecyclerScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onRecyclerScrolled(recyclerView, dx, dy)
        val offset = recyclerView.computeVerticalScrollOffset()
        // Once the offset exceeds one backToTopHeight the icon is requested, and falling back
        // hides it; events are posted only on a change.
        if (offset > backToTopHeight) {
            if (!showBackToTop) {
                EventBus.getDefault().post("show_back_to_top_icon_event")
                LogUtil.info("\u663e\u793a\u56de\u9876\uff1a $offset ")
            }
            showBackToTop = true
        } else {
            if (showBackToTop) {
                EventBus.getDefault().post("hide_back_to_top_icon_event")
                LogUtil.info("\u9690\u85cf\u56de\u9876icon\uff1a $offset ")
            }
            showBackToTop = false
        }
        // Exposure is reported on every scroll event.
        listExposure(recyclerView)
    }

    private fun listExposure(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager
        // Hidden pages report nothing.
        if (!isSupportVisible()) {
            return
        }
        if (layoutManager is LinearLayoutManager) {
            // Uses completely visible positions only; either is -1 when no item is fully visible,
            // and then nothing is reported.
            val firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
            if (firstPosition >= 0 && lastPosition >= 0 && CheckUtil.checkListIsValid(mExposures)) {
                exposureUtil?.enableListItemExposure(mExposures, firstPosition, lastPosition, pageTitle)
            }
        }
    }

    /**
     * Open the lesson video
     */
    internal fun jump2CourseVideo(data: Lesson, index: Int, lockTime: String?) {
        // Learn-type courses set the flag so the page reloads when it becomes visible again.
        this.autoRefreshCoursePage = CourseConstant.isLearnCourseType(data.courseType)
        val url = appendCourseVideoUrl(data, index)
        AppRouter.jump2CourseVideo(url, data, lockTime, index, pageTitle)
    }

    /**
     * Open the lesson video with the works page
     */
    internal fun jump2CourseOpenWorks(data: Lesson, index: Int, lockTime: String?) {
        // Builds on the video URL and adds openworks=1 and category_id again.
        var openwokUrl = appendCourseVideoUrl(data, index)
        val params = HashMap<String, String>(1)
        params["openworks"] = "1"
        params["category_id"] = data.tabNameType.toString()
        openwokUrl = UriUtil.appendQueryParameters(openwokUrl, params)

        AppRouter.jump2CourseVideo(openwokUrl, data, lockTime, index, pageTitle)
    }

    //Add teacher jump
    internal fun goAddTeacher(courseCategoryId: Long?, courseType: Int?) {
        // The page always reloads when it becomes visible again after adding a teacher.
        autoRefreshCoursePage = true
        AddTeacherHelper.jump2AddFriend(courseCategoryId, courseType)
    }

    private var autoRefreshCoursePage = false


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(message: String) {
        LogUtil.info(TAG, "onEventBus1 $message")
        when (message) {
            "user_comment_reddot_hide" -> {
                // Clearing the data makes the comment card draw without a dot.
                mUserCommentRedDotData = null
                mCommentAdapter?.notifyDataSetChanged()
            }

            "login_success", "loginout_success" -> {
                // A login or logout reloads the page from the top.
                loadRetry()
            }
            "back_to_top_event" -> {
                LogUtil.info(TAG, "BackToTopEvent isForeground $isForeground  $showBackToTop")
                // Acts only while resumed and while the icon is shown, then tracks the tap and
                // scrolls smoothly to the top.
                if (isForeground && recyclerView != null && showBackToTop) {
                    MarsUtil.filterTabClick(getTabName(), "\u8fd4\u56de\u9876\u90e8")
                    recyclerView.smoothScrollToPosition(0)
                }
            }
            "h5_read_comments_voice" -> {
                // The count-down runs on a later main-thread pass. A count of 3 posts a copy with
                // 2, while a count of 1 posts the hide message.
                Flowable.just(System.currentTimeMillis()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                    mUserCommentRedDotData?.let {
                        if (it.redDotNum - 1 > 0) {
                            updateUserCommentRedDot(it.copy(redDotNum = it.redDotNum - 1))
                        } else {
                            hideUserCommentRedDot()
                        }
                    }
                }
            }

            else -> Unit
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtil.info(TAG, "onResume")
        // Each tab posts its own icon state on resume, so the shared icon matches the tab in
        // front.
        isForeground = true
        // Restore the back-to-top icon state
        if (showBackToTop) {
            EventBus.getDefault().post("show_back_to_top_icon_event")
        } else {
            EventBus.getDefault().post("hide_back_to_top_icon_event")
        }
        mLiveCardPresenter?.onResume()
        // A one-shot flag, cleared before the reload so it fires only once.
        if (CourseUtil.isRefreshCentralCard()) {
            CourseUtil.setRefreshCentralCard(false)
            loadPageData(true)
        }
    }

    override fun onPause() {
        super.onPause()
        LogUtil.info(TAG, "onPause")
        isForeground = false
        mLiveCardPresenter?.onPause()
    }

    /**
     * Puts the held modules back into the displayed response and rebuilds the list. If that
     * response has no module list, the held modules stay, but the list is still rebuilt.
     */
    fun refreshDelayedPopWindow() {
        if (mModuleList.size > 0) {
            mCoursePageObj?.cmsCourseModuleResponse?.modules?.apply {
                for (cmsModule in mModuleList) {
                    add(cmsModule)
                }
                mModuleList.clear()
            }
            notifyUI()
        }
    }

    override fun onLazyLoad() {
        LogUtil.info(TAG, "onLazyLoad.category:${getTabName()}")
        // First load; the loading dialog is shown only on category -1.
        loadPageData(true, mCourseCategory?.courseCategoryId == -1L)
        // A listener is added on each onLazyLoad. It records the time the app goes to the
        // background and reloads when the app returns more than REGRESH_TIME (180000 ms, three
        // minutes) later.
        ForegroundCallbacks.get().addListener(object : ForegroundCallbacks.Listener {
            override fun onBecameForeground() {
                mBackGroundTime?.let {
                    // Reload after staying in the background for too long
                    if (System.currentTimeMillis() - it > REGRESH_TIME) {
                        loadRetry()
                    }
                }
                mBackGroundTime = null
            }

            override fun onBecameBackground() {
                mBackGroundTime = System.currentTimeMillis()
            }
        })
        classTabConfig = getTopTabConfig("2", KeyValueManager.getLessonTopTabStudyConfig())
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        LogUtil.log(TAG, "onFragmentVisible: first time category :${getTabName()}")
        // Non-default tabs restore their held pop-up modules on their first show; the default
        // tab's dialogs are taken over in addCmsNetModule instead.
        if (mIsDefaultTab == false) {
            refreshDelayedPopWindow()
        }
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        LogUtil.log(TAG, "onFragmentVisible: category:${getTabName()}")
        mExposureTime = System.currentTimeMillis()
        // Either reloads once, consuming the flag, or re-runs exposure with a cleared cache.
        if (autoRefreshCoursePage) {
            loadRetry()
            resetAutoRefreshCoursePage()
        } else if (recyclerView != null) {
            exposureUtil?.clearCache()
            listExposure(recyclerView)
        }
    }

    private fun resetAutoRefreshCoursePage() {
        autoRefreshCoursePage = false
    }

    override fun onFragmentInVisible() {
        super.onFragmentInVisible()
        // Track the Browse duration of the page
        if (mExposureTime != null) {
            // Reports the visible time in milliseconds, then clears the start time so a second
            // hide reports nothing.
            MarsUtil.exposureSubject(pageTitle, CourseConstant.getSubjectName(mCourseCategory?.courseCategoryId), System.currentTimeMillis() - mExposureTime!!)
        }
        mExposureTime = null
    }

    private fun checkPermission() {
        // Only when notifications are disabled
        if (!NotificationManagerCompat.from(requireActivity()).areNotificationsEnabled()) {
            var options = mapOf("page_source" to "\u9996\u9875", "pop_title" to "\u901a\u77e5\u6743\u9650\u5df2\u88ab\u7981\u7528")
            StatisticManager.trackEvent("exposure_pop", options)
            InteractiveDialog.builder(requireActivity(), R.style.PopupDialog).setCancel(true, getString(R.string.dialog_cancel), R.color.color_808080).setConfirm(true, getString(R.string.dialog_to_setting),
                    R.color.color_3cbd5e).setContent(getString(R.string.notification_content), Gravity.START).setContentColor(ContextCompat.getColor(requireActivity(), R.color.gray)).setTitle(true,
                    getString(R.string.notification_title)).setIsCanceledOnTouchOutside(false).setListener { dlg, confirm ->
                if (confirm) {
                    options = mapOf("page_source" to "\u9996\u9875", "pop_title" to "\u901a\u77e5\u6743\u9650\u5df2\u88ab\u7981\u7528", "button_name" to "\u53bb\u8bbe\u7f6e")
                    StatisticManager.trackEvent("click_pop", options)
                    PermissionUtils.launchAppDetailsSettings()
                } else {
                    options = mapOf("page_source" to "\u9996\u9875", "pop_title" to "\u901a\u77e5\u6743\u9650\u5df2\u88ab\u7981\u7528", "button_name" to "\u53d6\u6d88")
                    StatisticManager.trackEvent("click_pop", options)
                }
                dlg.dismiss()
            }.show()
        }
    }

    override fun onAnchorExit(roomId: Long) {
        // Stops playback only on the live card whose room id matches.
        for (moduleAdapter in delegateAdapters) {
            if (moduleAdapter is CmsLiveCardIngAdapter) {
                if (roomId == moduleAdapter.liveConfig.id) {
                    moduleAdapter.stopPlay()
                }
            }
        }
    }

    override fun onGetLiveSubscribeStatus(roomId: Long, isSubscribed: Boolean) {
        for (moduleAdapter in delegateAdapters) {
            if (moduleAdapter is CmsLiveCardPreAdapter) {
                if (roomId == moduleAdapter.liveConfig.id) {
                    moduleAdapter.refreshSubscribeStatus(isSubscribed)
                }
            }
        }
    }

    override fun onFetchLiveRoomHeatSuccess(data: LiveRoomHeatResponse) {
        for (moduleAdapter in delegateAdapters) {
            if (moduleAdapter is CmsLiveCardIngAdapter) {
                if (data.liveRoomId == moduleAdapter.liveConfig.id) {
                    moduleAdapter.refreshLiveRoomHeat(data)
                }
            }
        }
    }

    /**
     * Holds the subscribe event that sent a tourist to the login page.
     */
    private var liveSubscribeEvent: LiveSubscribeEvent? = null

    override fun onLiveSubscribeResult(result: LiveSubscribeResultEvent) {
        // Failed results are ignored.
        if (!result.isOk) {
            return
        }
        // Only when a pre-live card is shown: reload without a dialog and without scrolling, then
        // check notification permission whenever reqData.isSubscribe is not true.
        if (CmsLiveCardPreAdapter.hasPreCard(delegateAdapters)) {
            loadPageData(true, false, false)
            if (result.reqData.isSubscribe != true) {
                checkPermission()
            }
        }
    }


    internal fun showCourseBuyDialog(data: UpcomingClass) {
        // Record the recommendation
        mPresenter?.saveUserRecommendRecord(2, data.purchaseConfigId ?: 0L)
        EventBus.getDefault().post(data)
        CourseBuyDialog(requireContext(), data, pageTitle).show()
    }

    internal fun showRecommendH5(responseData: DefaultPageCourseMealResponse) {
        // Records with type 1 and posts the card so the bean handler clears its newTag.
        mPresenter?.saveUserRecommendRecord(1, responseData.purchaseConfigId ?: 0L)
        // Clear the new tag of this card
        EventBus.getDefault().post(responseData)
        // Open the purchase page
        AppRouter.get().handle(responseData.purchaseUrl?.trim())
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(message: Any?) {
        LogUtil.info(TAG, "onEventBus2 $message")
        when (message) {
            is UserCommentRedDotResponse -> {
                // Only a value that compares as different is stored and redrawn.
                if (message.compareTo(mUserCommentRedDotData) != 0) {
                    mUserCommentRedDotData = message
                    mCommentAdapter?.notifyDataSetChanged()
                }
            }
            is QueryUserCourseData -> {
                val userCourseId = message.userCourseId
                // A null id is sent as an empty string.
                mPresenter?.getUserCourseData(userCourseId ?: "")
            }
            // Mark the matching card so that it no longer pops up
            is UpcomingClass -> {
                // Only the first card with the same purchaseConfigId is changed.
                mCoursePageObj?.upComingClassesListResponse?.dataList?.firstOrNull { message.purchaseConfigId == it.purchaseConfigId }?.popUpSwitch = false
            }
            is DefaultPageCourseMealResponse -> {
                mCoursePageObj?.defaultPageCourseMealResponse?.firstOrNull { message.purchaseConfigId == it.purchaseConfigId }?.let {
                    it.newTag = false
                    mRecommendAdapter?.notifyDataSetChanged()
                }
            }

            else -> handleLiveCardEventBus(message)
        }
    }


    private fun handleLiveCardEventBus(message: Any?) {
        when (message) {
            is LiveSubscribeEvent -> {
                // Every registered tab receives the event, so only the tab selected in the parent
                // acts on it; tourists are sent to phone login instead.
                if (isOnParentSelectTab()) {
                    if (UserInfoManager.getInstance().isTourist) {
                        liveSubscribeEvent = message
                        AppRouter.get().phoneLogin(null)
                    } else {
                        applyOrCancelSubscribe(message)
                    }
                }
            }
            is LiveSubscribeResultEvent -> {
                onLiveSubscribeResult(message)
            }
            is LiveDisconnectEvent -> {
                mLiveCardPresenter?.isAnchorExit(message.roomId)
            }
            is LiveActivityStartEvent -> {
                loadRetry()
            }

            else -> Unit
        }
    }

    /**
     * Compares the INDEX argument with the parent's current tab. Both fall back to -1, so a
     * fragment without an INDEX argument whose parent is not CourseMainFragment also counts as
     * selected.
     */
    private fun isOnParentSelectTab(): Boolean {
        val parentFragment = parentFragment
        val index = arguments?.getInt(INDEX, -1)
        val selectIndex = if (parentFragment is CourseMainFragment) {
            parentFragment.getCurrentTabIndex()
        } else {
            -1
        }
        if (index != null && selectIndex == index) {
            return true
        }
        return false
    }

    private fun applyOrCancelSubscribe(liveSubscribeEvent: LiveSubscribeEvent) {
        // Checked again here, and a hidden fragment is also skipped.
        if (!isOnParentSelectTab() || isHidden) {
            return
        }
        mLiveCardPresenter?.applyOrCancelSubscribe(liveSubscribeEvent)
    }

    override fun updateUserCommentRedDotUI(responseData: UserCommentRedDotResponse?) {
        LogUtil.info(TAG, "updateUserCommentRedDotUI $responseData")
        // A count above zero is posted to every listener, whose handler stores a changed value and
        // redraws; zero or null posts the hide message, which also clears mUserCommentRedDotData.
        if (responseData != null && responseData.redDotNum > 0) {
            updateUserCommentRedDot(responseData)
            return
        }
        hideUserCommentRedDot()
        mCommentAdapter?.notifyDataSetChanged()
    }

    private fun hideUserCommentRedDot() {
        // Posted to EventBus, so every registered tab, this one included, clears its dot in
        // onEventBus.
        EventBus.getDefault().post("user_comment_reddot_hide")
    }

    private fun updateUserCommentRedDot(responseData: UserCommentRedDotResponse) {
        EventBus.getDefault().post(responseData)
    }

    override fun getTrackProperties(): JSONObject {
        // Adds this page's title and subject name to the base properties.
        val properties = super.getTrackProperties()
        properties?.put("\$title", pageTitle)
        properties?.put("subject", CourseConstant.getSubjectName(mCourseCategory?.courseCategoryId))
        return properties
    }
    
    /**
     * Works only on a URL carrying a nested aiCourseUrl parameter. It appends the tracking
     * parameters to that inner URL, URL-encodes it and writes it back; any other URL is returned
     * unchanged. A missing lessonNum or title appears as "null" in feebbackinfo.
     */
    private fun updateCourseVideoUrl(aiCourseUrl: String, index: Int): String {
        var aiCourseUrl = aiCourseUrl
        val uri = Uri.parse(aiCourseUrl)
        LogUtil.debug("updateCourseVideoUrl.url: $aiCourseUrl")
        val courseUrl = uri.getQueryParameter("aiCourseUrl")
        if (courseUrl != null) {
            LogUtil.debug("aiCourseUrl: $courseUrl")
            val map = HashMap<String, String>()
            map["support_flag"] = "1"
            map["location_order"] = index.toString()
            map["course_source"] = "1"
            map["is_first_time_view"] = uri.getQueryParameter("visitStatus") ?: "0"
            val courseCode = uri.getQueryParameter("courseCode")
            if (courseCode != null) {
                map["feebbackinfo"] = "$courseCode-${uri.getQueryParameter("lessonNum")}-${uri.getQueryParameter("courseTitle")}"
            }
            map["category_id"] = "${this.tabNameType()}"
            aiCourseUrl = UriUtil.updateQueryStringParameter(aiCourseUrl, "aiCourseUrl",
                URLEncoder.encode(UriUtil.appendQueryParameters(courseUrl, map)))
        }
        return aiCourseUrl
    }

    companion object {

        /**
         * Argument keys shared by newInstance and the getters that read the arguments back.
         */
        const val COURSE_CATEGORY = "course_category"
        const val INDEX = "index"
        const val IS_DEFAULT_TAB = "is_default_tab"

        /**
         * Stores the category, default-tab flag and tab index as arguments, so the getters above
         * can read them after the fragment is recreated.
         */
        fun newInstance(element: CourseCategoryListResponse?, isDefaultTab: Boolean, index: Int): CourseFragment {
            val args = Bundle()
            args.putParcelable(COURSE_CATEGORY, element)
            args.putBoolean(IS_DEFAULT_TAB, isDefaultTab)
            args.putInt(INDEX, index)
            val fragment = CourseFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Milliseconds of background time after which onBecameForeground reloads the page.
         */
        private const val REGRESH_TIME = 180000

    }


}
