/*
 * Video playback screen that adds DLNA projection to a TV and eye-care posture and distance checks
 * to a base player activity. initData copies the current media into videoInfo, mVideoType and
 * mRecordId. initView then finds the views, starts the distance detector and sets the projection
 * buttons, and initEvents wires the clicks. EventBus projection events keep the local player and
 * the TV in step: position sync, next video, stop and start. Gyroscope and distance callbacks open
 * an EyeCareDialog that pauses playback and plays a voice prompt, and closing it restores
 * playback. Sensors run only while the player is actually playing.
 */
package com.i61.aimedia.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.braririo.log.LogUtil
import com.braririo.log.StatisticManager
import com.braririo.util.extend.isVOG
import com.braririo.util.extend.singleClick
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.i61.ailesson.projector.DlnaScreenManager
import com.i61.ailesson.projector.event.ProjectionPlayInfoEvent
import com.i61.ailesson.projector.event.ProjectionPlayerEvent
import com.i61.ailesson.projector.event.SyncProjectionStartPlayingEvent
import com.i61.aimedia.entity.VideoMediaInfo
import com.i61.aimedia.entity.local.VideoInfo
import com.i61.aimedia.view.AILessonTimeBar
import com.i61.aimedia.widget.EyeCareDialog
import com.i61.aimedia.widget.QuitProjectionHintDialog
import com.i61.base.base.ActivityManager
import com.i61.base.mvp.IPresenter
import com.i61.base.util.EyeProtectionManager
import com.i61.base.util.GyroscopeSensorHelper
import com.i61.base.util.StringUtils
import com.i61.base.util.UICompatUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 拓展课视频播放页
 */
open class CommonVideoActivity<P : IPresenter> : BaseVideoPlayerActivity<P>() {

    /**
     * Set only through enableTvProjection. It gates the projection buttons, the projection
     * EventBus handlers, the projection handling in onResume and DlnaScreenManager.destroy in
     * onDestroy.
     */
    private var isTvProjectionEnable = false

    private var isEyeCareServiceEnable = false

    /**
     * Taken from the current media's extraInfo in initPlayingVideoData, and its segmentLength may
     * be filled in on the first rendered frame.
     */
    var videoInfo: VideoInfo? = null
    var videoName: String? = null
    var mVideoType = 0
    /**
     * Holds -1 until initPlayingVideoData copies the current media's uniqueId into it.
     */
    var mRecordId : Long? = -1

    /**
     * These views are looked up by id in initView and any of them can be null, so every use goes
     * through a safe call.
     */
    var v_projecting_display_center:View? = null
    var iv_change_prj_device:View? = null
    var iv_quit_prj:View? = null
    var v_bg_projecting_display_center:View? = null
    var exo_play:View? = null
    var exo_pause:View? = null
    var v_projecting_container:View? = null
    var exo_progress:View? = null
    var iv_projection_top:View? = null
    var iv_projection_left:View? = null
    var v_switch_prj_device_container:View? = null
    var v_quit_projection:View? = null
    var exo_pause_for_tv_projection:View? = null
    var exo_play_for_tv_projection:View? = null

    /**
     * initView calls showProjectionButtons with this flag, so the projection buttons only start
     * out visible if this is called before initView runs.
     */
    fun enableTvProjection(isTvProjectionEnable: Boolean) {
        this.isTvProjectionEnable = isTvProjectionEnable
    }

    /**
     * Hook that runs when the top or left projection button or the switch-device area is clicked;
     * it does nothing here.
     */
    open fun onProjectionChanged() {
    }

    /**
     * Read and then cleared in onResume while projection is enabled; when true, the screen either
     * resumes projection of the current media or stops projection.
     */
    var mIsRequestProjecting = false
    /**
     * Set to true in onResume; the eye-care dialogs refuse to show while it is false.
     */
    private var isActivityResume = false

    override fun onPlayingStateChanged(isPlaying: Boolean, position: Long) {
        // 子类实现
    }

