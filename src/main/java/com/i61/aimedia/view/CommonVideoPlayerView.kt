/*
 * Hosts an ExoPlayer-based video player inside a FrameLayout: it inflates its layout, binds the
 * child views, and drives playback through ExoPlayerUtil while reacting to the host lifecycle, to
 * Player.EventListener callbacks and to connectivity broadcasts. Media is set with
 * initCurVideoMedia, startPlay creates or reuses the player and seeks, and ON_PAUSE and ON_RESUME
 * save and restore the position and the intent to play. Buffering states toggle a loading overlay
 * guarded by a timeout timer; when the timer fires, a network hint and an audio cue chosen from
 * networkStatus are shown. switchScreen and refreshVideoPlayerControlView resize and re-parent the
 * content view between portrait, landscape and in-layout full screen, and user actions are
 * reported through two separate callback objects.
 */
package com.i61.aimedia.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.util.Consumer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.braririo.log.LogUtil
import com.braririo.util.ContextHolder
import com.braririo.util.NavigationBarUtils
import com.braririo.util.RxTimer
import com.braririo.util.StatusBarUtils
import com.braririo.util.extend.isVOG
import com.braririo.util.extend.visible
import com.braririo.util.extend.wrapperOnClickListener
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.i61.ailesson.projector.DlnaScreenManager
import com.i61.aimedia.ExoPlayerUtil
import com.i61.aimedia.R
import com.i61.aimedia.callback.IVideoPlayerActionCallback
import com.i61.aimedia.entity.VideoMediaInfo
import com.i61.aimedia.util.VideoUtils
import com.i61.aimedia.widget.DownloadDialog
import com.i61.base.util.ResUtil
import com.i61.base.util.TypefaceUtils
import com.i61.base.util.UICompatUtils
import com.i61.base.util.app.NetworkUtil

import org.greenrobot.eventbus.EventBus

/**
 * Observes the host lifecycle itself when the context is a LifecycleOwner, and is passed as an
 * argument to ExoPlayerUtil so that it can serve as the player's event listener.
 */
