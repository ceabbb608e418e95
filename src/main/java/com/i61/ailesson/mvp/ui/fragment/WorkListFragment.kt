/*
 * Shows a paged, two-column staggered list of works for one course category and sort order, and
 * lets the user open a work, open its author and like or unlike it. A full load requests page 1
 * with no cursor, and updateWorksShowListUI replaces mWorkDataList. Scrolling to the footer
 * requests mNextPage with mNextReqWorkShowId as the cursor, and updateMoreWorksShowListUI appends
 * to the list. mWorkDataList is the shared state: the card adapter binds from it by position, and
 * the view-report and exposure helpers read it by visible position. A like flips the item locally
 * first and then calls the presenter; failure callbacks and WorkDetailResponse events from
 * EventBus write the like state back into the list.
 */
package com.i61.ailesson.mvp.ui.fragment

import android.animation.Animator
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braririo.log.LogUtil
import com.braririo.util.CheckUtil
import com.braririo.util.RxUtils
import com.braririo.util.extend.isVOG
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.i61.ailesson.R
import com.i61.ailesson.common.HomeWorkType
import com.i61.ailesson.common.view.RatioCompatImageView
import com.i61.ailesson.mvp.base.BaseNestedRvFragment
import com.i61.ailesson.mvp.contract.WorkSquareContract
import com.i61.ailesson.mvp.presenter.WorkSquarePresenter
import com.i61.ailesson.mvp.ui.activity.WorkDetailActivity
import com.i61.ailesson.mvp.viewer.WorkSquareTabView
import com.i61.ailesson.util.WorkReportUtil
import com.i61.airouter.AppRouter
import com.i61.aiutil.entity.bean.WorkShowSquareData
import com.i61.aiutil.entity.net.request.WorkShowSquareRequest
import com.i61.aiutil.entity.net.response.WorkDetailResponse
import com.i61.aiutil.mars.MarsUtil
import com.i61.base.manager.UserInfoManager
import com.i61.base.ui.ViewStatus
import com.i61.base.ui.nest.NestedRecyclerView
import com.i61.base.ui.nest.OnNestedRvListener
import com.i61.base.ui.vlayout.adapter.BaseAdapter
import com.i61.base.util.GlideUtil
import com.i61.base.util.ProgressUtil2
import com.i61.base.util.UiUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the view for WorkSquarePresenter, which is created in the init block. It also receives
 * nested-scroll, action and sort-change callbacks from the surrounding tab UI.
 */
