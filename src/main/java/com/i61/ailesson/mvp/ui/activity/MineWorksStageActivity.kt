/*
 * Shows one stage of a user's course works. jumpToMineWork packs a list of UserCourseData, a
 * title, a course category id and a course type into the Intent, and onCreate copies them into
 * fields that the two list adapters then read. The first adapter draws a sticky header. The second
 * draws one card per course, with that course's homework images paging in a Banner. Tapping an
 * image opens a viewer through MineWorkViewerHelper. Every share path first stores the chosen
 * course, homework and tracking data in the show* fields, then asks the presenter for share data;
 * the presenter's success callbacks read those fields back, so they must be set before each
 * request. All cards share one CommonAudioPlayer for voice notes, and MarsUtil records exposure
 * and click tracking.
 */
package com.i61.ailesson.mvp.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.braririo.log.LogUtil
import com.braririo.util.CheckUtil
import com.braririo.util.ContextHolder
import com.braririo.util.RxUtils
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.alibaba.android.vlayout.layout.StickyLayoutHelper
import com.github.iielse.imageviewer.ImageViewerActionViewModel
import com.i61.ailesson.R
import com.i61.ailesson.adapters.MineWorksAdapter
import com.i61.ailesson.mvp.base.BaseListActivity
import com.i61.ailesson.mvp.contract.MineWorksContract
import com.i61.ailesson.mvp.presenter.MineWorksPresenter
import com.i61.ailesson.mvp.viewer.minework.MineWorkViewerHelper
import com.i61.ailesson.mvp.viewer.minework.TransitionViewsRef
import com.i61.ailesson.mvp.viewer.minework.TransitionViewsRef.TransformerPageKeyEnum.KEY_MINE_STAGE_WORK
import com.i61.ailesson.util.ShareContentUtil
import com.i61.aimedia.mediaplay.CommonAudioPlayer
import com.i61.aiutil.entity.bean.BuriedWorkData
import com.i61.aiutil.entity.bean.HomeworkShareDataResponse
import com.i61.aiutil.entity.bean.MultiHomeworkShareDataResponse
import com.i61.aiutil.entity.bean.UserCourseData
import com.i61.aiutil.entity.bean.UserHomeWorkData
import com.i61.aiutil.entity.bean.WorksTabDataResponse
import com.i61.aiutil.entity.net.response.MineWorksResp
import com.i61.aiutil.mars.MarsUtil
import com.i61.base.base.ActivityManager
import com.i61.base.base.BaseActivity
import com.i61.base.ui.vlayout.adapter.BaseAdapter
import com.i61.base.util.UiUtils
import com.youth.banner.Banner
import com.youth.banner.indicator.Indicator
import com.youth.banner.listener.OnPageChangeListener
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class MineWorksStageActivity : BaseListActivity<MineWorksContract.Presenter>(), MineWorksContract.View {
    /**
     * Course chosen by the latest share action. offerToShare writes it and
     * getMultiShareContentSuccess reads it, so it must be set before the presenter request is
     * made.
     */
    private var showWorkData: UserCourseData? = null
    private var showUserHomeWorkData: UserHomeWorkData? = null
    private var showBuriedWorkData: BuriedWorkData? = null
    private var mPageTitle: String? = null
    /**
     * Filled only in onCreate from the Intent. The works adapter reads its size and items
     * directly, so changing it later needs a data-change notification.
     */
    private val mWorkDataList = mutableListOf<UserCourseData>()
    /**
     * One player for the whole screen. Every card's audio group uses it, and each image viewer
     * opened from a card is handed it too, so starting playback on one card stops the sound of
     * another.
     */
    private lateinit var player: CommonAudioPlayer
    /**
     * Stays -1 when the extra is absent. getShareContentSuccess compares it with 2, 3 and 5 to
     * pick a share style; any other value, including -1, takes the default branch.
     */
    private var mCourseCategoryId: Long = -1
    private var mCourseType: Int = 1
    private val viewModel: ImageViewerActionViewModel by lazy { ViewModelProvider(this).get(ImageViewerActionViewModel::class.java) }
    private val marsUtil = MarsUtil()

    init {
        // Assigned in the initializer, so the presenter already exists before onCreate and any
        // view callback run.
        presenter = MineWorksPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listView.setBackgroundColor(resources.getColor(R.color.color_f8f9fa))
        // Emptied before refilling, so the list holds only the items from this Intent.
        mWorkDataList.clear()
        // Null when the extra is missing; the list then stays empty and notifyDataChange is
        // skipped.
        val list: ArrayList<UserCourseData>? = intent.getParcelableArrayListExtra(WORK_DATA_LIST)
        mPageTitle = intent.getStringExtra(PAGE_TITLE)
        mCourseCategoryId = intent.getLongExtra(COURSE_CATEGORY_ID, -1)
        mCourseType = intent.getIntExtra(COURSE_TYPE, 1)
        if (list != null) {
            mWorkDataList.addAll(list)
        }
        player = CommonAudioPlayer.with(this)
        if (mWorkDataList.isNotEmpty()) {
            notifyDataChange()
        }
        // Sends one list-exposure event per onCreate. The page source and the title are both the
        // portfolio-list string.
        marsUtil.trackMineWorkList(BuriedWorkData(pageSource = getString(R.string.exposure_homework_portfolio_title_list)
            , title = getString(R.string.exposure_homework_portfolio_title_list)
            , courseCategoryId = mCourseCategoryId
            , courseMealType = mCourseType))
    }

    /**
     * Left empty because the sticky header adapter supplies the title text and the back button.
     */
    override fun initTitle(builder: BaseActivity<MineWorksContract.Presenter>.TitleBuilder?) {

    }

    /**
     * Order matters: the header adapter goes first so it sits above the cards. When context is
     * null, an empty adapter list is returned and nothing is drawn.
     */
    override fun onCreateAdapters(): List<DelegateAdapter.Adapter<*>> {
        val adapters = mutableListOf<DelegateAdapter.Adapter<*>>()
        if (context != null) {
            adapters.add(getTitleAdapter())
            adapters.add(getWorksAdapter())
        }
        return adapters
    }

    private fun getTitleAdapter(): BaseAdapter {
        // A StickyLayoutHelper that keeps this single header row pinned at the top while the cards
        // scroll.
        return object : BaseAdapter(context, StickyLayoutHelper(true)) {
            override fun getItemId(): Int {
                return R.layout.item_mine_works_stage_header
            }

            override fun getItemCount(): Int {
                return 1
            }

            override fun viewBindData(holder: VH?, position: Int) {
                if (holder != null) {
                    holder.getView<View>(R.id.mine_work_back).setOnClickListener { finish() }
                    (holder.getView(R.id.mine_work_title) as TextView).text = mPageTitle
                }
            }

        }
    }

    private fun getWorksAdapter(): BaseAdapter {
        // Cards are laid out vertically with a 12dp gap between them.
        return object : BaseAdapter(context, LinearLayoutHelper().also { it.setDividerHeight(UiUtils.dp2px(12f)) }) {

            override fun getItemId(): Int {
                return R.layout.item_mine_works_v3
            }

            override fun getItemCount(): Int {
                return mWorkDataList.size
            }

            override fun viewBindData(holder: VH?, position: Int) {
                // Out-of-range or null holders are hidden instead of bound.
                if (holder == null || position < 0 || position >= mWorkDataList.size) {
                    holder?.itemView?.visibility = View.GONE
                    return
                }
                if (!CheckUtil.checkListIsValid(mWorkDataList)) {
                    return
                }
                //每个UserCourseData里面可能有多张homeworkData
                val data = mWorkDataList[position]
                // A course without homework returns early, so the recycled view keeps whatever it
                // showed before.
                if (!CheckUtil.checkListIsValid(data.userHomeWorkDataList)) {
                    return
                }
                // One-based order for tracking, written back into the course object: position 0
                // gives 1, position 4 gives 5.
                data.locationOrder = (position + 1).toLong()
                holder.run {
                    // A new MineWorksAdapter is built on every bind, over this course's homework
                    // list.
                    var homeworkWorksAdapter = MineWorksAdapter(context, data.userHomeWorkDataList, data)
                    val bannerWorkDisplayContainer = getView(R.id.work_display_container) as Banner<UserHomeWorkData, MineWorksAdapter>
                    val bannerWorkIndicator = getView(R.id.work_display_indicator) as Indicator
                    bannerWorkDisplayContainer.setAdapter(homeworkWorksAdapter)
                    // No auto-looping, and false passed with the indicator, so paging happens only
                    // by user swipes.
                    bannerWorkDisplayContainer.isAutoLoop(false)
                    bannerWorkDisplayContainer.setIndicator(bannerWorkIndicator, false)
                    // The lambda's own position shadows the adapter position; it comes from the
                    // banner, and the tracking below uses data.locationOrder instead.
                    bannerWorkDisplayContainer.setOnBannerListener { homeWorkData: UserHomeWorkData, position: Int ->
                        //图片pageview的图片点击事件处理
                        val buriedWorkDataIt = BuriedWorkData(homeworkId = homeWorkData.homeworkId,
                            homeworkType = homeWorkData.workType,
                            pageSource = getString(R.string.exposure_homework_portfolio_title_list),
                            locationOrder = data.locationOrder,
                            courseId = data.courseId,
                            title = getString(R.string.exposure_homework_portfolio_title_list),
                            courseCategoryId = mCourseCategoryId,
                            courseMealType = mCourseType)
                        // Registers this card's key, the first homework id stored in itemView.tag
                        // further down, with a null view in the transition map. The cast throws if
                        // the tag is not a Long.
                        TransitionViewsRef.provideTransitionViewsRef(KEY_MINE_STAGE_WORK).put(holder.itemView.tag as Long, null)
                        // A single global listener that each image tap replaces. A share from the
                        // large viewer logs a click, tracks a copy of the tracking data retitled
                        // for the large view, then runs the normal clickToShare path.
                        MineWorkViewerHelper.mViewListener = (
                            object : MineWorkViewerHelper.ViewListener {
                                override fun onClickShare(userCourseData: UserCourseData?, userHomeWorkData: UserHomeWorkData, buriedWorkData: BuriedWorkData?) {
                                    if (buriedWorkData != null) {
                                        MarsUtil.logAppClick("作品集大图",
                                            buriedWorkData.courseCategoryId,
                                            "分享")
                                        //大图浏览分享
                                        val shareBuriedWorkData = BuriedWorkData(homeworkId = buriedWorkData.homeworkId,
                                            homeworkType = buriedWorkData.homeworkType,
                                            title = "作品集大图",
                                            pageSource = buriedWorkData.pageSource,
                                            locationOrder = buriedWorkData.locationOrder,
                                            courseId = buriedWorkData.courseId,
                                            courseCategoryId = buriedWorkData.courseCategoryId,
                                            courseMealType = buriedWorkData.courseMealType
                                        )
                                        marsUtil.trackMineWorkShare(shareBuriedWorkData)
                                    }
                                    clickToShare(userCourseData, userHomeWorkData, buriedWorkData)
                                }
                            }
                        )
                        // Requires the banner's context to be a FragmentActivity; any other
                        // context throws a ClassCastException here.
                        val context = bannerWorkDisplayContainer.context as FragmentActivity
                        val buildWorker = MineWorkViewerHelper.provideImageViewerBuilder(
                            context,
                            homeWorkData, data, buriedWorkDataIt, player
                        )
                        buildWorker.show()
                    }
                    bannerWorkDisplayContainer.addOnPageChangeListener(object : OnPageChangeListener {
                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                            LogUtil.debug("MineWorksStageActivity", "onPageScrolled $position")
                        }

                        // Rebinds the card for the page now showing: it tracks exposure for that
                        // homework, points the share button at it, and refreshes the text fields
                        // and the page counter.
                        override fun onPageSelected(position: Int) {
                            LogUtil.debug("MineWorksStageActivity", "onPageSelected $position")
                            // The banner's page index is used directly on the homework list,
                            // assuming the two line up.
                            val homeWorkData = data.userHomeWorkDataList[position]
                            val buriedWorkDataIt = BuriedWorkData(homeworkId = homeWorkData.homeworkId,
                                homeworkType = homeWorkData.workType,
                                pageSource = getString(R.string.exposure_homework_portfolio_title_list),
                                locationOrder = data.locationOrder,
                                courseId = data.courseId,
                                title = getString(R.string.exposure_homework_portfolio_title_list),
                                courseCategoryId = mCourseCategoryId,
                                courseMealType = mCourseType)
                            marsUtil.trackMineWorkPortfolio(buriedWorkDataIt)
                            // From now on the share button shares the homework of the selected
                            // page rather than the first one.
                            RxUtils.clickView(holder.getView(R.id.lay_share), 2).subscribe {
                                showBuriedWorkData?.let {
                                    MarsUtil.logAppClick(it.title, it.courseCategoryId, "分享")
                                    //作品集合分享
                                    marsUtil.trackMineWorkShare(it)
                                }
                                clickToShare(data, homeWorkData, buriedWorkDataIt)
                            }
                            setDataStyle(homeWorkData, holder)
                            setIndicatorLay(data, position, holder)
                        }

                        override fun onPageScrollStateChanged(state: Int) {
                            LogUtil.debug("MineWorksStageActivity", "onPageScrollStateChanged $state")
                        }

                    })
                }

                holder.run {
                    // learnLen is in seconds and toMinutes truncates, so 150 seconds shows as 2
                    // minutes.
                    getView<View>(R.id.tv_learn_time).let {
                        (it as TextView).text = getString(R.string.work_learn_time, TimeUnit.SECONDS.toMinutes(data.learnLen))
                    }
                    //作品墙的第一个
                    val homeWorkData = data.userHomeWorkDataList.first()
                    // The first homework's id becomes the card key. The image-tap handler adds it
                    // to the transition map and onViewDetachedFromWindow removes it.
                    holder.itemView.tag = homeWorkData.homeworkId
                    LogUtil.debug("putView key = ${data}.userCourseId")
                    LogUtil.debug("putView2 key = ${homeWorkData.id}")

                    // Initial state before any swipe: tracking, share button and fields all
                    // describe the first homework.
                    val buriedWorkDataIt = BuriedWorkData(homeworkId = homeWorkData.homeworkId,
                        homeworkType = homeWorkData.workType,
                        pageSource = getString(R.string.exposure_homework_portfolio_title_list),
                        locationOrder = data.locationOrder,
                        courseId = data.courseId,
                        title = getString(R.string.exposure_homework_portfolio_title_list),
                        courseCategoryId = mCourseCategoryId,
                        courseMealType = mCourseType)
                    marsUtil.trackMineWorkPortfolio(buriedWorkDataIt)
                    RxUtils.clickView(getView(R.id.lay_share), 2).subscribe {
                        showBuriedWorkData?.let {
                            MarsUtil.logAppClick(it.title, it.courseCategoryId, "分享")
                            //作品集合分享
                            marsUtil.trackMineWorkShare(it)
                        }
                        clickToShare(data, homeWorkData, buriedWorkDataIt)
                    }
                    setDataStyle(homeWorkData, holder)
                    // Index 0 makes the counter read "1 of n".
                    setIndicatorLay(data, 0, holder)
                }
            }

            // Shows position + 1 out of the list size only when there is more than one homework.
            // For example, position 2 of 4 formats 3 and 4 into works_indicator_lay; with a single
            // item the counter is hidden.
            private fun setIndicatorLay(data: UserCourseData, position: Int, vh: VH) {
                val view = vh.getView(R.id.works_indicator_lay) as TextView
                if (data.userHomeWorkDataList.size > 1) {
                    view.visibility = View.VISIBLE
                    view.text = getString(R.string.works_indicator_lay, position + 1, data.userHomeWorkDataList.size)
                } else {
                    view.visibility = View.GONE
                }
            }

            // Fills the card's title, attempt count, likes, creation time and voice-note group for
            // one homework. It runs again on each page change.
            private fun setDataStyle(data: UserHomeWorkData, vh: VH) {
                vh.run {
                    getView<View>(R.id.tv_work_title).let {
                        (it as TextView).text = data.title
                    }
                    getView<View>(R.id.tv_work_num).let {
                        (it as TextView).text = data.homeworkTimes.toString()
                    }
                    getView<View>(R.id.like_click_lay).also {
                        // The like area appears only when onTheWall equals exactly 1; any other
                        // value hides it.
                        if (1 == data.onTheWall) {
                            it.visibility = View.VISIBLE
                            (vh.getView(R.id.tv_like_count) as TextView).text = data.likeNum.toString()
                        } else {
                            it.visibility = View.GONE
                        }
                    }
                    getView<View>(R.id.tv_work_time).let {
                        (it as TextView).text = getString(R.string.time_work_create, data.workTimeStr)
                    }
                    getView<View>(R.id.group_player).let {
                        it as LinearLayout
                        LogUtil.debug("播放监听器 ${data.voiceUrl}")
                        // A null or empty voiceUrl hides the player group, so no click handler is
                        // set for it in this bind.
                        if(data.voiceUrl.isNullOrEmpty()){
                            it.visibility = View.GONE
                        }else {
                            it.visibility = View.VISIBLE
                            val itemView = itemView
                            var tvAudioTime = getView(R.id.tv_audio_time) as TextView
                            fun updateAudioTime(value: String) {
                                tvAudioTime.text = getString(R.string.time_work_length, value)
                            }
                            // Shows the full voiceLen until playback reports progress.
                            updateAudioTime(data.voiceLen.toString())
                            // Uses a listener stored on the item view under the group_player tag
                            // if one is there; otherwise it creates a new one for this homework.
                            val mListener = itemView.getTag(R.id.group_player) as CommonAudioPlayer.AudioListener?
                                ?: //为同一个item通用一个监听器，防止重复添加监听器
                                object : CommonAudioPlayer.AudioListener {
                                    override fun onAttach(player: CommonAudioPlayer) {}
                                    override fun onProgress(player: CommonAudioPlayer, progress: Float) {
                                        //倒计时显示剩余时长（秒）
                                        val remainingSeconds = (data.voiceLen * (1 - progress)).toInt()
                                        updateAudioTime(remainingSeconds.toString())
                                    }

                                    override fun onStateChange(player: CommonAudioPlayer, state: Int) {}
                                    override fun onDetach(player: CommonAudioPlayer) {}
                                }
                            // Stored under tag_listener so onViewRecycled can detach it from the
                            // shared player.
                            itemView.setTag(R.id.tag_listener, mListener)
                            // Each click attaches the listener, then toggles: if the shared player
                            // is playing anything it stops, otherwise it plays this homework's
                            // voiceUrl.
                            it.setOnClickListener {
                                val audioPlayer = player
                                audioPlayer.attach(mListener)
                                if (audioPlayer.isPlaying) {
                                    audioPlayer.stop()
                                } else {
                                    audioPlayer.play(data.voiceUrl)
                                }
                            }
                        }
                    }

                }
            }

            // When a card is recycled, it disposes any Disposable stored under tag_dispose that is
            // still live, then detaches its audio listener from the shared player.
            override fun onViewRecycled(holder: VH) {
                super.onViewRecycled(holder)
                holder.itemView.getTag(R.id.tag_dispose).let {
                    (it as Disposable?)?.takeIf { !it.isDisposed }?.dispose()
                }
                holder.itemView.getTag(R.id.tag_listener).let {
                    player.detach(it as CommonAudioPlayer.AudioListener?)
                }
            }

            override fun onViewDetachedFromWindow(holder: VH) {
                super.onViewDetachedFromWindow(holder)
                // The safe cast skips tags that are not Long values, so only card keys are removed
                // from the transition map.
                holder.itemView.tag.let {
                    (it as? Long)
                }?.let {
                    TransitionViewsRef.provideTransitionViewsRef(KEY_MINE_STAGE_WORK).remove(it)
                }
            }
        }
    }

    override fun loadRetry() {
    }

    /**
     * Stores the share context first, because the presenter callbacks read the show* fields. It
     * then picks a multi-homework H5 share or a single-homework share.
     */
    private fun clickToShare(data: UserCourseData?, userHomeWorkData: UserHomeWorkData?, buriedWorkData: BuriedWorkData?) {
        offerToShare(data, userHomeWorkData, buriedWorkData)
        // The H5 share applies only when the course has a non-empty h5ShareLinkUrl and its own
        // category is not 5. A null course makes the link check true, so the else branch runs and
        // sends homework id 0 if the homework is null too.
        if (!data?.h5ShareLinkUrl.isNullOrEmpty() && data?.courseCategoryId != 5L) {
            // Missing course or user-course ids are sent as 0.
            presenter?.getMultiHomeworkShare(data?.courseId ?: 0, data?.userCourseId ?: 0)
        } else {
            presenter?.getHomeworkShare(userHomeWorkData?.homeworkId ?: 0L,
                getString(R.string.exposure_homework_portfolio_title_list), userHomeWorkData?.title)
        }
    }

    private fun offerToShare(data: UserCourseData?, userHomeWorkData: UserHomeWorkData?, buriedWorkData: BuriedWorkData?) {
        showWorkData = data
        showUserHomeWorkData = userHomeWorkData
        showBuriedWorkData = buriedWorkData
    }

    /**
     * Shares the H5 link for the course stored by the last offerToShare call.
     */
    override fun getMultiShareContentSuccess(shareDataResponse: MultiHomeworkShareDataResponse) {
        context?.let {
            ShareContentUtil.shareWorkH5Link(it, supportFragmentManager, showWorkData, showBuriedWorkData, shareDataResponse)
        }
    }

    /**
     * Branches on the page's category id, not on the course's. Category 2 blanks the QR code and
     * purchase URLs before sharing, category 3 uses the V2 share, and category 5 first requests a
     * QR code, finishing in getShareQRCodeSuccess. Every other value uses the default share.
     */
    override fun getShareContentSuccess(shareDataResponse: HomeworkShareDataResponse?, courseTitle: String?) {
        context?.let {
            if (mCourseCategoryId == 2L) {
                shareDataResponse?.qrCodeUrl = ""
                shareDataResponse?.purchaseUrl = ""
                ShareContentUtil.shareWork(it, supportFragmentManager, shareDataResponse, showUserHomeWorkData, showBuriedWorkData, mCourseCategoryId)
            } else if (mCourseCategoryId == 3L) {
                ShareContentUtil.shareWorkV2(
                    it, supportFragmentManager, shareDataResponse, showUserHomeWorkData, showBuriedWorkData
                )
            } else if (mCourseCategoryId == 5L) {
                // When no tracking data is stored, category 5 shares nothing.
                showBuriedWorkData?.let {
                    val homeworkId = it.homeworkId
                    presenter?.getShareQRCode(homeworkId, shareDataResponse, courseTitle)
                }
            } else {
                ShareContentUtil.shareWork(it, supportFragmentManager, shareDataResponse, showUserHomeWorkData, showBuriedWorkData, mCourseCategoryId)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared transition map under this page's key once the screen is gone.
        TransitionViewsRef.releaseTransitionViewRef(KEY_MINE_STAGE_WORK)
    }

    override fun updateMineWorkUI(resp: MineWorksResp?) {
        super.updateMineWorkUI(resp)
    }

    override fun getStatusBarColor(): Int {
        return R.color.white
    }

    companion object {
        private const val WORK_DATA_LIST = "workDataList"
        private const val PAGE_TITLE = "pageTitle"
        private const val COURSE_CATEGORY_ID = "courseCategoryId"
        private const val COURSE_TYPE = "courseType"
        /**
         * Starts this screen from any caller. It uses the global context from ContextHolder, so no
         * Activity is needed, and the extras use the same keys onCreate reads.
         */
        fun jumpToMineWork(pageTitle: String?, workDataList: ArrayList<UserCourseData>, mCourseCategoryId: Long, courseType: Int) {
            val intent = Intent(ContextHolder.getContext(), MineWorksStageActivity::class.java)
            intent.putParcelableArrayListExtra(WORK_DATA_LIST, workDataList)
            intent.putExtra(PAGE_TITLE, pageTitle)
            intent.putExtra(COURSE_CATEGORY_ID, mCourseCategoryId)
            intent.putExtra(COURSE_TYPE, courseType)
            ActivityManager.getInstance().startActivity(intent)
        }
    }

    /**
     * Final step of the category-5 share: the QR bitmap and course title go to shareWriteWork
     * together with the homework and tracking data stored by offerToShare.
     */
    override fun getShareQRCodeSuccess(bitmap: Bitmap?, shareDataResponse: HomeworkShareDataResponse?, courseTitle: String?) {
        ShareContentUtil.shareWriteWork(this, supportFragmentManager, shareDataResponse, showUserHomeWorkData, showBuriedWorkData, mCourseCategoryId, courseTitle, bitmap)
    }

    override fun getWorksTabDataSuccess(dataList: List<WorksTabDataResponse>) {
        super.getWorksTabDataSuccess(dataList)
    }

}