    override fun onFirstFrameRendered(
        eventTime: AnalyticsListener.EventTime,
        surface: Surface?
    ) {
        // Only fills a missing duration: a null or zero segmentLength becomes the player's
        // contentDuration in whole seconds, for example 125400 ms gives 125.
        videoInfo?.let { info ->
            if (info.segmentLength == null || info.segmentLength == 0L) {
                exoPlayerView?.player?.let {
                    info.segmentLength = it.contentDuration / 1000
                }
            }
        }
    }

    /**
     * Sizes the projection controls for the current layout. Portrait uses 40, 9, 34, 36 and 20 dp
     * for button size, bottom margin, center side margin, play/pause size and its left margin.
     * Otherwise these become 56, 13, 49, 44 and 40 dp. Landscape full screen then sets the button
     * size to 56 dp and the center margin to 40 dp.
     */
    override fun onRefreshControls() {
        super.onRefreshControls()
        var parentViewHeight = UICompatUtils.dm2px(com.i61.aimedia.R.dimen.dp_40)
        var bottomMargin = UICompatUtils.dm2px(com.i61.aimedia.R.dimen.dp_9)
        var centerSideLen = UICompatUtils.dm2px(com.i61.aimedia.R.dimen.dp_34)
        var pauseSideLen = UICompatUtils.dm2px(com.i61.aimedia.R.dimen.dp_36)
        var pauseLeftMargin = UICompatUtils.dm2px(com.i61.aimedia.R.dimen.dp_20)
        if (exoPlayerView?.mIsPortrait != true) {
            parentViewHeight = UICompatUtils.dm2px(com.i61.aimedia.R.dimen.dp_56)
            bottomMargin = UICompatUtils.dm2px(com.i61.aimedia.R.dimen.dp_13)
            centerSideLen = UICompatUtils.dm2px(com.i61.aimedia.R.dimen.dp_49)
            pauseSideLen = UICompatUtils.dm2px(com.i61.aimedia.R.dimen.dp_44)
            pauseLeftMargin = UICompatUtils.dm2px(com.i61.aimedia.R.dimen.dp_40)
        }
        if (exoPlayerView?.mIsLandScapeFullScreen == true) {
            parentViewHeight = UICompatUtils.dm2px(com.i61.aimedia.R.dimen.dp_56)
            centerSideLen = UICompatUtils.dm2px(com.i61.aimedia.R.dimen.dp_40)
        }

        // While a projection is running, the projecting overlay is shown instead of the entry
        // buttons. Otherwise the buttons are shown, but only if projection is enabled.
        if (DlnaScreenManager.isUsingProjection()) {
            v_projecting_display_center?.isVOG(true)
        } else {
            showProjectionButtons(true)
        }
        (v_projecting_display_center?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.leftMargin = centerSideLen
            it.rightMargin = centerSideLen
        }
        iv_change_prj_device?.layoutParams?.let {
            it.width = parentViewHeight
            it.height = parentViewHeight
            (it as? ViewGroup.MarginLayoutParams)?.bottomMargin = bottomMargin
        }
        iv_quit_prj?.layoutParams?.let {
            it.width = parentViewHeight
            it.height = parentViewHeight
            (it as? ViewGroup.MarginLayoutParams)?.bottomMargin = bottomMargin
        }

        // The overlay background is as wide as the video: container height times the target ratio,
        // truncated. For example, 540 px times 16/9 gives 960 px.
        exoPlayerView?.playerContainer?.layoutParams?.let { containerParams ->
            val videoHeight = containerParams.height
            exoPlayerView?.let { playerView ->
                val videoWidth = videoHeight * playerView.mTargetVideoRatio
                v_bg_projecting_display_center?.layoutParams?.width = videoWidth.toInt()
            }
        }

        exo_pause_for_tv_projection?.layoutParams?.let {
            it.height = pauseSideLen
            it.width = pauseSideLen
            (it as? ViewGroup.MarginLayoutParams)?.leftMargin = pauseLeftMargin
        }
        exo_play_for_tv_projection?.layoutParams?.let {
            it.height = pauseSideLen
            it.width = pauseSideLen
            (it as? ViewGroup.MarginLayoutParams)?.leftMargin = pauseLeftMargin
        }
    }

