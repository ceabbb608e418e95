/*
 * Shows one expand theme course: a portrait video player above a numbered session list, a theme
 * banner and an intro line. It plays the chosen session, or shows a lock overlay and an unlock
 * dialog when the session is locked. Data arrives from ExpandModulePresenter through
 * onGetExpandThemeDetailRspSucceed; setDataView fills mCourseSessionList and picks a session, and
 * readyToPlay loads it into commonVideoPlayerView. List clicks and playNextVideo reuse that path
 * after moving the current session/index pair into the last-played pair. Progress is uploaded when
 * the video changes, at the last session and in onPause, and a login event or a return from the
 * purchase page clears the player URL and reloads.
 */
package com.i61.ailesson.mvp.ui.activity.expand

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.util.Consumer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braririo.log.LogUtil
import com.braririo.log.StatisticManager
import com.braririo.util.CheckUtil
import com.braririo.util.ContextHolder
import com.braririo.util.NumberUtils
import com.braririo.util.TimeUtil
import com.braririo.util.extend.isVOG
import com.braririo.util.extend.visible
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.i61.ailesson.R
import com.i61.ailesson.common.ui.activity.AICommonVideoActivity
import com.i61.ailesson.common.util.VideoMediaInfoUtils
import com.i61.ailesson.mvp.contract.ExpandModuleContract
import com.i61.ailesson.mvp.presenter.ExpandModulePresenter
import com.i61.ailesson.mvp.ui.dialog.ExpandThemeCourseUnlockHintDialog
import com.i61.ailesson.projector.DlnaScreenManager
import com.i61.ailesson.util.RequestUtil
import com.i61.aimedia.manager.CacheManager
import com.i61.airouter.AppRouter
import com.i61.aiutil.entity.bean.ExpandThemeAdvertisement
import com.i61.aiutil.entity.bean.ExpandThemeCourseSessionData
import com.i61.aiutil.entity.net.request.UpdateRecordPositionRequest
import com.i61.aiutil.entity.net.response.ExpandThemeDetailResponse
import com.i61.aiutil.entity.net.response.ThemeExpandResponse
import com.i61.aiutil.manager.ParentMonitorManager
import com.i61.aiutil.mars.MarsUtil
import com.i61.aiutil.utils.PopupAIUtil
import com.i61.base.base.ActivityManager
import com.i61.base.manager.UserInfoManager
import com.i61.base.ui.StatusListener
import com.i61.base.ui.ViewStatus
import com.i61.base.ui.adapter.BaseRecyclerViewAdapter
import com.i61.base.ui.viewholder.BaseRecyclerViewHolder
import com.i61.base.util.GlideUtil
import com.i61.cms.data.CmsResponse
import com.i61.kv.KeyValueManager
import kotlin.math.abs

@Route(path = "/app/ExpandThemeCourseActivity")
class ExpandThemeCourseActivity : AICommonVideoActivity(), ExpandModuleContract.View {

    /**
     * Index into mCourseSessionList of the session in the player; -1 means none has been picked
     * yet, which setDataView treats as the first entry to the page.
     */
    private var mCurPlayingIndex: Int = -1

    private var mHadReportedViewScreen: Boolean = false

    /**
     * Index of the session playing before the latest switch; setDataView uses it to re-fetch
     * mLastPlayedSession from a reloaded list while it is still in range.
     */
    private var mLastPlayingIndex: Int = -1

    /**
     * Latest detail response; onCreate builds the views from it when set instead of requesting
     * again, and onSaveInstanceState stores it.
     */
    private var mCourseResponse: ExpandThemeDetailResponse? = null

    private var mExPresenter: ExpandModulePresenter? = null

    private var mUnlockHintDialog: ExpandThemeCourseUnlockHintDialog? = null

    private var tv_video_title: View? = null

    private var v_bottom_nav_container: View? = null

    private var v_player_top_navigator_container: View? = null

    /**
     * These texts are read from the application context when the activity object is created, for
     * the list's progress column, the intro line and tracking titles.
     */
    private val FINISH_WATCHING = ContextHolder.getContext().getString(R.string.expand_theme_course_session_finish_watching)

    private val WATCH_TO = ContextHolder.getContext().getString(R.string.expand_theme_course_session_watch_to)

    private val SESSION_UNIT = ContextHolder.getContext().getString(R.string.expand_theme_course_session_unit)

    private val TITLE_SUFFIX = ContextHolder.getContext().getString(R.string.expand_theme_course_suffix_title)

    private var mMarUtils: MarsUtil = MarsUtil()

    private var mThemeId: Long = 0

    private var mExpandThemeCourseTitle: String? = null

    private var shouldRecordStartPlay = false

    private var mCourseSessionAdapter: BaseRecyclerViewAdapter<ExpandThemeCourseSessionData>? = null

    /**
     * Playback position in ms last reported by onPlayingStateChanged for an unlocked session; it
     * is -1 after each switch to an unlocked session until the first playing-state change, which
     * gates onFirstFrameRendered and onSeekCompleted.
     */
    private var mCurVideoTimePos = -1L

    /**
     * Backing list of the RecyclerView adapter; setDataView clears and refills it in place, so the
     * adapter keeps the same reference.
     */
    private val mCourseSessionList: MutableList<ExpandThemeCourseSessionData> = ArrayList()

    /**
     * True until the first session is loaded; only that load resumes from a saved position, and
     * every later switch starts at 0.
     */
    private var mIsFirstStartVideo: Boolean = true

    private var mCurPlayingSession: ExpandThemeCourseSessionData? = null

    private var mLastPlayedSession: ExpandThemeCourseSessionData? = null

    /**
     * When not -1, readyToPlay starts the first loaded video at this position in ms instead of the
     * session's saved position.
     */
    private var mCurVideoPosBeforeSwitchScreen: Long = -1

    private var screenModeProtrait = true

    private var mIsFirstLoadData = false

    override fun getStatusBarColor(): Int = R.color.black

    override fun createContentView(): View = LayoutInflater.from(this).inflate(R.layout.activity_expand_theme_course_detail, null, false)

    private var mIsAcRecreatedWithData = false

    /**
     * Set by the unlock dialog's purchase click; onResume then reloads the detail so a purchase
     * shows up, and clears the flag.
     */
    private var mHadViewPurchasedPage: Boolean = false

    private var mIsActivityReCreated: Boolean = false