class CommonVideoPlayerView(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet),
    LifecycleEventObserver,
    Player.EventListener {

    private val TAG = "CommonVideoPlayerView"

    /**
     * Kept as the constructor context; getActivity, orientation requests and window flag changes
     * only take effect when this is an Activity itself, not a wrapper around one.
     */
    private var mContext: Context? = context

    /**
     * Root of the inflated layout, assigned in init before initView looks up the children inside
     * it.
     */
    private var vVideoPlayerViewContainer : View

    //数据类信息
    var videoUrl: String = ""
    /**
     * Its unlocked() result gates the bad-network hint, and its isUnlocked flag gates automatic
     * playback on resume.
     */
    var curVideoMedia: VideoMediaInfo? = null
    //数据类信息end

    //播放控制类信息
    var startAutoPlay = true
    /**
     * When true, ON_RESUME takes shouldPlayUnderControl as the play-when-ready value and starts
     * playback even if the media is locked.
     */
    var isControlPlayingOnResume = false//是否通过控制click触发播放
    var shouldPlayUnderControl = false
    /**
     * Resume position in ms; startPlay() rewinds it by one second before seeking, and
     * saveResumePosition overwrites it from the player.
     */
    var startPositionMs : Long = 0
    /**
     * True only between onScrubStart and onScrubStop of the progress bar.
     */
    var mIsUserScrubing = false
    /**
     * Set only while projecting, from whether the mock play button was visible at the moment the
     * scrub ended.
     */
    var mIsPauseBeforeSeekPosition = false
    //播放控制类信息end

    //交互类信息
    var fullScreenMode = 0//全屏模式
    /**
     * Buffering timeout timer started by showBufferContent and stopped by reallyHideContent, by
     * its own callback and on ON_DESTROY.
     */
    private val mTimer = RxTimer()
    /**
     * Play-when-ready value captured on ON_PAUSE before playback is paused; ON_RESUME copies it
     * back into startAutoPlay. It starts out false, so on the first resume startAutoPlay becomes
     * false unless isControlPlayingOnResume is set.
     */
    var mIsAutoPlayOnPause = false
    /**
     * Content position captured when the orientation branch of switchScreen rotates the activity;
     * -1 until that happens.
     */
    private var mCurVideoPosBeforeSwitchScreen : Long = -1
    var mIsLandScapeFullScreen = false//横屏全屏普通全屏
    var mIsPortrait = false             //全屏非全屏
    /**
     * Parent height saved on entering in-layout full screen and restored on leaving it.
     */
    private var mNoFullScreenHeight = 0         //非全屏时的高度
    /**
     * Last positive aspect ratio reported by playerView; repeats of the same value are ignored.
     */
    var mTargetVideoRatio = 0f          //比例;
    //交互类信息end

    //播放器底层框架类
    var player: ExoPlayerUtil? = null//播放器实例
    /**
     * Construction time in ms; on ON_DESTROY it is turned into the time spent on this view.
     */
    private var stayLength:Long

    /**
     * Read at event time by the wrapper set in initializePlayerView, so it can be assigned before
     * or after the player is created.
     */
    var analyticsListener: AnalyticsListener? = null//播放事件监听
    /**
     * Receives every onPlayerStateChanged call before this view updates its own overlays.
     */
    var playerEventListener:Player.EventListener? = null//播放状态监听
    //播放器底层框架类end

    //网络相关
    private var networkStatus = -1//wifi/以太网 2 其他网络 1 没网 0 未知 -1
    /**
     * Created in initListener, registered on every ON_RESUME and unregistered on every ON_PAUSE,
     * so the two calls must stay paired.
     */
    private var receiver: BroadcastReceiver? = null
    //网络相关end

    //回调
    var videoPlayerActionCallback : IVideoPlayerActionCallback? = null
    /**
     * Second callback channel, separate from videoPlayerActionCallback; it receives next-video,
     * playing start and end, failure and pause-state events.
     */
    private var mVideoPlayerActionCallback: VideoPlayerActionCallback? = null
    fun setVideoPlayerActionCallback(callback: VideoPlayerActionCallback?) { mVideoPlayerActionCallback = callback }
    //回调end

    //下载
    private var downloadDialog : DownloadDialog? = null
    //下载 end

    private val speedListener : ExoPlayerUtil.SpeedListener = ExoPlayerUtil.SpeedListener{eventTime,totalLoadTimeMs,totalBytesLoaded,bitrateEstimate ->
        bufferBit = bitrateEstimate shr 13
        LogUtil.log("aimedia",TAG+" BaseCommonVideoActivity: "+bufferBit)
    }
    /**
     * Latest bitrateEstimate shifted right by 13, i.e. divided by 8192; for example 819200 gives
     * 100. Written by speedListener, which initializePlayerView registers.
     */
    private var bufferBit : Long = 0
    /**
     * Applied to the player in initializePlayerView, so it must be changed before that call to
     * take effect.
     */
    var useAutoCache = true//默认使用优化缓存


    //private
    private fun getActivity() : Activity?{
        // Returns mContext only when it is directly an Activity; otherwise null, which turns every
        // getActivity()?. call in this class into a no-op.
        mContext?.let {
            if(it is Activity){
                return it
            }
        }
        return null
    }

    private fun initDownloadDialog(){
        // Builds a dialog whose confirm action clears the overlays and retries the current player,
        // and whose cancel action finishes the host activity.
        downloadDialog = DownloadDialog.builder(
            mContext, object : DownloadDialog.SelectListener {
                override fun onConfirm() {
                    hideBufferContent()
                    player?.videoPlayer?.retry()
                }

                override fun onCancel() {
                    getActivity()?.finish()

                }
            })
        downloadDialog?.setRecordFail()
    }

    private fun initView() {
        // Must run after the layout is added in init, and before initListener, which attaches
        // listeners to the views found here.
        playerContainer = findViewById(R.id.root)
        playerContentView = findViewById(R.id.content_view)
        ivExoPlay = findViewById(R.id.exo_play)
        ivExoPause = findViewById(R.id.exo_pause)
        ivMockPlay = findViewById(R.id.exo_play_for_tv_projection)
        ivMockPause = findViewById(R.id.exo_pause_for_tv_projection)
        vExoProgress = findViewById(R.id.exo_progress)
        backView = findViewById(R.id.back_img)
        playerView = findViewById(R.id.player_view)
        replayView = findViewById(R.id.exo_replay)
        nextView = findViewById(R.id.exo_next)
        exoEndView = findViewById(R.id.lay_exo_end)
        gifView = findViewById(R.id.gifView)
        mVGifLoadingContainer = findViewById(R.id.v_loading_container)
        vNetworkUnavailableContainer = findViewById(R.id.v_network_unavailable_container)

        vNetworkUnavailableImg = findViewById(R.id.v_network_unavailable_img)
        vNetworkUnavailableTips = findViewById(R.id.v_network_unavailable_tips)
        vTvRetryForNetWork = findViewById(R.id.tv_retry_for_network)
        // Bound to the same id as mVGifLoadingContainer, so both fields refer to one view.
        vLoadingContainer = findViewById(R.id.v_loading_container)
        vSwitchScreen = findViewById(R.id.iv_switch_screen)
        ivLockBack = findViewById(R.id.iv_lock_back)
        ivTopNavBack = findViewById(R.id.iv_top_nav_back)
        vPlayerTopNavigatorContainer = findViewById(R.id.v_player_top_navigator_container)
        vLockTopNavContainer = findViewById(R.id.v_lock_top_nav_container)
        vBottomNavContainer = findViewById(R.id.v_bottom_nav_container)
        vExoPosition = findViewById(R.id.exo_position)
        vExoDuration = findViewById(R.id.exo_duration)
        vTvBufferSpeed = findViewById(R.id.buffer_speed)
        vTvVideoTitle = findViewById(R.id.tv_video_title)
        vBgProjectionDisplayCenter = findViewById(R.id.v_bg_projecting_display_center)
        vLockContainer = findViewById(R.id.v_lock_mask_container)
        vTvLockCourseSessionTitle = findViewById(R.id.tv_lock_course_session_title)
        vTvLockPurchaseAtOnce = findViewById(R.id.tv_lock_purchase_at_once)
    }

    private fun reallyHideContent() {
        // Stopping the timer here is what keeps a pending buffering timeout from firing after
        // playback has recovered.
        mTimer.stopTimer()
        mVGifLoadingContainer?.isVOG(false)
    }

    //显示网络不可用提示
    private fun showBadNetworkHint(consume: Consumer<Int>?) {
        // The hint is only shown for media whose unlocked() returns true; locked media never gets
        // the hint or the audio cue.
        if (curVideoMedia?.unlocked() != true || context == null) {
            return
        }
        // An already visible hint returns early, so the consumer, and with it the audio cue, runs
        // only once per display.
        if (vNetworkUnavailableContainer?.visibility == View.VISIBLE) {
            return
        }
        vNetworkUnavailableContainer?.isVOG(true)
        mContext?.let {
            // Landscape full screen shows the image and uses the smaller 14sp text; other modes
            // hide the image and use 18sp.
            if (mIsLandScapeFullScreen) {
                vNetworkUnavailableImg?.isVOG(true)
                vNetworkUnavailableTips?.typeface =
                    TypefaceUtils.getFont(it, "fonts/fzlantingyuan_55w.ttf")
                vNetworkUnavailableTips?.textSize = 14f
            } else {
                vNetworkUnavailableImg?.isVOG(false)
                vNetworkUnavailableTips?.typeface =
                    TypefaceUtils.getFont(it, "fonts/fzlantingyuan_75w.ttf")
                vNetworkUnavailableTips?.textSize = 18f
            }
        }

        // The loading view is hidden so it does not sit on top of the network hint.
        vLoadingContainer?.isVOG(false)

        // Retry hides the hint and re-prepares the existing player with its current media rather
        // than calling startPlay again.
        vTvRetryForNetWork?.setOnClickListener{
            vNetworkUnavailableContainer?.isVOG(false)
            player?.videoPlayer?.retry()
        }
        consume?.accept(0)
    }
    //private end

    fun hideBufferContent(){
        // Clears the network hint first. If the player exists, is not playing and autoplay is
        // wanted, the loading view is shown again and the timeout is restarted instead of being
        // hidden; with no player only the hint is cleared.
        resetUnavailableView()
        player?.let {
            if (!it.isPlaying && startAutoPlay) {
                showBufferContent()
                return
            }
            reallyHideContent()
        }
    }

    fun hideUnavailableView() {
        // Only acts when the container is VISIBLE; an INVISIBLE or GONE container is left as it
        // is.
        if (vNetworkUnavailableContainer?.visibility == View.VISIBLE) {
            vNetworkUnavailableContainer?.isVOG(false)
        }
    }

    //public
    var backView: View? = null
    var exoEndView: View? = null
    var replayView: View? = null
    var nextView: View? = null

    var ivExoPlay: ImageView? = null
    var ivMockPlay: ImageView? = null      //模拟播放
    var ivLockBack: ImageView? = null      //播放器锁定导航返回按钮

    var ivExoPause: ImageView? = null
    var ivMockPause: ImageView? = null  //模拟暂停按钮 投屏前台显示
    var vExoProgress: AILessonTimeBar? = null
    var ivTopNavBack: ImageView? = null    //播放器顶部导航返回按钮

    var playerView: PlayerView? = null

    var gifView: LottieAnimationView? = null
    var mVGifLoadingContainer: View? = null

    var vNetworkUnavailableImg: ImageView? = null
    var vNetworkUnavailableContainer: View? = null
    var vNetworkUnavailableTips: TextView? = null
    var vTvRetryForNetWork: TextView? = null                //重试
    var vLoadingContainer: View? = null             //网络不可用或缓冲失败 播放器loading容器

    var vSwitchScreen: ImageView? = null           //全屏切换按钮

    var vPlayerTopNavigatorContainer: View? = null //播放器顶部导航栏(顶部导航返回按钮容器)
    var vLockTopNavContainer: View? = null         //播放器锁定导航栏
    var vBottomNavContainer: View? = null
    var vExoPosition: TextView? = null
    var vExoDuration: TextView? = null
    var vTvBufferSpeed: TextView? = null           //缓冲速度
    var vTvVideoTitle: TextView? = null            //视频标题

    var vBgProjectionDisplayCenter: View? = null

    var playerContainer: ViewGroup? = null
    var playerContentView: View? = null

    //带锁的
    var vLockContainer: View? = null               //锁定蒙层容器
    var vTvLockCourseSessionTitle: TextView? = null//课程&课节名称
    var vTvLockPurchaseAtOnce: TextView? = null    //立刻购买

    init {
        // Inflated with a null root, so the layout's own root layout params are dropped and
        // addView gives it FrameLayout's default match_parent size.
        vVideoPlayerViewContainer = LayoutInflater.from(context).inflate(R.layout.view_common_video_player,null,false)
        this.addView(vVideoPlayerViewContainer)
        // initView must precede initListener, because listeners are only attached to views that
        // were already found.
        initView()
        initListener()

        (mContext as? LifecycleOwner)?.let {
            // Lets onStateChanged receive resume, pause and destroy events without the host
            // forwarding them.
            it.lifecycle.addObserver(this)
        }
        stayLength = System.currentTimeMillis()
    }

    //设备支持网络断开的一部分
    fun resetUnavailableView() {
        // Kept as a separate entry point that delegates to hideUnavailableView.
        hideUnavailableView()
    }

    fun networkDidChanged(){
        // Maps the current network type to networkStatus: WiFi or Ethernet to 2, no network to 0,
        // unknown to -1 and any other type to 1.
        val networkType = NetworkUtil.getNetworkType()
        networkStatus = when(networkType){
            NetworkUtil.NetworkType.NETWORK_UNKNOWN -> -1
            NetworkUtil.NetworkType.NETWORK_NO -> 0
            NetworkUtil.NetworkType.NETWORK_WIFI,NetworkUtil.NetworkType.NETWORK_ETHERNET -> 2
            else -> 1
        }


    }

    fun initListener() {
        // The lock-screen back button goes through the activity's back handling, while the two
        // buttons below only notify the callback.
        ivLockBack?.setOnClickListener {
            getActivity()?.onBackPressed()
        }
        ivTopNavBack?.setOnClickListener {
            videoPlayerActionCallback?.onNavBackViewClickedCB(it)
        }
        backView?.setOnClickListener {
            videoPlayerActionCallback?.onNavBackViewClickedCB(it)
        }

        //replay view
        replayView?.setOnClickListener {
            // Replay hides the end screen, re-enables the controller and calls startPlay(0, true),
            // which seeks to 0 because 0 is not negative.
            exoEndView?.isVOG(false)
            playerView?.setUseController(true)
            startPlay(0L, true)
            videoPlayerActionCallback?.onReplayViewClickedCB(it)

        }

        nextView?.setOnClickListener {
            // Both callback objects are notified; loading the next video is left to
            // mVideoPlayerActionCallback.
            videoPlayerActionCallback?.onNextViewClickedCB(it)
            mVideoPlayerActionCallback?.loadNextVideo()
        }

        playerView?.setControllerVisibilityListener(PlayerControlView.VisibilityListener { visibility ->
            videoPlayerActionCallback?.onPlayerControllerVisibleCB(visibility)
        })

        // Any received broadcast only refreshes networkStatus; the overlays are not changed here.
        receiver = object : BroadcastReceiver(){
            override fun onReceive(context: Context, intent: Intent) {
                networkDidChanged()
            }
        }

        ivExoPlay?.wrapperOnClickListener {
            videoPlayerActionCallback?.onPlayViewClickedCB(it)
        }
        ivExoPause?.wrapperOnClickListener {
            videoPlayerActionCallback?.onPauseViewClickedCB(it)
        }

        //根据容器高度和视频比例调整投屏背景宽度
        playerView?.setAspectRatioListener { targetAspectRatio, naturalAspectRatio, aspectRatioMismatch ->
            if (targetAspectRatio > 0 && targetAspectRatio != mTargetVideoRatio) {
                mTargetVideoRatio = targetAspectRatio
                playerContainer?.layoutParams?.let { containerParams ->
                    val containerHeight = containerParams.height
                    val layoutParams = vBgProjectionDisplayCenter?.layoutParams
                    layoutParams?.width = (containerHeight * mTargetVideoRatio).toInt()
                }
            }
            LogUtil.info("player_ratio: ${targetAspectRatio} , ${naturalAspectRatio} ,${aspectRatioMismatch}")
        }

        vExoProgress?.addListener(object : TimeBar.OnScrubListener {
            // The flag is raised on the first drag event and cleared in onScrubStop.
            override fun onScrubStart(timeBar: TimeBar, position: Long) {
                LogUtil.log("aimedia",TAG+" user-scrub onScrubStart $position")
                mIsUserScrubing = true
            }

            override fun onScrubMove(timeBar: TimeBar, position: Long) {
            }

            override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                mIsUserScrubing = false
                LogUtil.log("aimedia",TAG+" user-scrub onScrubStop $position $canceled")
                // Seeks are forwarded to DlnaScreenManager only while projection is active;
                // outside projection this listener only logs and clears the flag.
                if(DlnaScreenManager.isUsingProjection()){
                    mIsPauseBeforeSeekPosition = ivMockPlay?.visibility == View.VISIBLE
                    DlnaScreenManager.seekTo(position)
                }
            }
        })

        // The callback is notified before switchScreen changes the layout or the orientation.
        vSwitchScreen?.setOnClickListener {
            videoPlayerActionCallback?.onSwitchScreenClickedCB(it)
            switchScreen()
        }

    }


    fun initializePlayerView(){
        // The ExoPlayerUtil instance is created only once and reused, so repeated calls from
        // startPlay only reapply the cache setting and the listeners.
        if(player == null){
            player = ExoPlayerUtil(mContext,this,null,null)
        }
        player?.setAutoCache(useAutoCache)
        // The wrapper forwards four analytics events to the public analyticsListener field, looked
        // up at each event so later reassignment takes effect.
        player?.setAnalyticsListener(
            object : AnalyticsListener {
                override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
                    this@CommonVideoPlayerView.analyticsListener?.onIsPlayingChanged(eventTime,isPlaying)
                }
                override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, output: Any, renderTimeMs: Long) {
                    this@CommonVideoPlayerView.analyticsListener?.onRenderedFirstFrame(eventTime,output,renderTimeMs)
                }

                override fun onSeekProcessed(eventTime: AnalyticsListener.EventTime) {
                    this@CommonVideoPlayerView.analyticsListener?.onSeekProcessed(eventTime)
                }

                override fun onSeekStarted(eventTime: AnalyticsListener.EventTime) {
                    this@CommonVideoPlayerView.analyticsListener?.onSeekStarted(eventTime)
                }

            })
        // The underlying player is built only when absent and starts paused; startPlay sets the
        // real play-when-ready afterwards.
        if(player?.videoPlayer == null){
            player?.initializePlayer()
            player?.playWhenReady = false
        }
        // The preparer retries the existing player, so a retry from the controller reuses the
        // current media source.
        playerView?.setPlaybackPreparer {
            player?.videoPlayer?.retry()
        }
        // Binds the view to whatever player instance exists after the steps above.
        playerView?.player = player?.videoPlayer

        // Registered on every call; bufferBit is updated from it.
        player?.setSpeedListener(speedListener)
    }

    fun releasePlayer(){
        // Releases both the video player and the separate audio player used for cues and
        // playAudio.
        player?.releasePlayer()
        player?.releaseAudioPlayer()
    }

    fun showUnavailableTips(tips: String?){
        // A null tips value keeps the text already present and still shows the hint.
        if(tips != null){
            vNetworkUnavailableTips?.text = tips
        }
        showBadNetworkHint(null)
    }

    /**
     * The getter returns the stored intent, not the player's live state; the setter records the
     * intent even when no player exists yet.
     */
    var playWhenReady: Boolean
        get() = startAutoPlay
        set(autoPlay) {
        startAutoPlay = autoPlay
        player?.playWhenReady = autoPlay
    }

    fun showBufferContent(){
        // Does nothing unless autoplay is wanted and a player exists and is not playing, since a
        // null isPlaying also counts as not false.
        if (!startAutoPlay){
            return
        }
        if (player?.isPlaying != false) {
            return
        }
        // With the network hint already visible the loading view stays hidden, but the timeout
        // timer is still started below.
        if(vNetworkUnavailableContainer?.visibility == View.VISIBLE){
            mVGifLoadingContainer?.isVOG(false)
        }else{
            mVGifLoadingContainer?.isVOG(true)
        }
        // If the player is still not playing after the buffering timeout (10000 ms), the network
        // hint and audio cue are shown. reallyHideContent() stops this timer, so reaching READY or
        // ENDED first cancels it.
        mTimer.startTimer(false, VideoUtils.BUFFERING_TIME_OUT, {
            showBadNetworkHintAndPlayAudio()
            mTimer.stopTimer()
        },)
    }
    //播放状态相关
    fun startPlay(){
        LogUtil.info("startPlay().startAutoPlay:$startAutoPlay startPosition:$startPositionMs")
        // Rewinds one second before the saved position; a saved position of 0 gives -1000, which
        // skips the seek, and 5000 seeks to 4000.
        startPlay(startPositionMs - 1000,startAutoPlay)
    }
    fun startPlay(timeMs:Long,autoPlay: Boolean){
        if(videoUrl == null){
            return
        }
        // Nothing happens until a player exists, so initializePlayerView must have run at least
        // once before the first startPlay.
        player?.let {
            initializePlayerView()
            playWhenReady = autoPlay
            it.setUri(Uri.parse(videoUrl))
            // Negative times leave the player at its default start position.
            if(timeMs >= 0){
                it.seekToTime(timeMs)
            }
        }
    }

    fun saveResumePosition(){
        // The position and play-when-ready values are captured only once the player is ready, and
        // a negative position is clamped to 0; the callback is told in every case.
        player?.let {
            if (it.isPlayerReady) {
                startAutoPlay = it.playWhenReady
                startPositionMs = Math.max(0L, it.contentPosition)
            }
        }
        videoPlayerActionCallback?.updateStartPositionCB()
    }

    fun initCurVideoMedia(media: VideoMediaInfo) {
        this.curVideoMedia = media
        // Missing URL or position fall back to an empty string and 0.
        videoUrl = curVideoMedia?.url ?: ""
        startPositionMs = curVideoMedia?.playPosition ?: 0
        LogUtil.log("aimedia",TAG +" "+
                "initData: mVideoUrl=%s,  startPosition=%d".format(videoUrl, startPositionMs))
    }

    fun switchScreen() {
        // Mode 1 stays in the current orientation and resizes the parent to fill the screen; any
        // other mode rotates the activity and leaves the layout refresh to the host.
        if (fullScreenMode == 1) {
            mIsLandScapeFullScreen = !mIsLandScapeFullScreen
            if (mIsLandScapeFullScreen) {//偏全屏
                val screenHeight = ScreenUtils.getScreenHeight()
                val statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext)
                val virtualBarHeight = NavigationBarUtils.getVirtualBarHeight(mContext)
                (parent as? ViewGroup)?.let {
                    // The parent's current height is saved first, so leaving full screen can
                    // restore it exactly.
                    mNoFullScreenHeight = it.layoutParams.height
                    it.layoutParams.height = screenHeight - statusBarHeight - virtualBarHeight
                }
            } else {
                (parent as? ViewGroup)?.let {
                    it.layoutParams.height = mNoFullScreenHeight
                }
            }
            // Full screen in mode 1 needs the control sizes and window flags recalculated for the
            // new flag state.
            refreshVideoPlayerControlView()
            videoPlayerActionCallback?.onSwitchScreenCB()
        } else {
            // The position is read before the orientation request, which may recreate the
            // activity.
            mCurVideoPosBeforeSwitchScreen = player?.contentPosition ?: 0
            mIsPortrait  = !mIsPortrait
            val orientation = if (mIsPortrait) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            // Only an Activity context can change orientation; any other context only flips
            // mIsPortrait.
            mContext.let {
                if (it is Activity) {
                    it.requestedOrientation = orientation
                }
            }
            videoPlayerActionCallback?.onSwitchScreenCB()
        }
    }

    fun refreshVideoPlayerControlView() {
        // Starts from the portrait sizes, overrides them for landscape, then overrides again for
        // landscape full screen, so the last matching block wins.
        var topNavHeight = UICompatUtils.dm2px(R.dimen.dp_44)
        var topNavPaddingLft = UICompatUtils.dm2px(R.dimen.dp_12)
        var topNavVideoTitleMarginLft = UICompatUtils.dm2px(R.dimen.dp_16)
        var bottomNavHeight = UICompatUtils.dm2px(R.dimen.dp_56)
        var exoPauseAndPlayWidth = UICompatUtils.dm2px(R.dimen.dp_36)
        var exoPauseAndPlayMarginLft = UICompatUtils.dm2px(R.dimen.dp_20)
        var exoPositionMarginStart = UICompatUtils.dm2px(R.dimen.dp_76)
        var exoProgressMarginStart = UICompatUtils.dm2px(R.dimen.dp_58, 2)
        var exoProgressMarginEnd = UICompatUtils.dm2px(R.dimen.dp_53, 2)
        var exoDurationMarginEnd = UICompatUtils.dm2px(R.dimen.dp_64)
        var vBufferSpeedSz = 14f
        var ivSwitchScreenWidth = UICompatUtils.dm2px(R.dimen.dp_24)
        var ivSwitchScreenMarginEnd = UICompatUtils.dm2px(R.dimen.dp_20)
        var ivSwitchToFullScreen = R.mipmap.btn_video_to_full
        var vLoadingGifViewWidth = UICompatUtils.dm2px(R.dimen.dp_90)
        var isVisiblePlayerNav = false//横屏是否可见PlayerNav
        var isVisibleSwitchScreen = true
        var topNavVideoTitleMarginEnd = 0

        //竖屏样式
        mIsPortrait.let {
            // Portrait keeps the default sizes and only sets the 14sp buffer speed text.
            if (it) {
                vBufferSpeedSz = 14f

            } else {
                topNavHeight = UICompatUtils.dm2px(R.dimen.dp_56)
                topNavPaddingLft = UICompatUtils.dm2px(R.dimen.dp_40)
                bottomNavHeight = UICompatUtils.dm2px(R.dimen.dp_74)
                exoPauseAndPlayWidth = UICompatUtils.dm2px(R.dimen.dp_44)
                exoPauseAndPlayMarginLft = UICompatUtils.dm2px(R.dimen.dp_40)
                exoPositionMarginStart = UICompatUtils.dm2px(R.dimen.dp_52, 2)
                exoProgressMarginStart = UICompatUtils.dm2px(R.dimen.dp_79, 2)
                exoProgressMarginEnd = UICompatUtils.dm2px(R.dimen.dp_71, 2)
                exoDurationMarginEnd = UICompatUtils.dm2px(R.dimen.dp_88)
                vBufferSpeedSz = 16f
                ivSwitchScreenWidth = UICompatUtils.dm2px(R.dimen.dp_28)
                ivSwitchScreenMarginEnd = UICompatUtils.dm2px(R.dimen.dp_40)
                ivSwitchToFullScreen = R.mipmap.btn_video_fullscreen
                vLoadingGifViewWidth = UICompatUtils.dm2px(R.dimen.dp_110, 1)
                isVisiblePlayerNav = true
                isVisibleSwitchScreen = false
            }
        }
        // Landscape full screen hides the switch button, shows the top navigation and applies its
        // own margins whatever mIsPortrait is.
        if (mIsLandScapeFullScreen) {
            isVisiblePlayerNav = true
            isVisibleSwitchScreen = false
            topNavHeight = UICompatUtils.dm2px(R.dimen.dp_44)
            topNavPaddingLft = UICompatUtils.dm2px(R.dimen.dp_12)
            topNavVideoTitleMarginLft = UICompatUtils.dm2px(R.dimen.dp_10)
            topNavVideoTitleMarginEnd = UICompatUtils.dm2px(R.dimen.dp_64)
            bottomNavHeight = UICompatUtils.dm2px(R.dimen.dp_74)
            exoPauseAndPlayWidth = UICompatUtils.dm2px(R.dimen.dp_44)
            exoPauseAndPlayMarginLft = UICompatUtils.dm2px(R.dimen.dp_16)
            exoDurationMarginEnd = UICompatUtils.dm2px(R.dimen.dp_16)
            exoPositionMarginStart = UICompatUtils.dm2px(R.dimen.dp_40, 2)
            exoProgressMarginStart = UICompatUtils.dm2px(R.dimen.dp_63, 2)
            exoProgressMarginEnd = UICompatUtils.dm2px(R.dimen.dp_31, 2)
            vLoadingGifViewWidth = UICompatUtils.dm2px(R.dimen.dp_110, 1)
            vBufferSpeedSz = 16f
        }

        vPlayerTopNavigatorContainer?.setPadding(topNavPaddingLft, 0, 0, 0)
        vPlayerTopNavigatorContainer?.layoutParams?.height = topNavHeight
        // In plain portrait the top navigation visibility is left unchanged.
        if (!mIsPortrait || mIsLandScapeFullScreen) {
            vPlayerTopNavigatorContainer?.isVOG(isVisiblePlayerNav)
        }
        vLockTopNavContainer?.setPadding(topNavPaddingLft, 0, 0, 0)
        vLockTopNavContainer?.layoutParams?.height = topNavHeight
        // The top back button and the title are shown in landscape and in landscape full screen,
        // hidden in plain portrait.
        ivTopNavBack?.isVOG(!mIsPortrait || mIsLandScapeFullScreen)
        vBottomNavContainer?.layoutParams?.height = bottomNavHeight
        ivExoPause?.layoutParams?.apply {
            this.height = exoPauseAndPlayWidth
            this.width = exoPauseAndPlayWidth
            if (this is ViewGroup.MarginLayoutParams) {
                this.leftMargin = exoPauseAndPlayMarginLft
            }
        }
        ivExoPlay?.layoutParams?.apply {
            this.height = exoPauseAndPlayWidth
            this.width = exoPauseAndPlayWidth
            if (this is ViewGroup.MarginLayoutParams) {
                this.leftMargin = exoPauseAndPlayMarginLft
            }
        }
        vExoPosition?.layoutParams?.apply {
            if (this is ViewGroup.MarginLayoutParams) {
                this.marginStart = exoPositionMarginStart
            }
        }
        vExoProgress?.layoutParams?.apply {
            if (this is ViewGroup.MarginLayoutParams) {
                this.marginStart = exoProgressMarginStart
                this.marginEnd = exoProgressMarginEnd
            }
        }
        vExoDuration?.layoutParams?.apply {
            if (this is ViewGroup.MarginLayoutParams) {
                this.marginEnd = exoDurationMarginEnd
            }
        }
        vSwitchScreen?.layoutParams?.apply {
            this.width = ivSwitchScreenWidth
            this.height = ivSwitchScreenWidth
            if (this is ViewGroup.MarginLayoutParams) {
                this.marginEnd = ivSwitchScreenMarginEnd
            }
        }
        vSwitchScreen?.setImageResource(ivSwitchToFullScreen)
        vSwitchScreen?.isVOG(isVisibleSwitchScreen)
        gifView?.layoutParams?.apply {
            this.height = vLoadingGifViewWidth
            this.width = vLoadingGifViewWidth
        }
        vTvBufferSpeed?.textSize = vBufferSpeedSz
        vTvVideoTitle?.isVOG(!mIsPortrait || mIsLandScapeFullScreen)
        vTvVideoTitle?.layoutParams?.apply {
            if (this is ViewGroup.MarginLayoutParams) {
                this.marginStart = topNavVideoTitleMarginLft
                this.marginEnd = topNavVideoTitleMarginEnd
            }
        }
        (mContext as? Activity)?.let {
            // Portrait clears the fullscreen and no-limits window flags and picks a black
            // navigation bar in landscape full screen, white otherwise; landscape sets both flags.
            if (mIsPortrait) {
                it.window.attributes = it.window.attributes.apply {
                    flags = flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
                }
                it.window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                if(mIsLandScapeFullScreen){
                    it.window.navigationBarColor = Color.parseColor("#000000")//全屏的黑色底栏
                }else {
                    it.window.navigationBarColor = Color.parseColor("#ffffff")
                }
            } else {
                it.window.attributes = it.window.attributes.apply {
                    flags = flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
                }
                it.window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            }
        }
        // Starts from the screen width, then derives the player height for the current mode.
        var curPlayerHeight = ScreenUtils.getScreenWidth()
        val width = curPlayerHeight
        var height = ScreenUtils.getScreenHeight()
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext)
        val virtualBarHeight = NavigationBarUtils.getVirtualBarHeight(mContext)
        if (mIsLandScapeFullScreen) {
            //减去statusBar和虚拟导航栏
            curPlayerHeight = height - statusBarHeight - virtualBarHeight
        } else {
            LogUtil.log("portrait: $mIsPortrait , width: $width , height: $height")
            if (mIsPortrait) //竖屏
            {
                if (width > height) curPlayerHeight = height
                // Portrait uses 9/16 of the shorter side; for example a 1080 x 2340 screen gives
                // 1080 * 9 / 16 = 607 px.
                curPlayerHeight = curPlayerHeight * 9 / 16
            } else { // 横屏 && 非全屏
                // Landscape without full screen takes the screen height when it is not larger than
                // the width, for example 1080 on a 2340 x 1080 screen.
                if (height <= width) {
                    curPlayerHeight = height
                }
            }
        }
        // Assigning the layout params back to the view requests a new layout, which changing the
        // height field alone does not do.
        playerContainer?.layoutParams?.height = curPlayerHeight
        playerContainer?.layoutParams = playerContainer?.layoutParams
        playerContentView?.layoutParams?.height = curPlayerHeight
        playerContentView?.layoutParams = playerContentView?.layoutParams
        backView?.isVOG(mIsPortrait)

        videoPlayerActionCallback?.onRefreshVideoPlayerControlViewCB()

        // The content view is detached from its current parent first, because a view that still
        // has a parent cannot be added to another one.
        if ((playerContentView?.parent as? ViewGroup) != null) {
            (playerContentView?.parent as ViewGroup).removeView(playerContentView)
        }

        // Outside landscape full screen, a visible network hint is restyled to the non-full-screen
        // look, as showBadNetworkHint would do.
        if(!mIsLandScapeFullScreen){
            if(vNetworkUnavailableContainer?.visible == true){
                vNetworkUnavailableImg?.isVOG(false)
                mContext?.let {
                    vNetworkUnavailableTips?.typeface =
                        TypefaceUtils.getFont(it, "fonts/fzlantingyuan_75w.ttf")
                    vNetworkUnavailableTips?.textSize = 18f
                }
            }
        }

        // Portrait keeps the content inside this view's container; landscape moves it onto the
        // activity's content root so it can cover the screen.
        if (mIsPortrait) {
            playerContainer?.addView(playerContentView)
        } else {
            val decorView = getActivity()?.findViewById<ViewGroup>(android.R.id.content)
            decorView?.addView(playerContentView)
        }
    }
    //播放状态相关 end

    //交互类
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Handles resume, pause and destroy; other lifecycle events are ignored.
        when(event){
            Lifecycle.Event.ON_RESUME ->{
                LogUtil.log("onResume.startPlay.startPosition:$startPositionMs,startAutoPlay:$startAutoPlay")
                // Restores the intent captured on pause, because the pause path sets playWhenReady
                // to false, which also overwrites startAutoPlay.
                startAutoPlay = mIsAutoPlayOnPause
                if(isControlPlayingOnResume){
                    startAutoPlay = shouldPlayUnderControl
                    startPlay()
                }else{
                    // Without control mode, playback only restarts for unlocked media; with no
                    // media set, nothing starts.
                    curVideoMedia?.let {
                        if(it.isUnlocked){
                            startPlay()
                        }
                    }
                }
                // Registered on every resume and removed on the next pause.
                IntentFilter().apply {
                    addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                    getActivity()?.registerReceiver(receiver,this)
                }
            }
            Lifecycle.Event.ON_PAUSE -> {
                // The position is saved before play-when-ready is read and before the player is
                // paused, so the saved values reflect playback before the pause.
                saveResumePosition()
                mIsAutoPlayOnPause = player?.playWhenReady ?: false
                mVideoPlayerActionCallback?.onControlPlayingOnStop(mIsAutoPlayOnPause)
                // Pauses the player and also sets startAutoPlay to false until the next resume
                // restores it.
                playWhenReady = false
                getActivity()?.unregisterReceiver(receiver)
            }
            Lifecycle.Event.ON_DESTROY -> {
                // The time spent on the view, the duration and the position go into VideoUtils
                // fields before release, then a string event is posted on the default EventBus.
                VideoUtils.stayLength = System.currentTimeMillis() - stayLength
                VideoUtils.totalDuration = player?.contentDuration ?: 0
                VideoUtils.currentPosition = player?.curPosition ?: 0
                EventBus.getDefault().post("updateMoviePlayerProgress")
                releasePlayer()
                mTimer.stopTimer()
                // The observer is removed last so no further events reach a released player.
                source.lifecycle.removeObserver(this)
            }
            else -> {}
        }
    }
    //交互类

    //播放器实时数据类
    fun showBadNetworkHintAndPlayAudio() {
        showBadNetworkHint{
            // A networkStatus of 1 or 2 picks the slow-network cue; 0 or -1 picks the no-network
            // cue. Audio plays only when the hint is actually shown.
            val audioPath = if(networkStatus > 0) "mp3/slow.mp3" else "mp3/nonetwork.mp3"
            VideoUtils.getAssetUri(audioPath)?.let {path->
                player?.playAudio(path.toString(), false)//暂不使用repeat模式
            }
        }
    }
    //播放器实时数据类 end

    //播放器事件监听

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        LogUtil.log("aimedia",TAG+" isPlaying : "+isPlaying)
        // Only the transition to playing is reported; stopping is only logged.
        if (isPlaying) mVideoPlayerActionCallback?.onControlPlayingStart()
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        LogUtil.log("aimedia",TAG+" onLoadingChanged : "+isLoading)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        LogUtil.log("aimedia",TAG+" "+ "onPlayerStateChanged: %b,%d".format(playWhenReady, playbackState))
        playerEventListener?.onPlayerStateChanged(playWhenReady, playbackState)
        when(playbackState){
            // Buffering with play-when-ready false while the timer runs clears the overlay; any
            // other buffering shows it and starts the timeout.
            Player.STATE_BUFFERING -> if (!playWhenReady && mTimer.isRunning()) hideBufferContent() else showBufferContent()
            Player.STATE_READY -> {
                reallyHideContent()
            }
            Player.STATE_ENDED -> {
                // End is reported only when the player was set to play, so an end reached while
                // paused does not trigger the callbacks.
                if (playWhenReady) {
                    notifyPlayEnded()
                }
                reallyHideContent()
            }
            Player.STATE_IDLE -> {
                if (playWhenReady) showBufferContent() else hideBufferContent()
            }
        }
        // Any state other than ended hides a visible end view, using INVISIBLE rather than GONE.
        if (playbackState != Player.STATE_ENDED) {
            if (exoEndView?.visibility == View.VISIBLE) {
                exoEndView?.visibility = View.INVISIBLE
            }
        }
    }

    override fun onTracksChanged(
        trackGroups: TrackGroupArray,
        trackSelections: TrackSelectionArray
    ) {
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        // Duration and position default to 0 when there is no player.
        val contentDuration = player?.contentDuration ?: 0L
        val position = player?.contentPosition ?: 0L
        LogUtil.log("aimedia",TAG+" ExoPlaybackException:${error.message} >>> curPos: $position , duration: $contentDuration")
        mVideoPlayerActionCallback?.onPlayingFail()
        // A message containing "Invalid NAL length", or equal to
        // "java.lang.IllegalStateException", pauses playback and may restart it instead of showing
        // the network hint.
        if(!ObjectUtils.isEmpty(error.message) && (error.message!!.contains("Invalid NAL length")
                    || error.message == "java.lang.IllegalStateException")){
            vLoadingContainer?.isVOG(false)
            playWhenReady = false
            if(contentDuration == 0L){
                return
            }
            // Restarts 500 ms past the failure point only when more than a second remains; at
            // 30000 of 60000 ms it calls startPlay(30500, true), at 59500 ms it stays paused.
            if(position < contentDuration && Math.abs(position - contentDuration) > 1000){
                startPlay(position + 500,true)
            }
        }else{
            val badNetworkTip =
                ResUtil.getString(ContextHolder.getContext(), R.string.hints_for_bad_network)
            // Source errors caused by HttpDataSourceException return here without showing any
            // hint.
            if (error.type == ExoPlaybackException.TYPE_SOURCE) {
                val cause = error.sourceException
                if(cause is HttpDataSource.HttpDataSourceException){
                    val badResource =
                        ResUtil.getString(ContextHolder.getContext(), R.string.hints_for_bad_resource)
                    return
                }
            }
            // Every other error shows the bad-network text through showUnavailableTips.
            showUnavailableTips(badNetworkTip)
        }

    }


    /**
     * Both callback objects are notified; this runs from the ended state only when play-when-ready
     * is true.
     */
    fun notifyPlayEnded(){
        videoPlayerActionCallback?.onCurrentVideoPlayEndedCB()
        mVideoPlayerActionCallback?.onVideoFinish()
    }
    //播放器事件监听 end

    fun playAudio(audioUrl: String, loop: Boolean) {
        // Forwards to the player's audio channel and does nothing while no player exists.
        player?.playAudio(audioUrl, loop)
    }

    fun stopAudio(audioUrl: String) {
        player?.stopAudio(audioUrl)
    }
}