    /**
     * Sends an exposure_pop statistics event carrying the page title, the popup's title and the
     * course type. The map is a LinkedHashMap, so the keys keep their insertion order.
     */
    private fun trackExposeDialog(popTitle: String?) {
        val maps: MutableMap<String?, String?> =
            LinkedHashMap()
        maps["\$title"] = "视频播放页"
        maps["pop_title"] = popTitle
        maps["course_meal_type"] = "拓展课"
        StatisticManager.trackEvent(
            "exposure_pop",
            maps
        )
    }

    override fun initData() {
        super.initData()
        initPlayingVideoData()
    }

    /**
     * When getCurVideoMedia returns null, the three fields keep their earlier values. videoName
     * comes from videoInfo.courseName, so it stays unset when the media has no extraInfo.
     */
    open fun initPlayingVideoData() {
        getCurVideoMedia()?.run {
            mVideoType = videoType
            mRecordId = uniqueId
            videoInfo = extraInfo
        }
        videoInfo?.run {
            videoName = courseName
        }
        LogUtil.log(tag, String.format("initData:  mVideoType=%d, mRecordId=%d", mVideoType, mRecordId))
    }

    /**
     * All views must be found first, because initEyeCareServiceView and showProjectionButtons both
     * work on them.
     */
    override fun initView() {
        super.initView()
        iv_projection_top = findViewById(com.i61.aimedia.R.id.iv_projection_top)
        iv_projection_left = findViewById(com.i61.aimedia.R.id.iv_projection_left)
        v_switch_prj_device_container = findViewById(com.i61.aimedia.R.id.v_switch_prj_device_container)
        v_quit_projection = findViewById(com.i61.aimedia.R.id.v_quit_projection)
        exo_pause_for_tv_projection = findViewById(com.i61.aimedia.R.id.exo_pause_for_tv_projection)
        exo_play_for_tv_projection = findViewById(com.i61.aimedia.R.id.exo_play_for_tv_projection)

        v_projecting_display_center = findViewById(com.i61.aimedia.R.id.v_projecting_display_center)
        iv_change_prj_device = findViewById(com.i61.aimedia.R.id.iv_change_prj_device)
        iv_quit_prj = findViewById(com.i61.aimedia.R.id.iv_quit_prj)
        v_bg_projecting_display_center = findViewById(com.i61.aimedia.R.id.v_bg_projecting_display_center)
        exo_play = findViewById(com.i61.aimedia.R.id.exo_play)
        exo_pause = findViewById(com.i61.aimedia.R.id.exo_pause)
        v_projecting_container = findViewById(com.i61.aimedia.R.id.v_projecting_container)
        exo_progress = findViewById(com.i61.aimedia.R.id.exo_progress)

        initEyeCareServiceView()
        showProjectionButtons(isTvProjectionEnable)
    }

    /**
     * singleClick returns an observable, and the subscriptions are not kept, hence the CheckResult
     * suppression. Quitting asks for confirmation in a dialog sized for the orientation;
     * confirming shows a message and stops the projection on both the TV and the local player.
     */
    @SuppressLint("CheckResult")
    override fun initEvents() {
        super.initEvents()
        iv_projection_top?.singleClick()?.subscribe { onProjectionChanged() }
        iv_projection_left?.singleClick()?.subscribe { onProjectionChanged() }
        v_switch_prj_device_container?.singleClick()?.subscribe {
            onProjectionChanged()
        }
        v_quit_projection?.singleClick()?.subscribe {
            val dialog = QuitProjectionHintDialog(this@CommonVideoActivity)
            val isPortrait = exoPlayerView?.mIsPortrait ?: false
            dialog.resize(isPortrait)
            dialog.confirmClickListener = View.OnClickListener {
                showMessage(getString(com.i61.aimedia.R.string.projection_over))
                stopVideoProjection()
            }
            dialog.show()
        }
        exo_pause_for_tv_projection?.singleClick()?.subscribe {
            pauseTvProjection(true)
        }
        exo_play_for_tv_projection?.singleClick()?.subscribe {
            pauseTvProjection(false)
        }
    }