    /**
     * Set when the unlock button is pressed outside portrait; the screen is switched first, and
     * onConfigurationChanged or setDataView shows the unlock dialog afterwards and clears the
     * flag.
     */
    private var mIsClickUnlockFromFullScreen: Boolean = false

    /**
     * Passes continueFun and a finish callback to PopupAIUtil.ensureParentMonitor; when the helper
     * returns true, playWhenReady is cleared so the video stays paused while the helper handles
     * the check.
     */
    internal fun ensureParentMonitor(continueFun: Runnable) {
        if (PopupAIUtil.ensureParentMonitor(this, continueFun, { finish() })) {
            commonVideoPlayerView?.playWhenReady = false
        }
    }

    /**
     * Looks in the stored advertisement JSON for an entry that lists mThemeId and has both a
     * banner URL and a link. It then sizes the banner to the screen width and loads it with Glide;
     * the container is hidden when no entry matches.
     */
    private fun initBanner() {
        var banner: ExpandThemeAdvertisement? = null
        val advertisementJson = KeyValueManager.expandThemeCourseAdvertisementEntry()
        if (advertisementJson != null) {
            val type = object : TypeToken<MutableList<ExpandThemeAdvertisement>>() {}.type
            // The stored value is parsed as a JSON array of ExpandThemeAdvertisement, and each
            // entry's themeIds are compared with mThemeId after conversion to Long.
            val dataList: MutableList<ExpandThemeAdvertisement> = Gson().fromJson(advertisementJson,type)
            dataList.forEach {
                val themeIdList = it.themeIds
                if (themeIdList != null) {
                    for (id in themeIdList) {
                        if(id.toLong() == mThemeId){
                            val bannerUrl = it.bannerUrl
                            if(bannerUrl != null){
                                val guideLink = it.guideLink
                                if(guideLink != null){
                                    banner = ExpandThemeAdvertisement().apply {
                                        this.bannerUrl = bannerUrl
                                        this.guideLink = guideLink
                                    }
                                }
                            }
                            // The break leaves only the inner id loop; forEach goes on, so a later
                            // matching entry with both fields replaces the banner picked earlier.
                            if(banner != null){
                                break
                            }
                        }
                    }
                }
            }
        }
        val vContainer = findViewById<View>(R.id.v_banner_container)
        vContainer?.isVOG(banner != null)

        val iv_banner = findViewById<ImageView>(R.id.iv_banner).apply {
            // Height keeps a 375:48 ratio to the full screen width: on a 1080 px wide screen the
            // banner is 1080 * 48 / 375 = 138 px high after integer division, and the container
            // gets the same size.
            layoutParams.height = ScreenUtils.getScreenWidth() * 48 / 375
            layoutParams.width = ScreenUtils.getScreenWidth()
            vContainer.layoutParams.height = layoutParams.height
            vContainer.layoutParams.width = layoutParams.width
        }
        // The placeholder starts hidden and is shown only if Glide reports a load failure.
        val iv_placeholder = findViewById<ImageView>(R.id.iv_banner_placeholder)?.apply {
            isVOG(false)
        }
        GlideUtil.loadPicture(iv_banner, banner?.bannerUrl, object : GlideUtil.CallBack{
            override fun onLoadFailed() {
                LogUtil.log("ex-theme-course-banner-load-failed："+banner?.bannerUrl)
                iv_placeholder?.isVOG(true)
            }

            override fun onLoadSuccessed() {
                LogUtil.log("ex-theme-course-banner-load-succeed")
            }
        })
        // The click routes the guide link through AppRouter; when no banner matched, the container
        // is hidden, so the banner cannot be tapped.
        iv_banner.setOnClickListener {
            trackAppClickSimple(iv_banner, mExpandThemeCourseTitle+TITLE_SUFFIX, "主题广告位")
            AppRouter.get().handle(banner?.guideLink)
        }
    }

    /**
     * Builds the banner, then attaches an anonymous adapter over mCourseSessionList whose rows
     * read their state straight from each session object, so refreshRv is enough after flags such
     * as isLocalPlaying change.
     */
    private fun initRv() {
        initBanner()
        val activity = this
        findViewById<RecyclerView>(R.id.view_recycler)?.layoutManager = LinearLayoutManager(getContext())
        mCourseSessionAdapter = object : BaseRecyclerViewAdapter<ExpandThemeCourseSessionData>(
            getContext(),
            mCourseSessionList
        ){

            private val ITEM_CONTENT = 1

            override fun onBindViewHolder(holder: BaseRecyclerViewHolder, realPos: Int) {
                super.onBindViewHolder(holder, realPos)
                // Rows are looked up in the activity's list by realPos, the same index onItemClick
                // uses to pick mCurPlayingSession.
                val data = activity.mCourseSessionList.get(realPos)
                if(data != null) {
                    holder.getView<View>(R.id.v_item_container).apply {
                        setBackgroundColor(
                            ContextHolder.getContext().getResources()
                                .getColor(if (data.isLocalPlaying) R.color.bg_ex_course_session_playing else R.color.white)
                        )
                        // Unlocked sessions go through the parental-monitor check before
                        // switching; locked ones switch at once, so the lock overlay and unlock
                        // dialog appear.
                        setOnClickListener {
                            if(data.isUnlock == true){
                                activity.ensureParentMonitor(Runnable {
                                    activity.onItemClick(data, realPos)
                                })
                            }else{
                                activity.onItemClick(data, realPos)
                            }
                        }
                    }
                    val unlock = data.isUnlock
                    // isUnlock is nullable; only an explicit false shows the lock mask, so null
                    // counts as unlocked here.
                    holder.getView<View>(R.id.v_cover_mask_container)?.visibility = if (unlock == false) View.VISIBLE else View.GONE
                    // The cover placeholder is visible until Glide reports success; on failure it
                    // stays visible.
                    val iv_placeholder = holder.getView<ImageView>(R.id.iv_cover_placeholder).apply {
                        isVOG(true)
                    }
                    GlideUtil.loadRoundedPicture(holder.getView<ImageView>(R.id.iv_course_session_cover), data.coverUrl, 12, object : GlideUtil.CallBack{
                        override fun onLoadFailed() {

                        }

                        override fun onLoadSuccessed() {
                            iv_placeholder?.isVOG(false)
                        }
                    })
                    holder.getView<TextView>(R.id.tv_ex_course_session_title)?.apply {
                        text = activity.getString(R.string.expand_theme_course_session_title, data.num?:0, data.name?:"")
                    }
                    // Builds the row text from duration and position; the progress part is left
                    // out for the playing row, for missing values and for a position of 0.
                    val duration = data.duration
                    var desc = TimeUtil.formatSecondToNonHourFirst(duration?.toLong()?:0)
                    if(!data.isLocalPlaying){
                        val position = data.position
                        if(duration != null && position != null && position > 0L){
                            desc += " | "
                            // A position at or past the duration shows the finished text;
                            // otherwise a rounded percentage is shown. For example, position 150
                            // of duration 600 gives 25%, and a result of "0%" is shown as "1%" so
                            // any started session shows some progress.
                            desc += when (position.toLong() >= duration.toLong()) {
                                true -> {
                                    activity.FINISH_WATCHING
                                }
                                else -> {
                                    val percent = NumberUtils.percent(position.toDouble()/duration, 0)
                                    activity.WATCH_TO + if ("0%".equals(percent)) "1%" else percent
                                }
                            }
                        }
                    }
                    holder.getView<TextView>(R.id.tv_ex_course_session_progress)?.apply {
                        text = desc
                    }
                    val iv_playing = holder.getView<ImageView>(R.id.iv_playing)
                    iv_playing?.apply {
                        visibility = if(data.isLocalPlaying) View.VISIBLE else View.GONE
                    }
                    // The animated playing icon is loaded only for the playing row; other rows
                    // just hide the view.
                    if(data.isLocalPlaying){
                        GlideUtil.loadGifPicture(iv_playing, R.drawable.icon_ex_course_session_playing, 0, 0, 0)
                    }
                    holder.getView<View>(R.id.v_playing_border)?.apply {
                        // The border needs both the playing flag and an explicit unlock, so a
                        // playing locked session has no border.
                        isVOG(data.isLocalPlaying && data.isUnlock == true)
                    }
                }
            }

            override fun getItemLayoutResId(): Int = R.layout.item_ex_theme_course_session

            // Every row uses the one content type.
            override fun getItemViewType(position: Int): Int {
                return ITEM_CONTENT
            }
        }
        findViewById<RecyclerView>(R.id.view_recycler)?.adapter = mCourseSessionAdapter
    }

