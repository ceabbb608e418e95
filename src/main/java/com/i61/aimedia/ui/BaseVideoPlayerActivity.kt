/*
 * Hosts a CommonVideoPlayerView for a list of VideoMediaInfo items that arrives in the launching
 * intent. initData reads the list and the current index from the intent, and initView binds the
 * view and hands it the chosen media and the autoplay flag. initEvents sends player analytics
 * events and control-view callbacks to open hook methods, most of them empty so that subclasses
 * can fill them in. The autoplay flag and start position are written in onSaveInstanceState and
 * read back by initBundle, which onCreate and onNewIntent both call. Back handling depends on the
 * list size and on the view's orientation flags.
 */
package com.i61.aimedia.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import com.braririo.log.LogUtil
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.i61.aimedia.R
import com.i61.aimedia.callback.IVideoPlayerActionCallback
import com.i61.aimedia.entity.VideoMediaInfo
import com.i61.aimedia.view.CommonVideoPlayerView
import com.i61.base.base.BaseActivity
import com.i61.base.mvp.IPresenter

abstract class BaseVideoPlayerActivity<T : IPresenter> : BaseActivity<T>(), Player.EventListener {

    /**
     * A value of -1 means no item is selected yet. initData sets curVideoMedia only when this
     * index falls inside videoList.
     */
    private var curVideoMediaPos = -1 //当前视频在列表中的位置,默认-1
    private var curVideoMedia: VideoMediaInfo? = null //当前播放的视频媒体
    fun getCurVideoMedia(): VideoMediaInfo? = curVideoMedia
    fun setCurVideoMedia(media: VideoMediaInfo?) { curVideoMedia = media }

    var videoList: MutableList<VideoMediaInfo> = mutableListOf()
        private set

    var commonVideoPlayerView: CommonVideoPlayerView? = null
        private set
    val exoPlayerView: CommonVideoPlayerView? get() = commonVideoPlayerView

    /**
     * 学习时长
     */
    var studyTime = System.currentTimeMillis()

    var isAutoPlayOnPause = false

    /**
     * 清除起始播放位置
     */
    private fun clearStartPosition() {
        // Resets the view so the next player start begins at 0 ms with autoplay on.
        commonVideoPlayerView?.startAutoPlay = true
        commonVideoPlayerView?.startPositionMs = 0L
    }

    private fun initBundle(savedInstanceState: Bundle?) {
        // A null bundle changes nothing. Because every write uses safe calls, the values take
        // effect only if commonVideoPlayerView is already assigned.
        savedInstanceState?.let {
            // Uses the same keys that onSaveInstanceState writes. A missing key falls back to
            // autoplay true and position 0, so a bundle without them behaves like
            // clearStartPosition.
            val startAutoPlay = it.getBoolean("auto_play", true)
            val startPosition = it.getLong("position", 0L)
            commonVideoPlayerView?.startAutoPlay = startAutoPlay
            commonVideoPlayerView?.startPositionMs = startPosition
            LogUtil.log(tag, "initBundle:startAutoPlay=" + startAutoPlay + ", startPosition=" + startPosition)
        }
    }

    //子类可覆盖实现自身的播放结束响应逻辑
    open fun onVideoPlaybackEnded() {
        // With zero or one video, the end view is shown and the controller is turned off.
        // Otherwise playNextVideo is called, but it is empty here, so a subclass must override it
        // for multi-video lists to advance.
        if (videoList.size <= 1) {
            commonVideoPlayerView?.exoEndView?.visibility = View.VISIBLE
            commonVideoPlayerView?.playerView?.useController = false
        } else {
            playNextVideo()
        }
    }

    override fun createContentView(): View {
        return LayoutInflater.from(this).inflate(R.layout.activity_common_video, null)
    }