class WorkListFragment : BaseNestedRvFragment<WorkSquareContract.Presenter, Void?>(),
    WorkSquareContract.View, OnNestedRvListener, NestedRecyclerView.OnActionListener,
    WorkSquareTabView.OnChangeSortTypeListener {
    /**
     * Id of the last item in mWorkDataList after each successful load. Load-more requests send it
     * as the cursor, and a full reload sends null instead.
     */
    private var mNextReqWorkShowId: Long? = null

    /**
     * 是否正在加载更多作品
     */
    private var mIsLoadingMoreData = false
    /**
     * Read by position in the card adapter, reportWorkViewed, listExposure and onEventBus. Every
     * item's position field is rewritten after each load, and the list is emptied in
     * onDestroyView.
     */
    val mWorkDataList: MutableList<WorkShowSquareData> = ArrayList()
    private var mWorksSquareAdapter: BaseAdapter? = null
    /**
     * Page number taken from the last successful response. Load-more requests send it, and a full
     * reload always sends 1 instead.
     */
    @Volatile
    private var mNextPage = 1
    /**
     * Taken from the arguments in onCreateView and sent in every request. Bundle.getLong returns 0
     * for a missing key, so the value is null only when there are no arguments.
     */
    private var mCourseCategoryId: Long? = 0
    private var mFooterAdapter: BaseAdapter? = null
    /**
     * Set to 1 when the footer is attached and to 0 when a load-more returns no items.
     */
    private var mFooterStatus = 0
    /**
     * Sent with load-more requests. A full load overwrites it with the sortType passed to
     * updateWorksShowListUI, so a new sort takes effect here only after its first page arrives.
     */
    private var mCurSortType = 1

    /**
     * A tourist is sent to phone login and gets false, which stops the like action before any
     * state changes.
     */
    private fun checkLogin(): Boolean {
        if (UserInfoManager.getInstance().isTourist) {
            AppRouter.get().phoneLogin(null)
            return false
        }
        return true
    }


    /**
     * Registration is paired with the unregister in onDestroy. The isRegistered check keeps a
     * second onCreate from registering the same subscriber twice, which EventBus rejects with an
     * exception.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            LogUtil.info("register:$this")
            EventBus.getDefault().register(this)
        }
        LogUtil.info(TAG, "onCreate")
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With arguments present but the key missing, getInt returns 0, not 1. The ?: 1 fallback
        // applies only when arguments is null.
        mCourseCategoryId = arguments?.getLong(KEY_COURSE_CATEGORY_ID)
        mCurSortType = arguments?.getInt(KEY_SORT_TYPE) ?: 1
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // isVOG is called on the status view with true before any data loads.
        rootView.setBackgroundResource(R.color.white)
        viewStatus.isVOG(true)
        // Footer with a single row inflated from item_footer_1, with nothing to bind.
        // updateWorksShowListUI adds it to delegateAdapters only once a full load holds more than
        // 10 works.
        mFooterAdapter = object : BaseAdapter(context, LinearLayoutHelper()) {
            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): VH {
                return VH(
                    LayoutInflater.from(
                        parent.context
                    )
                        .inflate(
                            R.layout.item_footer_1,
                            parent,
                            false
                        )
                )
            }

            override fun viewBindData(
                holder: VH?,
                position: Int
            ) {
            }

            override fun getItemCount(): Int {
                return 1
            }

            override fun getItemId(): Int {
                return 0
            }
        }
    }


    /**
     * Only logs. Data loading starts from onLazyLoad, onRefresh, loadRetry or onChangeSortType.
     */
    override fun startLoadData(isInit: Boolean) {
        LogUtil.info(TAG, "startLoadData")
    }


    /**
     * Reads the arguments on every access instead of mCourseCategoryId, and falls back to 0 when
     * the arguments or the key are missing.
     */
    override val courseCategoryId: Long
        get() {
            LogUtil.debug("sort view mCourseCategoryId == " + (arguments?.getLong(KEY_COURSE_CATEGORY_ID) ?: 0L))
            return arguments?.getLong(KEY_COURSE_CATEGORY_ID) ?: 0L
        }

    /**
     * A new helper is built on each access: two columns with a gap of 0, and margins of 10, 5, 10
     * and 15 dp.
     */
    private val mWorksSquareHelper: BaseLayoutHelper
        private get() {
            val helper = StaggeredGridLayoutHelper(2, 0)
            helper.setMargin(
                UiUtils.dp2px(10f), UiUtils.dp2px(5f),
                UiUtils.dp2px(10f), UiUtils.dp2px(15f)
            )
            return helper
        }

    /**
     * With no item animator, the notifyItemChanged calls used for likes redraw a single card
     * without an animation.
     */
    override fun initRecycler() {
        super.initRecycler()
        recyclerView.itemAnimator = null
        recyclerView.setHasFixedSize(true)
    }

    /**
     * The listener goes on mNestRecyclerView, which can be null here; in that case no load-more or
     * Glide pausing comes from scrolling.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mNestRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                LogUtil.info("work-list-f: ss: $newState")
                // Glide requests for this fragment stay paused while the list moves and resume
                // once it is idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(this@WorkListFragment).resumeRequests()
                } else {
                    Glide.with(this@WorkListFragment).pauseRequests()
                }
            }

            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                LogUtil.info("work-list-f: scroll: $dx , $dy")
                // Everything below runs only when the layout manager is a LinearLayoutManager.
                if (recyclerView.layoutManager is LinearLayoutManager) {
                    val layoutManager =
                        recyclerView.layoutManager as LinearLayoutManager?
                    val firstVisibleItem =
                        layoutManager!!.findFirstVisibleItemPosition()
                    val lastItem = layoutManager!!.findLastVisibleItemPosition()
                    val lastVisibleItem =
                        layoutManager!!.findLastCompletelyVisibleItemPosition()
                    // The works adapter fills positions 0 to size-1, so position size is the
                    // footer right after them. For example, with 12 works the footer sits at
                    // position 12, and seeing it completely triggers a load. The != 0 test keeps
                    // an empty list from matching its own size of 0.
                    if (lastVisibleItem != 0 && lastVisibleItem == mWorkDataList.size) {
                        if (!mIsLoadingMoreData) {
                            mIsLoadingMoreData = true
                            loadPageData(mNextPage, false, mCurSortType)
                        }
                    }
                    LogUtil.info("work-list-f: firstItem: $firstVisibleItem , l: $lastItem ,cL: $lastVisibleItem , data-list: ${mWorkDataList.size}")
                }
            }
        })
    }

    /**
     * Pull-to-refresh reloads from page 1; load-more asks for mNextPage with the current sort and
     * cursor.
     */
    private fun setLoadRefreshEable() {
        setOnRefreshCallback { loadRetry() }
        setOnLoadMoreCallback {
            loadPageData(
                mNextPage,
                false,
                mCurSortType
            )
        }
    }

    /**
     * Page 1 with isInit true, so loadPageData sends a null cursor and the result replaces the
     * list.
     */
    override fun loadRetry() {
        loadPageData(1, true, mCurSortType)
    }

    /**
     * Every scroll callback from the nested list reports the works now fully in view and refreshes
     * exposure tracking.
     */
    override fun onRecyclerScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        super.onRecyclerScrolled(recyclerView, dx, dy)
        LogUtil.debug("上报：来源 onScrolled Start")
        reportWorkViewed()
        listExposure(recyclerView)
        LogUtil.debug("上报：来源 onScrolled End")
    }

    override fun onRefresh() {
        loadRetry()
    }

    override fun onLazyLoad() {
        loadRetry()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            LogUtil.info("onDestroy unRegister:$this")
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * The list is emptied with the view, so a rebuilt view shows nothing until the next full load.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mWorkDataList.clear()
    }

    /**
     * Handles a full load. It ends both refresh and load-more indicators, resets the no-more-data
     * state, and treats a null response as empty, which shows the empty prompt instead of the
     * list.
     */
    override fun updateWorksShowListUI(
        responseData: MutableList<WorkShowSquareData>?, nextPage: Int,
        sortType: Int
    ) {
        mCurSortType = sortType
        refreshComplete()
        loadMoreComplete()
        resetNoMoreData()
        var data = responseData
        if (data == null) {
            data = ArrayList()
        }
        if (CheckUtil.checkListIsValid(data)) {
            mWorkDataList.clear()
            mWorkDataList.addAll(data)
            mNextReqWorkShowId = mWorkDataList[mWorkDataList.size - 1].id
            var position = 0
            // Positions are numbered from 0 here (3 works get 0, 1, 2). viewBindData later
            // rewrites each one as its adapter position + 1.
            for (item in mWorkDataList) {
                item.position = position
                position ++
            }
            // The footer is attached only for more than 10 works, and the contains checks stop it
            // from being added or removed twice. With 10 or fewer works there is no footer
            // position, so the scroll listener cannot start a load-more.
            if (mWorkDataList.size > 10) {
                if (!delegateAdapters.contains(mFooterAdapter)) {
                    mFooterStatus = 1
                    delegateAdapters.add(mFooterAdapter)
                    delegateAdapter.setAdapters(delegateAdapters)
                    notifyDataChange()
                }
            } else {
                if (delegateAdapters.contains(mFooterAdapter)) {
                    delegateAdapters.remove(mFooterAdapter)
                    delegateAdapter.setAdapters(delegateAdapters)
                    notifyDataChange()
                }
            }
            // Stored only when the response holds items, so an empty full load leaves the previous
            // page number.
            mNextPage = nextPage
            viewStatus
                .setViewStatus(ViewStatus.VIEW_STATUS_INIT)
            notifyUI()
        } else {
            viewStatus.setViewStatus(
                ViewStatus.VIEW_STATUS_CUSTOM_PROMPT,
                getString(R.string.work_square_empty_content),
                R.mipmap.pic_work_square_default
            )
        }
    }

    /**
     * Runs the interface's default first, then clears the flag so the scroll listener can request
     * the next page again.
     */
    override fun updateWorkShowFinished() {
        super<WorkSquareContract.View>.updateWorkShowFinished()
        mIsLoadingMoreData = false
    }

    /**
     * Appends a page. When the page is empty, mNextPage and the cursor stay as they were and the
     * list is told there is no more data.
     */
    override fun updateMoreWorksShowListUI(responseData: MutableList<WorkShowSquareData>?, nextPage: Int) {
        refreshComplete()
        loadMoreComplete()
        if (CheckUtil.checkListIsValid(responseData)) {
            if (responseData != null) {
                mWorkDataList.addAll(responseData)
                mNextReqWorkShowId = mWorkDataList[mWorkDataList.size - 1].id
                // All items are renumbered from 0, not only the appended ones. For example, 20 old
                // and 10 new items get positions 0 to 29.
                var position = 0
                for (item in mWorkDataList) {
                    item.position = position
                    position ++
                }
            }
            mNextPage = nextPage
            viewStatus
                .setViewStatus(ViewStatus.VIEW_STATUS_INIT)
            notifyUI()
        } else {
            mFooterStatus = 0
            notifyDataChange()
            finishLoadMoreWithNoMoreData()
        }
    }

    /**
     * Shows a retry prompt, and ends both refresh and load-more indicators so neither spinner is
     * left running.
     */
    override fun updateWorksShowListFailUI() {
        viewStatus.setViewStatus(
            ViewStatus.VIEW_STATUS_CUSTOM_PROMPT,
            getString(R.string.load_fail_click_retry),
            R.drawable.pic_network_unavailable,
            getString(R.string.load_retry)
        )
        refreshComplete()
        loadMoreComplete()
    }

    /**
     * Does nothing while there is no presenter. The request carries the page, a fixed 0, the
     * cursor (null on a full load), the user id as a Long (null without user info), the category
     * and the sort type.
     */
    private fun loadPageData(nextPage: Int, isInit: Boolean, type: Int) {
        if (mPresenter != null) {
            mPresenter!!.getWorkShowSquare(
                WorkShowSquareRequest(
                    nextPage, 0,
                    if (isInit) null else mNextReqWorkShowId, UserInfoManager.getInstance().userInfo?.userId?.toLong(),
                    mCourseCategoryId, type
                ), isInit
            )
        }
    }

    /**
     * Rebinds the whole card list. While the fragment is visible it also reports the visible works
     * and clears the exposure cache, so the cards now on screen are counted as exposed again.
     */
    private fun notifyUI() {
        mWorksSquareAdapter?.notifyDataSetChanged()
        if (isSupportVisible) {
            LogUtil.debug("上报：来源 notifyUI Start")
            reportWorkViewed()
            exposureUtil.clearCache()
            listExposure(recyclerView)
            LogUtil.debug("上报：来源 notifyUI End")
        }
    }

    /**
     * Its cache is cleared on each data change and each time the fragment becomes visible, before
     * enableListItemExposure is called.
     */
    private var exposureUtil = MarsUtil()

    /**
     * Runs only while the fragment is visible and the layout manager is a VirtualLayoutManager.
     * Positions past the end of mWorkDataList are skipped, so with 12 works and a visible range of
     * 10 to 12, only works 10 and 11 are reported and the footer is not.
     */
    private fun reportWorkViewed() {
        if (isSupportVisible && recyclerView.layoutManager is VirtualLayoutManager) {
            val layoutManager =
                recyclerView.layoutManager as VirtualLayoutManager?
            val first = layoutManager!!.findFirstCompletelyVisibleItemPosition()
            val last = layoutManager.findLastCompletelyVisibleItemPosition()
            LogUtil.debug("reportWorkViewed: first: $first, last: $last")
            if (first >= 0 && last >= 0 && first<=last) {
                for (i in first..last) {
                    if(i < mWorkDataList.size){
                        WorkReportUtil.reportWorkIds(mWorkDataList[i].id)
                    }
                }
            }
        }
    }

    /**
     * Hands the raw completely-visible range to MarsUtil with the "拓展" label. It does nothing when
     * either end is negative or the list is empty.
     */
    private fun listExposure(recyclerView: RecyclerView) {
        if (isSupportVisible && recyclerView.layoutManager is LinearLayoutManager) {
            val layoutManager =
                recyclerView.layoutManager as LinearLayoutManager?
            val first = layoutManager!!.findFirstCompletelyVisibleItemPosition()
            val last = layoutManager.findLastCompletelyVisibleItemPosition()
            if (first >= 0 && last >= 0 && CheckUtil.checkListIsValid(mWorkDataList)) {
                exposureUtil.enableListItemExposure(
                    mWorkDataList, first, last, "拓展"
                )
            }
        }
    }

    /**
     * Tracks a page view, then exposes the cards on screen, with a cleared cache so they count
     * again on each return to the fragment.
     */
    override fun onFragmentVisible() {
        super.onFragmentVisible()
        LogUtil.debug("上报：来源 onFragmentVisible Start")
        exposureUtil.clearCache()
        exposureUtil.trackWorkSquareView()
        listExposure(recyclerView)
        LogUtil.debug("上报：来源 onFragmentVisible End")
    }

    /**
     * Ignores taps while the like animation is still playing. Otherwise it tracks the tap, flips
     * the item's like state in place, and hands the same object on to update the row's views.
     */
    private fun operateLikeAndLikeCount(
        data: WorkShowSquareData, tvLikeCount: TextView,
        imgLikeLottie: LottieAnimationView, imgLike: ImageView
    ) {
        if (!checkLogin()) {
            return
        }
        if (imgLikeLottie.isAnimating) {
            return
        }
        exposureUtil.trackWorkSquareLike(data, "拓展", "首页-拓展-作品广场")
        updateLikeAndLikeCount(updateLikeInfo(data), tvLikeCount, imgLikeLottie, imgLike)
    }

    /**
     * Flips the like back after the server call fails. The lookup by homeworkId means the row is
     * found even if the list has been reloaded since the tap.
     */
    override fun workShowLikeFailed(workId: String) {
        updateLikeInfo(workId)
    }

    override fun workShowUnlikeFailed(workId: String) {
        updateLikeInfo(workId)
    }

    /**
     * Flips and redraws only the first item whose homeworkId matches. It returns null when no item
     * matches, for example after onDestroyView has emptied the list.
     */
    private fun updateLikeInfo(workId: String): WorkShowSquareData? {
        for (i in 0 until mWorkDataList.size) {
            val data = mWorkDataList[i]
            if (data.homeworkId == workId) {
                val newData = updateLikeInfo(data)
                mWorksSquareAdapter?.notifyItemChanged(i)
                return newData
            }
        }
        return null
    }


    /**
     * Changes the passed object itself and returns it. For example, a liked work with likeNum 5
     * becomes unliked with 4. The count can drop below 0, and the views then show it as "0".
     */
    private fun updateLikeInfo(data: WorkShowSquareData): WorkShowSquareData {
        if (data.isLike) {
            data.isLike = false
            data.likeNum = data.likeNum + -1
        } else {
            data.isLike = true
            data.likeNum = data.likeNum + 1
        }
        return data
    }

    /**
     * When the tab is no longer mounted, the list goes back to the top. post defers the scroll
     * until after the current layout pass.
     */
    override fun onTabMounting(isMounting: Boolean) {
        if (mNestRecyclerView != null && !isMounting) {

            // 不挂载之后滚动列表到初始位置
            mNestRecyclerView?.post {
                mNestRecyclerView?.scrollToPosition(
                    0
                )
            }
        }
    }

    override fun onTabViewFirstShow() {
    }

    /**
     * Shows a progress dialog and loads page 1 with the new sort. mCurSortType changes only when
     * updateWorksShowListUI receives that response.
     */
    override fun onChangeSortType(sortType: Int) {
        ProgressUtil2.showProgressDialogWithData(context)
        loadPageData(1, true, sortType)
    }

    /**
     * Because the parameter type is Any, this receives every event posted on the default bus, on
     * the main thread. Only WorkDetailResponse is handled: the first work with the same homeworkId
     * takes its like state and count, and only that row is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(message: Any) {
        LogUtil.info(TAG, "onEventBus1 $message")
        if (message is WorkDetailResponse) {
            var position = 0
            for (item in mWorkDataList) {
                var id = item.homeworkId
                if (id == message.homeWorkId) {
                    item.isLike = message.isLike
                    item.likeNum = message.likeNum
                    mWorksSquareAdapter?.notifyItemChanged(position)
                    break
                }
                position ++
            }
        }
    }

    /**
     * Builds the card adapter. Each bind reads mWorkDataList at the adapter position and sets up
     * the picture, title, author, like count and click handlers for that card.
     */
    private fun worksSquareAdapter(): BaseAdapter {
        return object : BaseAdapter(
            context,
            mWorksSquareHelper
        ) {
            override fun viewBindData(
                holder: VH?,
                position: Int
            ) {
                holder?.let {
                    val data = mWorkDataList[position]
                    data.position = position + 1
                    // The play icon and the sizing below apply only when courseCategoryId is 3.
                    var needShowPlayIcon = data.courseCategoryId != null && data.courseCategoryId!!.toInt() == 3
                    var isAudioWork = data.workType == HomeWorkType.AUDIO_N_COVER
                    var isVideoWork = data.workType == HomeWorkType.VIDEO_N_COVER || data.workType == HomeWorkType
                        .VIDEO_N_AUDIO_N_COVER
                    var isVorF = data.workType == HomeWorkType.VIDEO_N_COVER || data.workType == HomeWorkType
                        .AUDIO_N_COVER || data.workType == HomeWorkType.VIDEO_N_AUDIO_N_COVER
                    val workContainerLay = holder.getView<View>(R.id.card_work_pic)
                    if (isAudioWork) {
                        workContainerLay.setBackgroundResource(R.drawable.bg_work_square_audio_work)
                    } else {
                        // Picks one of four backgrounds from the id. For example, id 10 gives 2
                        // and the ffeefb background. A negative id gives a negative remainder in
                        // Kotlin (-5 % 4 is -1), which falls through to the else branch.
                        val _color = data.id % 4
                        if (_color == 0L) {
                            workContainerLay.setBackgroundResource(R.drawable.bg_work_square_dafaff_12)
                        } else if (_color == 1L) {
                            workContainerLay.setBackgroundResource(R.drawable.bg_work_square_e7f3ff_12)
                        } else if (_color == 2L) {
                            workContainerLay.setBackgroundResource(R.drawable.bg_work_square_ffeefb_12)
                        } else if (_color == 3L) {
                            workContainerLay.setBackgroundResource(R.drawable.bg_work_square_fff4ec_12)
                        } else {
                            workContainerLay.setBackgroundResource(R.drawable.bg_work_square_dafaff_12)
                        }
                    }
                    // Aspect ratio is width / height, for example 600 x 800 gives 0.75. It stays 1
                    // when either size is missing or not positive, and every video or audio type
                    // is forced to 16 / 9.
                    var ratio = 1f
                    val height = data.height
                    val width = data.width
                    if (height != null && height > 0 && width != null &&
                        width > 0
                    ) {
                        ratio = width.toFloat() / height
                    }
                    if (isVorF) {
                        ratio = 16f / 9f
                    }
                    val workPlaceHolderImg = holder.getView<View>(R.id.view_work_placeholder)
                    workPlaceHolderImg?.visibility = View.VISIBLE
                    val ivPic = holder.getView<RatioCompatImageView>(R.id.iv_work_pic)
                    ivPic?.isVOG(!isAudioWork)
                    val playIcon = holder.getView<ImageView>(R.id.iv_play)
                    playIcon?.isVOG(needShowPlayIcon && isVideoWork)
                    val audioLayout = holder.getView<View>(R.id.v_audio_work_container)
                    audioLayout?.isVOG(isAudioWork)
                    if (needShowPlayIcon) {
                        ivPic?.scaleType =
                            if (isVideoWork) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
                        val workImgLay = holder.getView<View>(R.id.card_work_pic_area)
                        val layoutParams = workImgLay?.layoutParams
                        if (layoutParams != null) {
                            // Card height is half the screen width minus 20 dp, divided by the
                            // ratio. For example, at 1080 px wide and 3 px per dp: (540 - 30 - 30)
                            // / (16 / 9) = 270 px. The audio cover is then made a square of that
                            // height.
                            layoutParams.height = ((ScreenUtils.getScreenWidth() / 2 - UiUtils.dp2px(10f) - UiUtils.dp2px(
                                10f
                            )) / ratio).toInt()
                            val auidoCover =
                                holder.getView<View>(R.id.v_audio_work_container)
                            if (auidoCover != null) {
                                val aLayoutParams = auidoCover.layoutParams
                                if (aLayoutParams != null) {
                                    aLayoutParams.width = layoutParams.height
                                    aLayoutParams.height = layoutParams.height
                                }
                            }
                        }
                    }
                    // Audio works load their cover into the audio container's image instead of
                    // ivPic, which is hidden for them. In both branches the placeholder is hidden
                    // on success and shown again on failure.
                    if (isAudioWork) {
                        val audioLogo =
                            holder.getView<ImageView>(R.id.iv_audio_work_smile)
                        audioLogo?.scaleType = ImageView.ScaleType.CENTER_CROP
                        GlideUtil.loadPicture(
                            holder.getView<ImageView>(R.id.iv_audio_work_smile),
                            data.workUrl?.trim(),
                            object : GlideUtil.CallBack {
                                override fun onLoadFailed() {
                                    holder.getView<View>(R.id.view_work_placeholder)
                                        ?.setVisibility(View.VISIBLE)
                                }

                                override fun onLoadSuccessed() {
                                    holder.getView<View>(R.id.view_work_placeholder)
                                        ?.setVisibility(View.INVISIBLE)
                                }
                            })
                    } else if (ivPic != null) {
                        // The ratio is set before loading so the image view can size itself, and
                        // the top corners are rounded with radius 12.
                        ivPic.setRatio(ratio)
                        GlideUtil.loadTopRoundedPicture(
                            ivPic,
                            data.workUrl?.trim(),
                            12,
                            object : GlideUtil.CallBack {
                                override fun onLoadFailed() {
                                    holder.getView<View>(R.id.view_work_placeholder)
                                        ?.setVisibility(View.VISIBLE)
                                }

                                override fun onLoadSuccessed() {
                                    holder.getView<View>(R.id.view_work_placeholder)
                                        ?.setVisibility(View.INVISIBLE)
                                }
                            })
                    }
                    // A throttled click on the card opens the detail screen with the computed
                    // ratio when there is no detailClickUrl. Otherwise the URL is passed to the
                    // router.
                    RxUtils.clickView(
                        holder.getView<View>(R.id.work_square_item),
                        CLICK_INTERVAL.toLong()
                    )
                        .subscribe {
                            if (TextUtils.isEmpty(data.detailClickUrl)) {
                                WorkDetailActivity.jump2WorkDetailActivity(
                                    data,
                                    "拓展",
                                    ratio
                                )
                            } else {
                                AppRouter.get().handle(data.detailClickUrl)
                            }
                        }
                    val title = holder.getView<TextView>(R.id.tv_work_title)
                    title.text = data.title
                    title.visibility = if (data.title.isNullOrEmpty()) View.GONE else View.VISIBLE
                    GlideUtil.loadPicture(
                        holder.getView<ImageView>(R.id.ivw_user_avatar),
                        data.userHeadUrl?.trim(),
                        R.drawable.pic_head_default
                    )
                    // A click on the author area routes to headClickUrl first, then to
                    // detailClickUrl, and only then opens the detail screen.
                    RxUtils.clickView(
                        holder.getView(R.id.bg_user_info),
                        CLICK_INTERVAL.toLong()
                    ).subscribe {
                        if (!TextUtils.isEmpty(data.headClickUrl)) {
                            AppRouter.get().handle(data.headClickUrl)
                        } else if (!TextUtils.isEmpty(data.detailClickUrl)) {
                            AppRouter.get().handle(data.detailClickUrl)
                        } else {
                            WorkDetailActivity.jump2WorkDetailActivity(
                                data,
                                "拓展",
                                ratio
                            )
                        }
                    }
                    val userName = holder.getView<TextView>(R.id.tv_user_name)
                    userName.text =
                        if (data.userNickName.isNullOrEmpty()) getString(R.string.user_center_no_user_name) else data.userNickName
                    val likeCountTv = holder.getView<TextView>(R.id.tv_like_count)
                    // Negative counts, which updateLikeInfo can produce, are shown as "0".
                    likeCountTv.text = if (data.likeNum >= 0) data.likeNum.toString() else "0"
                    val likeImg = holder.getView<ImageView>(R.id.img_like)
                    likeImg.setImageResource(if (data.isLike) R.mipmap.icon_like_after else R.mipmap.icon_like_pre)
                    val likeLottie = holder.getView<LottieAnimationView>(R.id.img_like_lottie)
                    // Each bind resets the Lottie view to invisible. It becomes visible only
                    // during the delayed like animation in updateLikeAndLikeCount.
                    likeLottie!!.visibility = View.INVISIBLE
                    RxUtils.clickView(
                        holder.getView<View>(R.id.like_click_lay),
                        CLICK_INTERVAL.toLong()
                    ).subscribe {
                        // The views are fetched from the holder at click time, so the update goes
                        // to whatever views the holder has when the tap arrives.
                        operateLikeAndLikeCount(
                            data,
                            holder.getView(R.id.tv_like_count),
                            holder.getView(R.id.img_like_lottie),
                            holder.getView(R.id.img_like)
                        )
                    }
                }
            }

            override fun onViewAttachedToWindow(holder: VH) {
                super.onViewAttachedToWindow(holder)
            }

            override fun onViewDetachedFromWindow(holder: VH) {
                super.onViewDetachedFromWindow(holder)
            }

            override fun getItemCount(): Int {
                return mWorkDataList.size
            }

            override fun getItemId(): Int {
                return R.layout.view_works_square_medium
            }

            /**
             * Gives 16 view types that cycle with position; for example, positions 1 and 17 both
             * give type 1.
             */
            override fun getItemViewType(position: Int): Int {
                return position and 0x0F
            }
        }
    }

    /**
     * Only the card adapter is created here, and only when a context exists. It is kept in
     * mWorksSquareAdapter for the notify calls, and the footer is added later by
     * updateWorksShowListUI.
     */
    override fun onCreateAdapters(): MutableList<DelegateAdapter.Adapter<*>> {
        var adapters : MutableList<DelegateAdapter.Adapter<*>>  = ArrayList<DelegateAdapter.Adapter<*>>()
        if (context != null) {
            mWorksSquareAdapter = worksSquareAdapter()
            mWorksSquareAdapter?.let{ adapter ->
                adapters.add(adapter)
            }
        }
        return adapters
    }


    /**
     * Expects data to be flipped already. An unlike updates the icon and count at once and calls
     * the presenter right away. A like first plays an animation and calls the presenter only when
     * it ends.
     */
    fun updateLikeAndLikeCount(
        data: WorkShowSquareData,
        countTextView: TextView,
        likeViewLottie: LottieAnimationView,
        likeView: ImageView
    ) {
        try {
            if (!data.isLike) {
                likeView.setImageResource(R.mipmap.icon_like_pre)
                countTextView.text = if (data.likeNum >= 0) data.likeNum.toString() else "0"
                // A missing homeworkId is sent as "".
                mPresenter?.workShowUnLike(data.homeworkId ?: "")
                return
            }
            // Clearing earlier listeners keeps listeners added by earlier taps on this view from
            // also running when the animation ends.
            likeViewLottie.removeAllAnimatorListeners()
            // isLike is true at this point, so the done animation is loaded.
            likeViewLottie.setAnimation(if (data.isLike) LOTTIE_LIKE_DONE else LOTTIE_LIKE_CANCEL)
            likeViewLottie.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    countTextView.text =
                        if (data.likeNum >= 0) data.likeNum.toString() else "0"
                    likeView.setImageResource(if (data.isLike) R.mipmap.icon_like_after else R.mipmap.icon_like_pre)
                    likeView.visibility = View.VISIBLE
                    likeViewLottie.visibility = View.GONE
                    if (mPresenter != null) {
                        // isLike is read again when the animation ends. If a failure callback or
                        // event has flipped the item during the animation, the opposite call is
                        // sent.
                        if (data.isLike) {
                            mPresenter!!.workShowLike(
                                if (data.homeworkId == null) "" else data.homeworkId!!
                            )
                        } else {
                            mPresenter!!.workShowUnLike(
                                if (data.homeworkId == null) "" else data.homeworkId!!
                            )
                        }
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            // After 100 ms the static icon is swapped for the Lottie view and the animation
            // starts; the end listener later swaps them back.
            likeViewLottie.postDelayed({
                likeView.visibility = View.GONE
                likeViewLottie.visibility = View.VISIBLE
                likeViewLottie.playAnimation()
            }, 100)
        } catch (e: Exception) {
        }
    }

    companion object {
        /**
         * Argument keys written by newInstance and read in onCreateView; KEY_COURSE_CATEGORY_ID is
         * also read by courseCategoryId.
         */
        const val KEY_COURSE_CATEGORY_ID = "courseCategoryId"
        const val LOTTIE_LIKE_DONE = "lottie/lottie_like_done_list.json"
        const val LOTTIE_LIKE_CANCEL = "lottie/lottie_like_cancel.json"
        /**
         * Throttle window passed to every RxUtils.clickView call in the card adapter.
         */
        const val CLICK_INTERVAL = 1L
        const val KEY_SORT_TYPE = "sortType"

        /**
         * Puts both values in the arguments, which onCreateView reads back when the view is built.
         */
        @JvmStatic
        fun newInstance(courseCategoryId: Long, sortType: Int): WorkListFragment {
            val fragment = WorkListFragment()
            val bundle = Bundle()
            bundle.putLong(KEY_COURSE_CATEGORY_ID, courseCategoryId)
            bundle.putInt(KEY_SORT_TYPE, sortType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The presenter exists from construction onward, so loadPageData's null check passes for every
     * load triggered after that.
     */
    init {
        mPresenter = WorkSquarePresenter(this)
    }
}