    /**
     * Reports exposure of fully visible rows through MarsUtil on every scroll. It returns when the
     * layout manager has no fully visible row (position -1) or the list is empty.
     */
    private fun listExposure(recycler: RecyclerView) {
        val rvLayoutManager = recycler.layoutManager
        var firstPos = -1
        var lastPos = -1
        if (rvLayoutManager is LinearLayoutManager) {
            firstPos = rvLayoutManager.findFirstCompletelyVisibleItemPosition()
            lastPos = rvLayoutManager.findLastCompletelyVisibleItemPosition()
            if (firstPos < 0 || lastPos < 0 || !CheckUtil.checkListIsValid(mCourseSessionList)) return
            mMarUtils.enableListItemExposure(
                mCourseSessionList,
                firstPos,
                lastPos,
                mExpandThemeCourseTitle
            )
        }
    }

    /**
     * Requests the theme detail; the result comes back through onGetExpandThemeDetailRspSucceed,
     * which calls setDataView. startAutoPlay is set on the player at request time.
     */
    private fun loadData() {
        mExPresenter?.getExpandThemeDetail(mThemeId)
        commonVideoPlayerView?.startAutoPlay = true
    }

    /**
     * Shifts the current session into mLastPlayedSession/mLastPlayingIndex before taking the
     * clicked one, so readyToPlay can compare ids and upload progress for the session being left.
     */
    internal fun onItemClick(curSelToPlaySession: ExpandThemeCourseSessionData, realPos: Int) {
        mMarUtils.trackExpandThemeCourseSessionItemClick(curSelToPlaySession, realPos+1, mExpandThemeCourseTitle?:"")
        mLastPlayedSession = mCurPlayingSession
        mLastPlayingIndex = mCurPlayingIndex
        // The old session's isLocalPlaying must be cleared here, because readyToPlay only sets it
        // on the new one.
        mCurPlayingSession?.isLocalPlaying = false
        mCurPlayingSession = mCourseSessionList.get(realPos)
        mCurPlayingIndex = realPos
        var loggedIn = UserInfoManager.getInstance().userInfo != null
        val usingProjection = DlnaScreenManager.isUsingProjection()
        // While projecting, an unlocked session is sent to the projection device when device info
        // is known, and the readyToPlay call below turns off local autoplay.
        if (usingProjection) {
            if (mCurPlayingSession?.isUnlock == true           //已解锁
                && DlnaScreenManager.currentDeviceInfo != null  //有投放设备信息
            ) {
                startProjection(getCurVideoMedia())
            }
        }
        // Logged-in users get the unlock dialog for a locked session; others are sent to phone
        // login after the list is refreshed.
        readyToPlay(loggedIn, !usingProjection)
        refreshRv()
        if(!loggedIn) {
            startPhoneLogin()
        }
    }