    override fun initData() {
        //读取数据
        intent?.let {
            // When the extra is missing, the index keeps its current value: -1 on first launch, or
            // the previous index after onNewIntent.
            curVideoMediaPos = it.getIntExtra("cur_video_pos", curVideoMediaPos)
            val videoList = it.getSerializableExtra("video_media_list")
            // Only an ArrayList replaces the list, and the cast to VideoMediaInfo elements is
            // unchecked. Any other extra leaves the earlier list in place.
            if (videoList is ArrayList<*>) {
                this@BaseVideoPlayerActivity.videoList = videoList as MutableList<VideoMediaInfo>
            }
            // Bounds check on the index. For example, with a size of 3 and an index of 3 the check
            // fails, so curVideoMedia keeps its old value, which is null on first launch.
            if ((this@BaseVideoPlayerActivity.videoList.size > curVideoMediaPos) && curVideoMediaPos >= 0) {
                curVideoMedia = this@BaseVideoPlayerActivity.videoList[curVideoMediaPos]
            }
        }
    }

    override fun initEvents() {
        // Each analytics event is forwarded to an open hook, passing the playback position taken
        // from the event's EventTime.
        commonVideoPlayerView?.analyticsListener = object : AnalyticsListener {
            override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
                this@BaseVideoPlayerActivity.onPlayingStateChanged(isPlaying, eventTime.currentPlaybackPositionMs)
            }

            override fun onSeekProcessed(eventTime: AnalyticsListener.EventTime) {
                this@BaseVideoPlayerActivity.onSeekCompleted(eventTime.currentPlaybackPositionMs)
            }

            override fun onSeekStarted(eventTime: AnalyticsListener.EventTime) {
                this@BaseVideoPlayerActivity.onSeekStarted2(eventTime)
            }

            override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, output: Any, renderTimeMs: Long) {
                // The render output is passed as a Surface when it is one and as null otherwise.
                this@BaseVideoPlayerActivity.onFirstFrameRendered(eventTime, output as? Surface)
            }
        }
        // The activity itself receives Player.EventListener events, so subclasses can override
        // those callbacks directly.
        commonVideoPlayerView?.playerEventListener = this
        // Each view callback maps one-to-one onto a hook in this class. onCurrentVideoPlayEndedCB
        // is the one that drives the end-of-video behaviour above.
        commonVideoPlayerView?.videoPlayerActionCallback = object : IVideoPlayerActionCallback{
            override fun onSwitchScreenClickedCB(view: View) {
                this@BaseVideoPlayerActivity.onSwitchScreenClicked(view)
            }

            override fun onPauseViewClickedCB(view: View) {
                this@BaseVideoPlayerActivity.onPauseClicked(view)
            }

            override fun onNavBackViewClickedCB(view: View) {
                this@BaseVideoPlayerActivity.onNavBackClicked(view)
            }

            override fun onRefreshVideoPlayerControlViewCB() {
                this@BaseVideoPlayerActivity.onRefreshControls()
            }

            override fun updateStartPositionCB() {
                this@BaseVideoPlayerActivity.updateStartPosition()
            }

            override fun onNextViewClickedCB(view: View) {
                this@BaseVideoPlayerActivity.onNextClicked(view)
            }

            override fun onCurrentVideoPlayEndedCB() {
                this@BaseVideoPlayerActivity.onVideoPlaybackEnded()
            }

            override fun onPlayerControllerVisibleCB(visibility: Int) {
                this@BaseVideoPlayerActivity.onControllerVisibilityChanged(visibility)
            }

            override fun onPlayViewClickedCB(view: View) {
                this@BaseVideoPlayerActivity.onPlayClicked(view)
            }

            override fun onReplayViewClickedCB(view: View) {
                this@BaseVideoPlayerActivity.onReplayClicked(view)
            }

            override fun onSwitchScreenCB() {
                this@BaseVideoPlayerActivity.onScreenSwitched()
            }

        }
    }

    override fun initView() {
        commonVideoPlayerView = findViewById(R.id.common_video_player)
        // The view receives media only when initData found a valid index.
        curVideoMedia?.let { commonVideoPlayerView?.initCurVideoMedia(it) }
        intent?.let {
            // The auto_play extra, default true, sets both the view's start autoplay flag and its
            // autoplay-on-pause flag.
            val autoPlay = it.getBooleanExtra("auto_play", true)
            commonVideoPlayerView?.startAutoPlay = autoPlay
            commonVideoPlayerView?.mIsAutoPlayOnPause = autoPlay
        }
        // Controls are refreshed and focus is requested before initializePlayerView runs, so the
        // view is set up with the autoplay flag already applied.
        commonVideoPlayerView?.refreshVideoPlayerControlView()
        commonVideoPlayerView?.playerView?.requestFocus()
        commonVideoPlayerView?.initializePlayerView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBundle(savedInstanceState)
    }

    //退出界面之前做一些清理工作
    open fun onBeforeExit() {
    }

    /**
     * 返回键中只有当全屏时才会被拦截，切换为竖屏
     */
    override fun onBackPressed() {
        // With at most one video, back leaves at once and onBeforeExit is not called. With more, a
        // back press in landscape or landscape full-screen switches the screen instead of leaving.
        if (videoList.size <= 1) {//单个视频,直接返回
            super.onBackPressed()
        } else {
            if (commonVideoPlayerView?.mIsPortrait == false || commonVideoPlayerView?.mIsLandScapeFullScreen == true) {//全屏状态下点击返回按钮 切换为竖屏
                onBeforeScreenSwitch() //界面switch时，子类可做一些处理
                commonVideoPlayerView?.switchScreen()
            } else {
                onBeforeExit()
                super.onBackPressed()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Portrait state is taken from requestedOrientation rather than from newConfig, so it
        // follows what the activity asked for.
        commonVideoPlayerView?.mIsPortrait =
                this@BaseVideoPlayerActivity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        commonVideoPlayerView?.refreshVideoPlayerControlView()
    }

    // Activity lifecycle

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets initData and initView read the new extras.
        setIntent(intent)
        // Release first, then reset to autoplay from 0, then let extras on the new intent override
        // both before the list is re-read. The new current media then sets the url and start
        // position the player restarts with on resume.
        commonVideoPlayerView?.releasePlayer()
        clearStartPosition()
        initBundle(intent?.extras)
        initData()
        curVideoMedia?.let { commonVideoPlayerView?.initCurVideoMedia(it) }
    }

    override fun onResume() {
        super.onResume()
        studyTime = System.currentTimeMillis()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets a subclass push the current playback position into the view before it is saved. The
        // base version does nothing, so without an override the saved value is whatever
        // startPositionMs already held.
        updateStartPosition()
        commonVideoPlayerView?.run {
            outState.putBoolean("auto_play", startAutoPlay)
            outState.putLong("position", startPositionMs)
        }

    }

    // Internal logic
    //子类扩展 更新播放开始位置
    open fun updateStartPosition() {
    }

    /**
     * 子类可重写，界面切换时的一些处理
     */
    open fun onBeforeScreenSwitch() {

    }

    /**
     * 1级界面，不允许旋转屏幕，2级界面，子类可覆盖此方法，允许旋转屏幕
     */
    open fun isSwitchScreenEnabled(): Boolean {
        // The default answer is no rotation; subclasses override it to allow switching.
        return false
    }


    /***************************************************IVideoPlayerCB************************************************************/

    open fun onNextClicked(view: View?) {
        // By default, pressing next closes the activity.
        finish()
    }

    open fun onNavBackClicked(view: View?) {
        // Goes through onBackPressed, so the nav-back button follows the same list-size and
        // orientation rules as the system back key.
        onBackPressed()
    }

    /***************************************************PlayerEventListener*********************************************************/

    /**
     * overwrited by sub-class
     * 当前的播放状态
     */
    open fun onPlayingStateChanged(isPlaying: Boolean, currentPlaybackPositionMs: Long) {

    }

    open fun onFirstFrameRendered(eventTime: AnalyticsListener.EventTime, surface: Surface?) {

    }

    /**
     * seek被确认，用于更新播放时间
     */
    open fun onSeekCompleted(currentPlaybackPositionMs: Long) {

    }

    /**
     * 拖动开始
     */
    open fun onSeekStarted2(eventTime: AnalyticsListener.EventTime) {

    }
    
    /******************************************PlayerCallback*********************************************************************************/

    open fun onControllerVisibilityChanged(visibility: Int) {
    }

    open fun onPauseClicked(view: View?) {

    }

    open fun onPlayClicked(view: View?) {

    }

    open fun onReplayClicked(view: View?) {

    }

    open fun onSwitchScreenClicked(view: View?) {

    }

    open fun playNextVideo() {

    }

    open fun onRefreshControls() {

    }

    open fun onScreenSwitched() {

    }
}