    /**
     * The gyroscope callback is registered before super.onCreate. A matched angle shows the
     * posture dialog and any other angle hides it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 注册监听事件，用于识别姿势状态
        EyeProtectionManager.initGyroscopeSensorHelper(context, object :
            GyroscopeSensorHelper.GyroscopeSensorAngleCallback {
            override fun onOrientationAngleUpdated(angles: FloatArray, isMatchedAngle: Boolean) {
                if (isMatchedAngle) {
                    showDirectionCareDialog()
                } else {
                    hideDirectionCareDialog()
                }
            }
        })
        super.onCreate(savedInstanceState)
    }

    /**
     * Releases both sensors and the two eye-care dialogs, and tears down the DLNA manager only if
     * projection was enabled.
     */
    override fun onDestroy() {
        super.onDestroy()
        EyeProtectionManager.recycleGyroscopeSensor()
        EyeProtectionManager.recycleDistanceDetector()
        mDistanceCareDialog?.dismiss()
        mDistanceCareDialog = null
        mDirectionCareDialog?.dismiss()
        mDirectionCareDialog = null
        if (isTvProjectionEnable) {
            DlnaScreenManager.destroy()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(event: ProjectionPlayInfoEvent) {
        // Only POSITION_UPDATED is handled, and only while projection is enabled.
        if (!isTvProjectionEnable || event.status != ProjectionPlayInfoEvent.Status.POSITION_UPDATED) {
            return
        }
        // Syncs only while the TV plays this screen's media URL and the user is not dragging the
        // time bar. posProgress is scaled by 1000 and moved back 500, so 30 seeks to 29500.
        val media = getCurVideoMedia()
        if (media != null && StringUtils.equals(media.url, DlnaScreenManager.mCurUrl)) {
            if (exoPlayerView?.mIsUserScrubing != true) {
                exoPlayerView?.player?.seekToTime(event.posProgress * 1000L - 500)
                // A pause that was requested before seeking is applied to the TV and the local
                // player once the position arrives, and the flag is then cleared so it applies
                // only once.
                if (exoPlayerView?.mIsPauseBeforeSeekPosition == true) {
                    pauseTvProjection(true)
                    exoPlayerView?.mIsPauseBeforeSeekPosition = false
                }
            }
        }
    }

    /**
     * Sensors run only while playWhenReady is set and the player is READY. This is skipped while
     * an eye-care dialog is pending, so the pause the dialog causes does not stop the sensors.
     * curVideoPlayerEnded is updated on every change.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (!tendToShowDistanceDialog && !tendToShowDirectionDialog) {
             if (playWhenReady && playbackState == Player.STATE_READY) startEyeCareService() else stopEyeCareService()
        }
        curVideoPlayerEnded = playbackState == Player.STATE_ENDED
    }

    var curVideoPlayerEnded = false

    override fun onResume() {
        // Marked before super.onResume, so the eye-care dialogs may show from here on.
        isActivityResume = true
        super.onResume()
        if (isTvProjectionEnable) {
            if (mIsRequestProjecting) {
                // Without a selected device, or without current media, the projection is stopped.
                // Locked media with a device selected is left as it is.
                val videoMedia =
                    if (DlnaScreenManager.currentDeviceInfo != null) getCurVideoMedia() else null
                if (videoMedia != null) {
                    // 投屏返回，并且当前视频未被锁上，则显示投屏页
                    if (videoMedia.unlocked()) {
                        startProjection(videoMedia)
                    }
                } else {
                    stopVideoProjection()
                }
            }
            mIsRequestProjecting = false
        }
    }

    /**
     * A finished TV session advances to the next video only if the event's URL is the current
     * media. A stop coming from the TV side only refreshes the UI, because the TV has already
     * stopped. Other statuses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(event: ProjectionPlayerEvent) {
        when (event.status) {
            ProjectionPlayerEvent.Status.COMPLETION_FOR_BIZ -> if (isCurrentVideoUrl(event.url)) {
                LogUtil.log(tag, "expand theme course projection play next session, cur url: " + event.url)
                playNextVideo()
            }
            ProjectionPlayerEvent.Status.STOP_FOR_BIZ -> {
                LogUtil.log(tag, "projection stop!")
                stopVideoProjection(true)
            }
        }
    }

    /**
     * When the TV starts the current media, local playback resumes and the TV is seeked to the
     * local position so both start aligned.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(event: SyncProjectionStartPlayingEvent) {
        if (isTvProjectionEnable && isCurrentVideoUrl(DlnaScreenManager.mCurUrl!!)) {
            // 当前对应tv开始播放最新视频
            exoPlayerView?.playWhenReady = true
            exoPlayerView?.player?.let {
                DlnaScreenManager.seekTo(it.contentPosition)
            }
        }
    }

    /**
     * Plain string EventBus messages are ignored on this screen.
     */
    override fun onEventBus(message: String?) {
    }

    /**
     * Created on first use, reused afterwards, and dismissed and released in onDestroy.
     */
    private var mDirectionCareDialog: EyeCareDialog? = null
    private var mDistanceCareDialog: EyeCareDialog? = null

    /**
     * Distance detection needs the v_place_holder container; without it no distance checks run.
     * Results are handled on the UI thread because the dialogs are shown from them.
     */
    private fun initEyeCareServiceView() {
        val sensorDetectorContainer =
            findViewById<FrameLayout>(com.i61.aimedia.R.id.v_place_holder)
        sensorDetectorContainer?.let {
            EyeProtectionManager.initDistanceDetector(context, it) { faceWidth, faceHeight, distance, isMatched ->
                runOnUiThread {
                    LogUtil.info(tag, "distanceDetected-onDistanceUpdate: " + "$faceHeight - $distance cm - $isMatched")
                    if (isMatched) {
                        showDistanceCareDialog()
                    } else {
                        hideDistanceCarDialog()
                    }
                }
            }
        }
    }

    /**
     * Either dialog showing counts, which keeps at most one eye-care dialog on screen at a time.
     */
    private fun isEyeCareDialogShowing(): Boolean {
        return isDistanceCareDialogShowing() or isDirectionCareDialogShowing()
    }

    private fun isDistanceCareDialogShowing() =
        if (mDistanceCareDialog != null) mDistanceCareDialog!!.isShowing else false

    private fun hideDistanceCarDialog() {
        if (isDistanceCareDialogShowing()) {
            mDistanceCareDialog?.dismiss()
        }
    }

    private fun isDirectionCareDialogShowing() =
        mDirectionCareDialog?.isShowing ?: false

    private fun hideDirectionCareDialog() {
        if (isDirectionCareDialogShowing()) {
            mDirectionCareDialog?.dismiss()
        }
    }

    /**
     * The two tendToShow flags stay true from a dialog's show until its dismiss.
     * shouldAutoPlayAfterResume records that a dialog paused active playback.
     */
    private var tendToShowDirectionDialog = false
    private var tendToShowDistanceDialog = false
    private var shouldAutoPlayAfterResume = false

    /**
     * Pauses the video before showing, then plays the posture prompt once; its URI is built on
     * first use. Each show replaces the dismiss listener, which clears the flag, stops the prompt
     * and restores playback.
     */
    private fun showDirectionCareDialog() {
        if (!isActivityResume || isFinishing) return
        // 已经有护眼Dialog已经出现，不再检测对应情况
        if (isEyeCareDialogShowing()) return
        if (mDirectionCareDialog == null) {
            mDirectionCareDialog =
                EyeCareDialog(this,  com.i61.aimedia.R.mipmap.img_icpopup_eyes_lie)
        }
        mDirectionCareDialog?.apply {
            if (isFinishing) return@apply
            tendToShowDirectionDialog = true
            checkVideoPlayerStateBeforeShow()
            show()
            trackExposeDialog("躺姿提醒弹窗")
            if (localDirectionCareAudio == null) {
                localDirectionCareAudio =
                    RawResourceDataSource.buildRawResourceUri(com.i61.aimedia.R.raw.eye_car2).toString()
            }
            exoPlayerView?.playAudio(localDirectionCareAudio.toString(), false)
            setOnDismissListener {
                tendToShowDirectionDialog = false
                exoPlayerView?.stopAudio(localDirectionCareAudio.toString())
                handleVideoPlayerStateAfterDialogDismiss()
            }
        }
    }

    /**
     * Only active playback is recorded: READY with playWhenReady, or BUFFERING. A video the user
     * had paused (READY, playWhenReady false) is not resumed when the dialog closes.
     */
    private fun checkVideoPlayerStateBeforeShow() {
        LogUtil.info("player state: ${exoPlayerView?.player?.playbackState}" + " , ready: ${exoPlayerView?.player?.playWhenReady}")
        exoPlayerView?.player?.let { player ->
            if ((player.playbackState == Player.STATE_READY && player.playWhenReady)
                || player.playbackState == Player.STATE_BUFFERING
            ) {
                shouldAutoPlayAfterResume = true
                exoPlayerView?.playWhenReady = false
            }
        }
    }

    /**
     * Resumes only if a dialog did the pausing, then clears the flag so a later dismissal does not
     * start playback again.
     */
    private fun handleVideoPlayerStateAfterDialogDismiss() {
        if (shouldAutoPlayAfterResume) {
            exoPlayerView?.playWhenReady = true
            shouldAutoPlayAfterResume = false
        }
    }

    private var localDistanceCarAudio: String? = null
    private var localDirectionCareAudio: String? = null

    /**
     * Works like showDirectionCareDialog but uses the distance image, its own tracking title and
     * the distance voice prompt.
     */
    private fun showDistanceCareDialog() {
        if (!isActivityResume || isFinishing) return
        // 已经有护眼Dialog已经出现，不再检测对应情况
        if (isEyeCareDialogShowing()) return
        if (mDistanceCareDialog == null) {
            mDistanceCareDialog =
                EyeCareDialog(this, com.i61.aimedia.R.mipmap.img_icpopup_eyes_distance)
        }
        mDistanceCareDialog?.apply {
            if (isFinishing) return@apply
            tendToShowDistanceDialog = true
            checkVideoPlayerStateBeforeShow()
            show()
            trackExposeDialog("距离屏幕过近提醒弹窗")
            // 距离护眼策略需要播放语音提醒
            if (localDistanceCarAudio == null) {
                localDistanceCarAudio =
                    RawResourceDataSource.buildRawResourceUri(com.i61.aimedia.R.raw.eye_car1).toString()
            }
            exoPlayerView?.playAudio(localDistanceCarAudio.toString(), false)
            setOnDismissListener {
                tendToShowDistanceDialog = false
                exoPlayerView?.stopAudio(localDistanceCarAudio.toString())
                handleVideoPlayerStateAfterDialogDismiss()
            }
        }
    }

    /**
     * Keeps the TV and the local player in the same play state and swaps the buttons: pausing
     * hides the pause button and shows the play button, and resuming does the reverse.
     */
    private fun pauseTvProjection(isPause: Boolean) {
        if (isPause) {
            DlnaScreenManager.pausePaly()
            exoPlayerView?.playWhenReady = false
        } else {
            DlnaScreenManager.resumePlay()
            exoPlayerView?.playWhenReady = true
        }
        exo_pause_for_tv_projection?.isVOG(!isPause)
        exo_play_for_tv_projection?.isVOG(isPause)
    }


    /**
     * Only one entry button is visible at a time: the top one in portrait, the left one otherwise.
     * With projection disabled, both stay hidden whatever show says.
     */
    fun showProjectionButtons(show: Boolean) {
        if (isTvProjectionEnable) {
            if (exoPlayerView?.mIsPortrait == true) {
                iv_projection_top?.isVOG(show)
                iv_projection_left?.isVOG(false)
            } else {
                iv_projection_top?.isVOG(false)
                iv_projection_left?.isVOG(show)
            }
        } else {
            // 当前视频无法投屏
            iv_projection_top?.isVOG(false)
            iv_projection_left?.isVOG(false)
        }
    }

    /**
     * Switches the UI into projecting mode and pauses local playback. With a device selected, the
     * player also stops auto-playing on pause. The time bar's buffered color is made transparent
     * and distance detection is recycled while projecting.
     */
    fun startProjection(media: VideoMediaInfo?) {
        showProjectionButtons(false)
        v_projecting_container?.isVOG(true)
        exoPlayerView?.playWhenReady = false
        if (DlnaScreenManager.currentDeviceInfo != null) {
            exoPlayerView?.mIsAutoPlayOnPause = false
        }
        media?.url?.let {
            DlnaScreenManager.connectAndPlay(
                DlnaScreenManager.currentDeviceInfo!!,
                it,
                2,
                videoName!!,
                true
            )
        }
        exo_pause_for_tv_projection?.isVOG(true)
        (exo_progress as? AILessonTimeBar)?.run {
            setBufferedColor(Color.TRANSPARENT)
        }
        EyeProtectionManager.recycleDistanceDetectorInternally()
    }

    /**
     * Always restores the non-projecting UI and the buffered color. justRefreshUI is true when the
     * TV side already stopped; otherwise the DLNA session is cleared and stopped and local
     * playback resumes.
     */
    private fun stopVideoProjection(justRefreshUI: Boolean = false) {
        showProjectionButtons(true)
        v_projecting_container?.isVOG(false)
        exo_pause_for_tv_projection?.isVOG(false)
        exo_play_for_tv_projection?.isVOG(false)
        resources?.let {
            val bufferedColor = it.getColor(com.i61.aimedia.R.color.time_bar_buffered_color)
            (exo_progress as? AILessonTimeBar)?.run {
                setBufferedColor(bufferedColor)
            }
        }
        if (!justRefreshUI) {
            DlnaScreenManager.dlnaScreenClear()
            DlnaScreenManager.stopPlay()
            exoPlayerView?.run {
                playWhenReady = true
            }
        }
    }

    /**
     * Compares the given URL with the URL of the media currently selected in the player.
     */
    fun isCurrentVideoUrl(curUrl: String) : Boolean {
        val media = getCurVideoMedia()
        return StringUtils.equals(media?.url, curUrl)
    }

    /**
     * Called from onPlayerStateChanged when playback becomes active; stopEyeCareService pauses the
     * same two sensors.
     */
    private fun startEyeCareService() {
        EyeProtectionManager.resumeGyroscopeSensor()
        EyeProtectionManager.resumeDistanceDetector()
    }

    private fun stopEyeCareService() {
        EyeProtectionManager.pauseGyroscopeSensor()
        EyeProtectionManager.pauseDistanceDetector()
    }

    override fun applyEyeProtection() {
        // do nothing, 由于护眼检测服务契合了暂停、播放时机
    }

    companion object {
        /**
         * Does nothing for a null or empty list, or when the position is not below the list size,
         * for example position 3 in a list of 3. The current activity starts the screen with the
         * list, position and auto-play flag as extras.
         */
        fun jump2CommonVideoActivity(videoList: ArrayList<VideoMediaInfo?>?, video_play_pos: Int, autoPlay: Boolean = true) {
            if (videoList != null && videoList.size > 0 && video_play_pos < videoList.size) {
                val intent = Intent(ActivityManager.getCurrentActivity(), CommonVideoActivity::class.java)
                intent.putExtra("video_media_list", videoList)
                intent.putExtra("cur_video_pos", video_play_pos)
                intent.putExtra("auto_play", autoPlay)
                ActivityManager.getInstance().startActivity(intent)
            }
        }

        /**
         * Wraps one media item in a one-element list at position 0; a null item starts nothing.
         */
        fun jump2PlaySingleVideo(videoMediaInfo: VideoMediaInfo?, autoPlay: Boolean = true) {
            videoMediaInfo?.run { jump2CommonVideoActivity(arrayListOf(videoMediaInfo), 0, autoPlay) }
        }
    }
}