    /**
     * Loads mCurPlayingSession into the player. When both the URL and the session id are
     * unchanged, it only shows the unlock dialog for a locked session if asked. Otherwise it sets
     * up the media, start position and controls, then either the lock overlay or cached playback.
     */
    private fun readyToPlay(
        showDialogIfNecessary: Boolean = false,
        shouldAutoPlay: Boolean = true
    ) {//准备待播放视频
        val curSelToPlaySession = mCurPlayingSession ?: return
        mCurPlayingSession?.isLocalPlaying = true
        val isUnlock = mCurPlayingSession?.isUnlock == true
        val curVideoUrl = commonVideoPlayerView?.videoUrl
        commonVideoPlayerView?.videoUrl = mCurPlayingSession?.url ?: ""   //设置待播放视频地址
        // On the first load mLastPlayedSession is null, so this is false unless the current id is
        // null too.
        val sameVideo = mLastPlayedSession?.id == mCurPlayingSession?.id
        LogUtil.log("ready to play cur video url: ${commonVideoPlayerView?.videoUrl}")
        // An empty new URL never counts as a change; clearing videoUrl before a reload after login
        // or purchase makes any non-empty URL count as changed, which forces a full rebuild.
        val urlChanged =  !StringUtils.isEmpty(commonVideoPlayerView?.videoUrl) && commonVideoPlayerView?.videoUrl != curVideoUrl
        if(urlChanged || !sameVideo) {
            commonVideoPlayerView?.hideUnavailableView()
            // Runs before setCurVideoMedia, so the player still holds the previous video and its
            // position belongs to mLastPlayedSession; it is skipped when the player had no URL.
            if (!com.i61.base.util.StringUtils.isEmpty(curVideoUrl)) uploadCurSessionPosition()
            setCurVideoMedia(
                VideoMediaInfoUtils.convertToVideoMediaInfo(
                    mCurPlayingSession,
                    "",
                    "",
                    2
                )
            )
            commonVideoPlayerView?.curVideoMedia = getCurVideoMedia()
            initPlayingVideoData()
            // Only the first load resumes: the saved position is multiplied by 1000 for the
            // player, so 90 gives 90000 ms, and a session whose position equals its duration
            // restarts from 0.
            if (mIsFirstStartVideo) {//首次播放开始播放上次播放位置
                if (mCurVideoPosBeforeSwitchScreen == -1L) {
                    commonVideoPlayerView?.startPositionMs =
                        (mCurPlayingSession?.position?.toLong() ?: 0) * 1000
                    if(mCurPlayingSession?.position == mCurPlayingSession?.duration){
                        commonVideoPlayerView?.startPositionMs = 0
                    }
                } else {//切换横竖屏
                    commonVideoPlayerView?.startPositionMs = mCurVideoPosBeforeSwitchScreen
                }
                mIsFirstStartVideo = false
            } else {
                commonVideoPlayerView?.startPositionMs = 0
            }
            //加载横屏全屏时的标题
            if (commonVideoPlayerView?.mIsPortrait == false) {
                (tv_video_title as? TextView)?.run {
                    // Outside portrait, the full-screen title combines the course title with the
                    // session number and name.
                    text = getString(
                        R.string.title_record_video_full_screen,
                        mExpandThemeCourseTitle ?: "",
                        mCurPlayingSession?.num ?: 0,
                        mCurPlayingSession?.name ?: ""
                    )
                }
            }
            //控制全屏&锁标题露出
            commonVideoPlayerView?.vLockContainer?.isVOG(!isUnlock)
            // With the lock overlay shown, the bottom bar is hidden and the top navigator appears
            // only outside portrait. When unlocked, the bottom bar shows and the top navigator is
            // hidden only while projecting.
            if (commonVideoPlayerView?.vLockContainer?.visible() == true) {
                v_bottom_nav_container?.isVOG(false)
                v_player_top_navigator_container?.isVOG(commonVideoPlayerView?.mIsPortrait != true)
            }else{
                v_bottom_nav_container?.isVOG(true)
                v_player_top_navigator_container?.isVOG(!DlnaScreenManager.isUsingProjection())
            }

            // The projection status view shows only while projecting an unlocked session, and the
            // projection buttons only when not projecting and unlocked.
            val usingProjection = DlnaScreenManager.isUsingProjection()
            v_projecting_container?.isVOG(usingProjection && isUnlock)
            if(!usingProjection){ //未投放时隐藏投屏控件
                exo_pause_for_tv_projection?.isVOG(false)
                exo_play_for_tv_projection?.isVOG(false)
            }
            showProjectionButtons(!usingProjection && isUnlock)
            LogUtil.log("really start to play cur url: ${commonVideoPlayerView?.videoUrl} , isLock: $isUnlock")
            // Locked branch: projection is paused and the player loads the source without playing,
            // so the overlay sits on a still player and no start-play event is armed.
            if (!isUnlock) {
                if(DlnaScreenManager.isUsingProjection()) DlnaScreenManager.pausePaly()
                shouldRecordStartPlay = false
                commonVideoPlayerView?.playWhenReady = false //换源前停止播放
                commonVideoPlayerView?.startPlay(0, false)
                // The overlay title joins the course title with the session number through a
                // format string.
                commonVideoPlayerView?.vTvLockCourseSessionTitle?.text = "${mExpandThemeCourseTitle} ${ContextHolder.getContext().getString(R.string.expand_theme_course_session_unit3).format(mCurPlayingSession?.num)}"
                commonVideoPlayerView?.vTvLockPurchaseAtOnce?.text = getString(if (UserInfoManager.getInstance().getUserInfo() == null) R.string.login_to_view else  R.string.unlock_at_once)
                commonVideoPlayerView?.ivLockBack?.isVOG(commonVideoPlayerView?.mIsPortrait != true)
                // The unlock button sends logged-out users to login. In portrait it leaves
                // landscape full screen first and then shows the dialog; otherwise it sets
                // mIsClickUnlockFromFullScreen and switches screen so the dialog opens after the
                // rotation.
                commonVideoPlayerView?.vTvLockPurchaseAtOnce?.setOnClickListener {
                    trackAppClickSimple(commonVideoPlayerView?.vTvLockPurchaseAtOnce, mExpandThemeCourseTitle+TITLE_SUFFIX, "立即解锁")
                    val loggedIn = UserInfoManager.getInstance().getUserInfo() != null
                    if(!loggedIn){
                        startPhoneLogin()
                    }else{
                        if(commonVideoPlayerView?.mIsPortrait == true){
                            if(commonVideoPlayerView?.mIsLandScapeFullScreen == true){
                                commonVideoPlayerView?.switchScreen()
                            }
                            showUnlockHintDialog(curSelToPlaySession)
                        }else{
                            mIsClickUnlockFromFullScreen = true
                            commonVideoPlayerView?.switchScreen()
                        }
                    }
                }
                if(showDialogIfNecessary){
                    showUnlockHintDialog(curSelToPlaySession)
                }
            } else {
                // Unlocked branch: resets the position sentinel and arms shouldRecordStartPlay, so
                // onFirstFrameRendered reports a start event for this session.
                mCurVideoTimePos = -1
                shouldRecordStartPlay = true
                // Playback starts from the CacheManager result callback. Code 0 starts projection
                // or local playback with playWhenReady set to shouldAutoPlay, -100 only clears
                // playWhenReady, and other codes do nothing; the error callback closes the
                // activity.
                CacheManager.cleanCacheForUrl(
                    mCurPlayingSession?.url ?: "",
                    this,
                    Consumer<Int> {
                        if (it != null && it == -100) {
                            commonVideoPlayerView?.playWhenReady = false
                        }else if(it != null && it == 0){
                            if(DlnaScreenManager.isUsingProjection()){
                                startProjection(getCurVideoMedia())
                            }else {
                                commonVideoPlayerView?.playWhenReady = shouldAutoPlay
                            }
                            commonVideoPlayerView?.startPlay()
                        }
                    },
                    Consumer<Int> {
                        finish()
                    }
                )
                // The playing event is tracked only when autoplay was requested.
                if(shouldAutoPlay) {
                    mMarUtils.trackExpandThemeCourseVideoPlaying(
                        mCurPlayingSession,
                        mExpandThemeCourseTitle,
                        mCurPlayingIndex
                    )
                }
            }
        }else{
            // Same session and URL: nothing is reloaded, but a locked session can still show the
            // dialog.
            if(!isUnlock){
                if(showDialogIfNecessary){
                    showUnlockHintDialog(curSelToPlaySession)
                }
            }
            return
        }
    }

    /**
     * Scrolls the playing row to the top of the list; it does nothing outside portrait.
     */
    private fun scrollToCurrentPosition(){
        if(commonVideoPlayerView?.mIsPortrait != true) return
        val layoutmanager = findViewById<RecyclerView>(R.id.view_recycler)?.layoutManager
        if(layoutmanager is LinearLayoutManager){
            layoutmanager.scrollToPositionWithOffset(mCurPlayingIndex, 0)
        }
    }

    /**
     * Replaces the session list when the response has one and rebuilds the player's videoList from
     * it. It then chooses the session to play, loads it with readyToPlay, and fills in the title,
     * the intro and the list.
     */
    private fun setDataView(response: ExpandThemeDetailResponse) {

        if (response.list != null) {
            findViewById<ViewStatus>(R.id.lay_view_status)?.setViewStatus(ViewStatus.VIEW_STATUS_INIT)
            findViewById<ImageView>(R.id.iv_error_back)?.isVOG(false)

            mCourseSessionList.clear()
            mCourseSessionList.addAll(response.list!!)
        }
        // videoList is rebuilt from mCourseSessionList even when response.list is null, so in that
        // case it holds the previous sessions.
        videoList?.clear()
        mCourseSessionList.forEach {
            VideoMediaInfoUtils.convertToVideoMediaInfo(it, "", "", 2)?.apply {
                videoList.add(this)
            }
        }
        // The first session's screenOrientation sets the player's full-screen mode for the whole
        // course.
        if(mCourseSessionList.size > 0){
            //设置播放器全屏方式
            commonVideoPlayerView?.fullScreenMode = mCourseSessionList.get(0).screenOrientation
        }

        // mCurPlayingIndex is -1 only before any session was chosen, so a reload after login or
        // purchase takes the else branch and keeps the same index.
        val firstEnter = mCurPlayingIndex == -1
        //设置当前可播放的课
        val lastRecordId = response.recordId ?: 0
        var curSessionNeedToPlay: ExpandThemeCourseSessionData? = null
        // First entry without a record picks the first unlocked session, so [locked, unlocked,
        // unlocked] gives index 1. With a recordId it picks the session with that id, or the last
        // one if ids repeat.
        if (firstEnter) {  //第一次进入
            if (lastRecordId == 0L) {
                kotlin.run {
                    mCourseSessionList.forEachIndexed { index, expandThemeCourseSessionData ->
                        if (expandThemeCourseSessionData.isUnlock == true) {
                            mCurPlayingIndex = index
                            curSessionNeedToPlay = expandThemeCourseSessionData
                            return@run
                        }
                    }
                }
            } else {
                kotlin.run {
                    mCourseSessionList.forEachIndexed { index, expandThemeCourseSessionData ->
                        if (expandThemeCourseSessionData.id == lastRecordId) {
                            mCurPlayingIndex = index
                            curSessionNeedToPlay = expandThemeCourseSessionData
                        }
                    }
                }
            }
        } else {
            // On reload the index is kept only while it is in range of the new list, and
            // mLastPlayedSession is re-read so it points at the new objects.
            curSessionNeedToPlay =
                if (mCurPlayingIndex < mCourseSessionList.size && mCurPlayingIndex >= 0) mCourseSessionList.get(
                    mCurPlayingIndex
                ) else null
            if(mLastPlayingIndex < mCourseSessionList.size && mLastPlayingIndex >= 0) mLastPlayedSession = mCourseSessionList.get(mLastPlayingIndex)
        }
        // When nothing matched, for example no session is unlocked or recordId is not in the list,
        // the first session is used.
        if(curSessionNeedToPlay != null) mCurPlayingSession = curSessionNeedToPlay!!
        else if(mCourseSessionList.size > 0) {
            mCurPlayingSession = mCourseSessionList[0]
            mCurPlayingIndex = 0
        }

        //设置视图数据
        findViewById<TextView>(R.id.tv_course_title)?.apply {
            text = mExpandThemeCourseTitle
        }

        // First entry loads with no dialog and with autoplay. With mIsAcRecreatedWithData set, the
        // flag is cleared and the dialog is shown only if unlock was pressed in full screen,
        // without autoplay. Otherwise an unlocked session autoplays and isAutoPlayOnPause mirrors
        // that choice.
        if(firstEnter){
            readyToPlay()
        }else{
            val isCurSessionUnlock = mCurPlayingSession?.isUnlock == true
            var showDialogIfNecessaryAfterRecreate = false
            var autoPlayAfterRecreate = false
            if(mIsAcRecreatedWithData){     //横竖屏旋转时刷新数据
                mIsAcRecreatedWithData = false
                if(mIsClickUnlockFromFullScreen){
                    mIsClickUnlockFromFullScreen = false
                    showDialogIfNecessaryAfterRecreate = true
                }
            }else{  //点击播放
                autoPlayAfterRecreate = isCurSessionUnlock
                isAutoPlayOnPause = autoPlayAfterRecreate
            }
            readyToPlay(showDialogIfNecessaryAfterRecreate, autoPlayAfterRecreate)
        }
        scrollToCurrentPosition()

        // The intro is the session count with its unit, then " | " and the description when it is
        // not empty; 12 sessions and a description give "12" + unit + " | " + description.
        var intro = ""
        if (response.list != null) {
            intro += response.list!!.size.toString() +SESSION_UNIT
        }
        if(!com.i61.base.util.StringUtils.isEmpty(response.desc)){
            intro += " | " + response.desc
        }
        findViewById<TextView>(R.id.tv_course_intro)?.apply {
            text = intro
        }
        //刷新列表
        refreshRv()
    }

    /**
     * Rebinds every row; row colours, icons and progress come from the session objects, so this
     * picks up any change to isLocalPlaying, position or the list contents.
     */
    fun refreshRv(){
        findViewById<RecyclerView>(R.id.view_recycler)?.run {
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Reuses one dialog, refreshing it with the session and orientation, or creates it on first
     * use. The purchase listener sets mHadViewPurchasedPage so that onResume reloads.
     */
    private fun showUnlockHintDialog(curSelToPlaySession: ExpandThemeCourseSessionData){
        mUnlockHintDialog?.run {
            refreshData(curSelToPlaySession, commonVideoPlayerView?.mIsPortrait == true)
        }?: kotlin.run {
            mUnlockHintDialog = ExpandThemeCourseUnlockHintDialog(getContext(), curSelToPlaySession, commonVideoPlayerView?.mIsPortrait == true)
        }
        mUnlockHintDialog?.mOnClickPurchaseListener = Consumer {
            mHadViewPurchasedPage = true
        }
        mUnlockHintDialog?.show()
    }

    /**
     * Sends the position of the session chosen by uploadLastSession to the server. It is skipped
     * when logged out or when that session's isUnlock is false; null counts as unlocked. The
     * position is always read from the player, so callers must upload before the player switches
     * to another video.
     */
    private fun uploadCurSessionPosition(uploadLastSession: Boolean = true) {
        if (UserInfoManager.getInstance().userInfo == null) return
        var isUnlock = false
        if (uploadLastSession) {
            isUnlock = mLastPlayedSession?.isUnlock != false
            if(!isUnlock) return
        } else {
            isUnlock = mCurPlayingSession?.isUnlock != false
            if(!isUnlock) return
        }
        val recordId = if (uploadLastSession) (mLastPlayedSession?.id ?: 0) else (mCurPlayingSession?.id
            ?: 0)
        // Milliseconds from the player become whole seconds, so 125430 ms gives 125.
        val curPosition = commonVideoPlayerView?.player?.contentPosition ?: 0
        var position = (curPosition / 1000).toLong().toInt()
        var sectionId = (if(uploadLastSession) mLastPlayedSession?.num else mCurPlayingSession?.num) ?: 0
        var duration = (if(uploadLastSession) mLastPlayedSession?.duration else mCurPlayingSession?.duration) ?: 0
        LogUtil.info("upload: ${commonVideoPlayerView?.player?.contentDuration} , ${commonVideoPlayerView?.player?.contentPosition} ")
        // Within 50 ms of the end of a known duration, the session's own duration is sent instead,
        // so a finished session is stored as fully watched.
        if((commonVideoPlayerView?.player?.contentDuration ?: 0) > 0
            && abs((commonVideoPlayerView?.player?.contentDuration ?: 0) - (commonVideoPlayerView?.player?.contentPosition ?: 0)) < 50){    //播放完
            position = duration
            LogUtil.info("play finished before upload")
        }
        // The last session's local position is updated so its row shows the new progress after
        // refreshRv; the current session's position is not changed.
        if (uploadLastSession) {
            mLastPlayedSession?.position = position
        }
        LogUtil.info("upload record:  $position - $sectionId - $duration")
        RequestUtil.updateUserRecordPosition(UpdateRecordPositionRequest(recordId, position.toLong(), mThemeId, sectionId, duration))
    }

    override fun onBeforeScreenSwitch() {
        super.onBeforeScreenSwitch()
        trackAppClickSimple(commonVideoPlayerView?.backView, mExpandThemeCourseTitle+TITLE_SUFFIX, "缩小播放页面")
    }

    /**
     * Reports the exit position in seconds, the 1-based index and whether playback reached the
     * end.
     */
    override fun onBeforeExit() {
        super.onBeforeExit()
        trackAppClickSimple(commonVideoPlayerView?.backView, mExpandThemeCourseTitle+TITLE_SUFFIX, "返回")
        val curPos = commonVideoPlayerView?.player?.contentPosition ?: 0
        mMarUtils.trackExpandThemeCoursePlayingVideoPosition(1, curPos/1000, mExpandThemeCourseTitle+TITLE_SUFFIX, mCurPlayingIndex+1, mCurPlayingSession, isFinishedCurCourseSession())
    }

    /**
     * Only unlocked sessions update mCurVideoTimePos, so during a locked session it keeps its
     * previous value.
     */
    override fun onPlayingStateChanged(playing: Boolean, currentPlaybackPositionMs: Long) {
        super.onPlayingStateChanged(playing, currentPlaybackPositionMs)
        if(mCurPlayingSession?.isUnlock != true) return
        mCurVideoTimePos = currentPlaybackPositionMs
    }

    override fun onFirstFrameRendered(eventTime: AnalyticsListener.EventTime, surface: Surface?) {
        super.onFirstFrameRendered(eventTime, surface)
        // Reports a start event when readyToPlay armed a new unlocked session or no playing-state
        // change has arrived since. Clearing shouldRecordStartPlay stops later first frames of the
        // same session from reporting again once mCurVideoTimePos is set.
        if(mCurVideoTimePos != -1L && !shouldRecordStartPlay) return
        if(mCurPlayingSession?.isUnlock != true) return
        shouldRecordStartPlay = false
        mMarUtils.trackExpandThemeCourseStartPlayingEvent(mCurPlayingSession, mExpandThemeCourseTitle+TITLE_SUFFIX, mCurPlayingIndex+1)
    }

    override fun onSeekCompleted(currentPlaybackPositionMs: Long) {
        super.onSeekCompleted(currentPlaybackPositionMs)
        // Seeks are reported only after a playing-state change has set a position for an unlocked
        // session.
        if(mCurVideoTimePos == -1L) return
        if(mCurPlayingSession?.isUnlock != true) return
        mMarUtils.trackExpandThemeCoursePlayingVideoPosition(2, currentPlaybackPositionMs/1000, mExpandThemeCourseTitle+TITLE_SUFFIX, mCurPlayingIndex+1, mCurPlayingSession, isFinishedCurCourseSession())
    }

    /**
     * Same end test as uploadCurSessionPosition: a known duration with the position within 50 ms
     * of it.
     */
    private fun isFinishedCurCourseSession() : Boolean {
        val player = commonVideoPlayerView?.player
        return player != null
                && player.contentDuration > 0
                && abs(player.contentDuration - player.contentPosition) < 50
    }

    override fun onPauseClicked(v: View?) {
        super.onPauseClicked(v)
        trackAppClickSimple(v, mExpandThemeCourseTitle+TITLE_SUFFIX, "视频暂停按钮")
    }

    override fun onPlayClicked(v: View?) {
        super.onPlayClicked(v)
        // The tracked view is the base class's play button, not v.
        trackAppClickSimple(exo_play, mExpandThemeCourseTitle+TITLE_SUFFIX, "视频播放按钮")
    }

    override fun onSwitchScreenClicked(v: View?) {
        super.onSwitchScreenClicked(v)
        trackAppClickSimple(v, mExpandThemeCourseTitle+TITLE_SUFFIX, if(commonVideoPlayerView?.mIsPortrait == true) "全屏播放" else "缩小播放页面")
    }

    /**
     * Moves to the next session after the parental-monitor check, and only when the current
     * session is unlocked. At the last session it calls uploadCurSessionPosition(true), which
     * records the player's position under mLastPlayedSession.
     */
    override fun playNextVideo() {
        if(mCurPlayingIndex < mCourseSessionList.size - 1) {
            ensureParentMonitor(Runnable {
                if (mCurPlayingSession?.isUnlock == true) {
                    mLastPlayedSession = mCurPlayingSession
                    mLastPlayingIndex = mCurPlayingIndex
                    mCurPlayingSession?.isLocalPlaying = false
                    mCurPlayingIndex = mCurPlayingIndex + 1
                    mCurPlayingSession = mCourseSessionList.get(mCurPlayingIndex)
                    var loggedIn =
                        UserInfoManager.getInstance().userInfo != null
                    var showUnlockDialogAfterPlay = false
                    // The unlock dialog for a locked next session is shown only to logged-in users
                    // in portrait and outside landscape full screen.
                    if (loggedIn && commonVideoPlayerView?.mIsPortrait == true && commonVideoPlayerView?.mIsLandScapeFullScreen == false) {
                        showUnlockDialogAfterPlay = true
                    }

                    readyToPlay(showUnlockDialogAfterPlay, true)
                    refreshRv()
                    if (!loggedIn) {
                        startPhoneLogin()
                    }
                    scrollToCurrentPosition()
                }
            })
        }else{
            //已是最后一节，上报进度
                uploadCurSessionPosition(true)
        }

    }

    /**
     * Sets the full-screen title after a switch unless the player is in plain portrait, in which
     * case the return leaves the method.
     */
    override fun onScreenSwitched() {
        super.onScreenSwitched()
        mCurPlayingSession?.run {
            if(commonVideoPlayerView?.mIsPortrait == true && commonVideoPlayerView?.mIsLandScapeFullScreen != true) return
            (tv_video_title as? TextView)?.run {
                text = getString(
                    R.string.title_record_video_full_screen,
                    mExpandThemeCourseTitle ?: "",
                    num ?: 0,
                    name ?: ""
                )
            }
        }
    }

    /**
     * Wires the error back button, exposure reporting on every scroll, and retry from the status
     * view, which requests the detail again.
     */
    override fun initEvents() {
        super.initEvents()
        findViewById<ImageView>(R.id.iv_error_back)?.setOnClickListener {
            finish()
        }
        findViewById<RecyclerView>(R.id.view_recycler)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recycler: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recycler, dx, dy)
                listExposure(recycler)
            }
        })
        findViewById<ViewStatus>(R.id.lay_view_status)?.also {
            it.setStatusListener(object : StatusListener {
                override fun onLoadRetry() {
                    loadData()
                }

            })
        }

    }

    /**
     * Caches the title and navigation views used by readyToPlay and starts the player in portrait,
     * then builds the list and refreshes the controls.
     */
    override fun initView() {
        super.initView()
        tv_video_title = findViewById(R.id.tv_video_title)
        v_bottom_nav_container = findViewById(R.id.v_bottom_nav_container)
        v_player_top_navigator_container = findViewById(R.id.v_player_top_navigator_container)
        commonVideoPlayerView?.mIsPortrait = true   //默认竖屏
        commonVideoPlayerView?.refreshVideoPlayerControlView()
        initRv()
        onRefreshControls()
    }

    /**
     * Portrait is taken from requestedOrientation, not from newConfig.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        commonVideoPlayerView?.mIsPortrait = requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        onRefreshControls()
        //横屏点击解锁后显示解锁弹窗
        if(mIsClickUnlockFromFullScreen){
            // Shows the unlock dialog requested from full screen once the rotation is done, then
            // clears the flag.
            mCurPlayingSession?.let { showUnlockHintDialog(it) }
            mIsClickUnlockFromFullScreen = false
        }
    }

    /**
     * Enables projection and reads the theme id before super.onCreate. It then creates the
     * presenter and either rebuilds from mCourseResponse or requests the detail; the view-screen
     * event is sent once per instance, guarded by mHadReportedViewScreen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableTvProjection(true)
        if(savedInstanceState == null){
            screenModeProtrait = true   //默认竖屏
        }
        initDataBeforeActivityCreate(savedInstanceState)
        // A missing extra keeps the current mThemeId, which starts at 0.
        mThemeId = intent?.getLongExtra(THEME_ID, mThemeId) ?: 0
        super.onCreate(savedInstanceState)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        mExPresenter = ExpandModulePresenter(this)
        if(mCourseResponse != null){
            setDataView(mCourseResponse!!)
        }else {
            loadData()
        }
        mExpandThemeCourseTitle = intent?.getStringExtra(PAGE_TITLE) ?: ""
        if(!mHadReportedViewScreen) {
            mHadReportedViewScreen = true
            setTitle(mExpandThemeCourseTitle + TITLE_SUFFIX)
            StatisticManager.trackViewScreen(this)
        }
    }

    private fun  initDataBeforeActivityCreate(savedInstanceState: Bundle?){
    }

    /**
     * After login the URL is cleared, so readyToPlay treats the reloaded session as new and
     * rebuilds it with the user's unlock state.
     */
    override fun onEventBus(msg: String?) {
        super.onEventBus(msg)
        if(msg != null && msg == "login_success"){
            LogUtil.info("loadData after login sucess")
            commonVideoPlayerView?.videoUrl = ""
            loadData()
        }
    }

    /**
     * Keeps the response for onCreate and onSaveInstanceState before building the views.
     */
    override fun onGetExpandThemeDetailRspSucceed(response: ExpandThemeDetailResponse?) {
        super.onGetExpandThemeDetailRspSucceed(response)
        if(response!=null){

            mCourseResponse = response
            setDataView(response)
        }
    }

    override fun onGetExpandThemeDetailRspFinished() {
        super.onGetExpandThemeDetailRspFinished()
    }

    override fun onGetExpandCategoryCmsRspSucceed(response: CmsResponse?) {
        super.onGetExpandCategoryCmsRspSucceed(response)
    }

    override fun onGetExpandThemeDetailRspFailed(code: Int, msg: String?, extra: Any?) {
        super.onGetExpandThemeDetailRspFailed(code, msg, extra)
    }

    override fun onGetExpandThemeDetailRspNetFailed(code: Int, msg: String?) {
        super.onGetExpandThemeDetailRspNetFailed(code, msg)
    }

    override fun onGetExpandCategoryCmsFailed(code: Int, msg: String?, extra: Any?) {
        super.onGetExpandCategoryCmsFailed(code, msg, extra)

    }

    override fun onGetExpandCategoryCmsNetFailed(code: Int, msg: String?) {
        super.onGetExpandCategoryCmsNetFailed(code, msg)
    }

    override fun onGetExpandThemesResponseSucceed(response: ThemeExpandResponse?) {
        super.onGetExpandThemesResponseSucceed(response)
    }

    override fun onGetExpandThemesFinished() {
        super.onGetExpandThemesFinished()
    }

    /**
     * Both theme-list failure callbacks show the no-network status and the error back button.
     */
    override fun onGetExpandThemesRspFailed(code: Int, msg: String?, extra: Any?) {
        findViewById<ViewStatus>(R.id.lay_view_status)
            ?.setViewStatus(
                ViewStatus.VIEW_STATUS_NETWORK_UNAVAILABLE,
                getString(R.string.no_net_available),
                R.mipmap.pic_netwrong,
                null
            )
        findViewById<ImageView>(R.id.iv_error_back)?.isVOG(true)
    }

    override fun onGetExpandThemesRspNetFailed(code: Int, msg: String?) {
        findViewById<ViewStatus>(R.id.lay_view_status)
            ?.setViewStatus(
                ViewStatus.VIEW_STATUS_NETWORK_UNAVAILABLE,
                getString(R.string.no_net_available),
                R.mipmap.pic_netwrong,
                null
            )
        findViewById<ImageView>(R.id.iv_error_back)?.isVOG(true)
    }

    /**
     * Uploads the current session's position, with uploadLastSession = false, before the base
     * class pauses.
     */
    override fun onPause() {
        uploadCurSessionPosition(false)
        super.onPause()
    }

    /**
     * Returning from the purchase page reloads the detail with a cleared URL so the unlocked
     * session is rebuilt; the flag is then cleared, so only one reload happens.
     */
    override fun onResume() {
        super.onResume()
        if(mHadViewPurchasedPage) {
            commonVideoPlayerView?.videoUrl = ""
            loadData()
            mHadViewPurchasedPage = false
        }
    }

    /**
     * Study time for the parent monitor runs between onStart and onStop.
     */
    override fun onStart() {
        super.onStart()
        ParentMonitorManager.startStudy()
    }

    override fun onStop() {
        super.onStop()
        ParentMonitorManager.stopStudy()
    }

    /**
     * Saves the orientation, indexes, positions and flags, plus the response as Serializable when
     * present, under the keys below.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            putBoolean(KEY_IS_PORTRAIT, commonVideoPlayerView?.mIsPortrait == true)
            putString(KEY_COURSE_TITLE, mExpandThemeCourseTitle)
            putInt(KEY_CUR_POS, mCurPlayingIndex)
            putInt(KEY_LAST_POS, mLastPlayingIndex)
            putBoolean(KEY_AUTO_PLAY, commonVideoPlayerView?.startAutoPlay == true)
            putBoolean(KEY_HAD_REPORTED_VIEW_SCREEN, mHadReportedViewScreen)
            putLong(KEY_CUR_VIDEO_POS, mCurVideoTimePos)
            putLong(KEY_CUR_VIDEO_POS_BEFORE_SWITCH, mCurVideoPosBeforeSwitchScreen)
            if(mCourseResponse != null)putSerializable(KEY_COURSE_RESPONSE, mCourseResponse)
            putBoolean(KEY_IS_AUTO_PLAY_ON_PAUSE, isAutoPlayOnPause)
            putBoolean(KEY_IS_CLICK_UNLOCK_FROM_FULL_SCREEN, mIsClickUnlockFromFullScreen)
        }
    }

    companion object {

        /**
         * Parses themeId as Long and starts the activity with the id, title and page source. A
         * non-numeric id throws inside the try, is logged, and no activity starts.
         */
        @JvmStatic
        fun jump(
            themeId: String,
            pageTitle: String?,
            pageSource: String?
        ) {
            try {
                val themeId = themeId.toLong()
                val intent = Intent(ContextHolder.getContext(), ExpandThemeCourseActivity::class.java)
                intent.putExtra(THEME_ID, themeId)
                intent.putExtra(PAGE_TITLE, pageTitle)
                intent.putExtra("page_source", pageSource)
                ActivityManager.getInstance().startActivity(intent)
            } catch (e: Exception) {
                LogUtil.log(TAG + " : " + e.message)
            }
        }


        /**
         * Bundle keys used by onSaveInstanceState.
         */
        private const val KEY_CUR_VIDEO_POS = "cur_video_pos"
        private const val KEY_CUR_VIDEO_POS_BEFORE_SWITCH = "cur_video_pos_before_switch"
        private const val KEY_COURSE_TITLE = "course_title"
        private const val KEY_IS_PORTRAIT = "is_portrait"
        private const val KEY_CUR_POS = "current_course_session_pos"
        private const val KEY_LAST_POS = "last_course_session_pos"
        private const val KEY_AUTO_PLAY = "should_auto_play"
        private const val KEY_HAD_REPORTED_VIEW_SCREEN = "had_reported_vs"
        private const val KEY_COURSE_RESPONSE = "course_response"
        private const val KEY_IS_AUTO_PLAY_ON_PAUSE = "isAutoPlayOnPause"
        private const val KEY_IS_CLICK_UNLOCK_FROM_FULL_SCREEN = "isClickUnlockFromFullScreen"
        private val THEME_ID = "theme_id"
        private val PAGE_TITLE = "pageTitle"
        private val TAG = "ExpandThemeDetailActivity"
    }

    override fun saveRecordPosition() {
    }

    /**
     * Opens phone login through AppRouter; the login_success event then triggers a reload in
     * onEventBus.
     */
    private fun startPhoneLogin(){
        AppRouter.get().phoneLogin(null)
    }
}
