/*
 * Extends the shared video player screen with course reporting: study time, watched records, saved
 * start positions, click and end-of-video tracking, and lesson status updates. Player callbacks
 * inherited from CommonVideoActivity drive all of it; for example, both playback end and
 * start-position updates trigger a study time report. Video type decides which reports apply: type
 * 3 for study time, and type 1 for record position and watched status. The studyTime timestamp is
 * shared between reports, so each report covers only the interval since the previous one.
 * Projection needs a storage or video read permission and opens a guide page once that permission
 * is granted.
 */
package com.i61.ailesson.common.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import com.braririo.log.LogUtil
import com.braririo.log.StatisticManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.PermissionUtils
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.i61.aicourse.ui.activity.ProjectionGuideActivity
import com.i61.ailesson.R
import com.i61.ailesson.mvp.contract.CommonVideoContract
import com.i61.ailesson.mvp.presenter.CommonVideoPresenter
import com.i61.ailesson.util.RequestUtil
import com.i61.aimedia.entity.VideoMediaInfo
import com.i61.aimedia.ui.CommonVideoActivity
import com.i61.aiutil.DialogUtil
import com.i61.aiutil.entity.net.request.AccumulateStudyTimeRequest
import com.i61.aiutil.entity.net.request.ExpansionLinkStatusRequest
import com.i61.aiutil.entity.net.request.UpdateRecordPositionRequest
import com.i61.aiutil.mars.MarsUtil
import com.i61.base.base.ActivityManager
import com.i61.base.listener.NetworkCallback
import com.i61.base.widget.PermissionDialog
import com.i61.kv.KeyValueManager
import com.tbruyelle.rxpermissions3.RxPermissions

/**
 * Registered under this route path, so it can be opened by route as well as through the companion
 * helpers.
 */
@Route(path = "/app/AICommonVideoActivity")
open class AICommonVideoActivity : CommonVideoActivity<CommonVideoContract.Presenter>(),
    CommonVideoContract.View {

    /**
     * Counts failed lesson-status updates; updateLessonStatus stops retrying once the count
     * reaches 10, and a success resets it to 0.
     */
    private var mUpdateLessonRetryTimes = 0
    /**
     * Stays null until initPlayingVideoData creates it, which happens only when screen switching
     * is disabled; every tracking call uses ?. so it is skipped while null.
     */
    private var marsUtils: MarsUtil? = null

    init {
        // The presenter is assigned at construction, before any lifecycle callback, so
        // reportRecordHasWatched can reach it.
        presenter = CommonVideoPresenter(this)
    }

    /** 上报学习时长 */
    private fun accumulateStudyTime() {
        // Only video type 3 reports study time; other types return without touching the studyTime
        // timestamp.
        if (mVideoType == 3) {
            val curVideoInfo = videoInfo ?: return
            // Stops without reporting when there is no video info or the course id is not a
            // positive number.
            val userCourseId = curVideoInfo.userCourseId?.toLong()?.takeIf { it > 0 } ?: return
            val contentDuration = commonVideoPlayerView?.player?.contentDuration?.takeIf { it > 0 }
            // The player duration is converted from ms to whole seconds, so 185_900 ms becomes
            // 185; -1 is sent when the duration is unknown or not positive.
            val videoDuration = if (contentDuration != null) contentDuration / 1000L else -1L
            // A missing or non-positive position is reported as 0 seconds.
            val currentPosition: Long = commonVideoPlayerView?.player?.contentPosition?.takeIf { it > 0 } ?: 0L
            val playPositionS = currentPosition / 1000L
            // 计算播放的总时长开始
            val currentTimeMillis: Long = System.currentTimeMillis()
            // Measures the time since the studyTime field was last set: a field of 10_000 and a
            // now of 70_500 give 60_500 ms, sent as 60 s. The local studyTime below shadows the
            // field, which is why later lines use this.studyTime.
            val studyTimeMillis = currentTimeMillis - studyTime
            val studyTime = studyTimeMillis / 1000L
            val request = AccumulateStudyTimeRequest(
                userCourseId, playPositionS, studyTime, videoDuration
            )
            RequestUtil.accumulateStudyTime(request)
            // 计算播放的总时长结束
            var isGo1App = false
            // Go1 view-stay is tracked only for videos that have an expansionLinkStatus and a
            // courseCategoryId of 4.
            videoInfo?.let {
                if (it.expansionLinkStatus != null) {
                    if (videoInfo?.courseCategoryId == 4L) {
                        isGo1App = true
                    }
                }
            }
            if (isGo1App) {
                // Recomputed from the field, which still holds the old start time here, so it
                // roughly matches the study time just reported.
                val viewTime = (System.currentTimeMillis() - this.studyTime) / 1000L
                if (viewTime > 0) {
                    marsUtils?.go1AppViewStay(videoInfo, viewTime)
                }
            }
            // Resetting the start time makes the next report cover only the time after this one,
            // so no interval is counted twice.
            this.studyTime = System.currentTimeMillis()
        }
    }

    /** 请求投屏引导页 */
    @SuppressLint("CheckResult")
    private fun onStartProjectionGuidePage() {
        val rxPermission = RxPermissions(this)
        // Android 13 (TIRAMISU) and later use READ_MEDIA_VIDEO in place of READ_EXTERNAL_STORAGE,
        // so the permission is chosen by SDK level.
        val isLowSDKVersion = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
        val permiss: String =
            if (isLowSDKVersion) "android.permission.READ_EXTERNAL_STORAGE" else "android.permission.READ_MEDIA_VIDEO"
        rxPermission.request(permiss).subscribe { granted ->
            if (granted) {
                val media: VideoMediaInfo? = getCurVideoMedia()
                // The guide opens only for an unlocked current video; mIsRequestProjecting is set
                // even when no guide URL is stored.
                if (media != null && media.unlocked()) {
                    mIsRequestProjecting = true
                    val liveStatusUrl: String? = KeyValueManager.getProjectionGuideUrl()
                    if (liveStatusUrl != null) {
                        ProjectionGuideActivity.jump2ProjectorGuide(liveStatusUrl)
                    }
                }
            } else {
                val shouldShowRequestPermissionRationale =
                    if (isLowSDKVersion) ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")
                    else ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_MEDIA_VIDEO")
                // After a denial, a false rationale means the system will not prompt again, so the
                // user is pointed to the settings dialog instead.
                if (!shouldShowRequestPermissionRationale) {
                    DialogUtil.showPermissionSettingDialog(
                        this@AICommonVideoActivity,
                        getString(R.string.tip_permission_storage_to_setting)
                    )
                }
                LogUtil.log(tag, "permission denied:android.permission.READ_EXTERNAL_STORAGE")
            }
        }
    }

    /** 上报播放完成 */
    private fun reportPlayerEnded() {
        videoInfo?.let {
            marsUtils?.trackCommonVideoPlayEnded(it)
        }
    }

    /** 上报已观看 - 已观看完成 */
    private fun reportRecordHasWatched() {
        // Only a positive record id is reported; anything else is skipped.
        mRecordId?.toLong()?.takeIf { it > 0 }?.let { recordId ->
            presenter?.hasWatched(recordId)
        }
    }

    /** 上报点击事件 */
    private fun trackVideoClick(buttonType: Int, isStartPoint: Boolean) {
        videoInfo?.let {
            // The position is sent in whole seconds, and is 0 when there is no player.
            val playPositionS = (commonVideoPlayerView?.player?.contentPosition ?: 0L) / 1000L
            marsUtils?.trackCommonVideoClick(
                it,
                buttonType,
                playPositionS,
                curVideoPlayerEnded,
                isStartPoint
            )
        }
    }

    /** 回调更新出去后课程的状态 */
    private fun updateLessonStatus(userCourseId: Long, expansionLinkStatus: String) {
        //更新课程状态
        RequestUtil.updateExpansionLinkStatus(
            ExpansionLinkStatusRequest(userCourseId, expansionLinkStatus),
            object : NetworkCallback<Any?> {
                // Retries immediately with the same arguments; the post-increment lets counts 0
                // through 9 pass, so at most 10 retries follow the first attempt.
                override fun onBizFail(code: Int, message: String, extra: Any) {
                    // 失败时最多重试10次
                    if (mUpdateLessonRetryTimes++ < 10) {
                        updateLessonStatus(userCourseId, expansionLinkStatus)
                    }
                }

                override fun onSuccess(data: Any?) {
                    // Resetting the count gives a later status update its own full set of retries.
                    mUpdateLessonRetryTimes = 0
                    LogUtil.log(tag, "围棋Go1 9环节视频课完成学习，更新状态 onSuccess=$data")
                }

                override fun onComplete() {}
            })
    }

    /** 保存播放位置到服务器 */
    open fun saveRecordPosition() {
        // Only video type 1 keeps a server-side play position, and only when mRecordId is a
        // positive number.
        if (mVideoType == 1) {
            val recordId = mRecordId?.toLong()?.takeIf { it > 0 } ?: return
            // A start position of 0 is not saved; positions are sent in whole seconds, so 125_400
            // ms becomes 125.
            if (commonVideoPlayerView!!.startPositionMs!! > 0) {
                val startPosS = commonVideoPlayerView!!.startPositionMs!! / 1000L
                RequestUtil.updateUserRecordPosition(
                    UpdateRecordPositionRequest(
                        recordId,
                        startPosS
                    )
                )
            }
        }
    }

    /**
     * The end of a seek is tracked as button type 2 with isStartPoint false; onSeekStarted2 sends
     * the matching start point with true.
     */
    override fun onSeekCompleted(currentPlaybackPositionMs: Long) {
        super.onSeekCompleted(currentPlaybackPositionMs)
        // 点击事件（结束点）：拖动进度条（用户查找）
        trackVideoClick(2, false)
    }

    override fun onSeekStarted2(eventTime: AnalyticsListener.EventTime) {
        super.onSeekStarted2(eventTime)
        // 点击事件（开始点）：拖动进度条（用户查找）
        trackVideoClick(2, true)
    }

    /**
     * Study time is reported before the superclass handles the end, so it reads the player
     * position and duration as they stand at that moment; the watched record applies only to type
     * 1 videos.
     */
    override fun onVideoPlaybackEnded() {
        // 上报学习时长
        accumulateStudyTime()
        super.onVideoPlaybackEnded()
        // 播放结束上报
        reportPlayerEnded()
        // 上报已观看
        if (mVideoType == 1) {
            reportRecordHasWatched()
        }
    }

    /**
     * The back press is tracked as button type 1 before the superclass handles the click.
     */
    override fun onNavBackClicked(v: View?) {
        // 上报点击事件
        trackVideoClick(1, false)
        super.onNavBackClicked(v)
    }

    /**
     * Each control click is tracked with the video name plus a fixed flow label; nothing is
     * tracked when videoName is null.
     */
    override fun onNextClicked(v: View?) {
        super.onNextClicked(v)
        // 【点击】【上课流程】点击下一步
        videoName?.let {
            trackAppClickSimple(v, it + "上课流程", "下一步")
        }
    }

    override fun onPauseClicked(v: View?) {
        super.onPauseClicked(v)
        // 【点击】【上课流程】点击暂停
        videoName?.let {
            trackAppClickSimple(exo_pause, it + "上课流程", "暂停")
        }
    }

    override fun onPlayClicked(v: View?) {
        super.onPlayClicked(v)
        // 【点击】【上课流程】点击播放
        videoName?.let {
            trackAppClickSimple(exo_play, it + "上课流程", "播放")
        }
    }

    override fun onReplayClicked(v: View?) {
        super.onReplayClicked(v)
        // 【点击】【上课流程】点击重播
        videoName?.let {
            trackAppClickSimple(v, it + "上课流程", "重播")
        }
    }

    override fun initPlayingVideoData() {
        super.initPlayingVideoData()

        videoInfo?.let {
            // marsUtils is created here only when screen switching is disabled, so a view event is
            // tracked only in that case.
            if (!isSwitchScreenEnabled()) {
                marsUtils = MarsUtil()
            }
            marsUtils?.trackCommonVideoView(it, -1)
            // For a positive course id, a Go1 video (one with an expansionLinkStatus and a
            // courseCategoryId of 4) marks the segment end and sends its expansionLinkStatus to
            // the server as soon as the playing data is set up.
            if (videoInfo != null) {
                val userCourseId = videoInfo!!.userCourseId?.toLong()?.takeIf { it > 0 }
                if (userCourseId != null) {
                    var isGo1App = false
                    var expansionLinkStatus: String? = null
                    videoInfo?.let {
                        if (it.expansionLinkStatus != null) {
                            if (videoInfo?.courseCategoryId == 4L) {
                                isGo1App = true
                                expansionLinkStatus = it.expansionLinkStatus.toString()
                            }
                        }
                    }
                    if (isGo1App) {
                        marsUtils?.goCourseSegmentEnd(videoInfo)
                        // expansionLinkStatus is non-null here, because it is assigned in the same
                        // branch that sets isGo1App.
                        updateLessonStatus(userCourseId, expansionLinkStatus!!)
                    }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()

        // A video_end event is sent only when the video has a videoId; missing text fields are
        // sent as empty strings, and is_full_play records whether playback reached the end.
        videoInfo?.let {
            it.videoId?.let { liveRoomId ->
                val appendProperties = mutableMapOf<String, String>()
                appendProperties["subject"] = videoInfo?.subject ?: ""
                appendProperties["\$title"] = videoInfo?.pageTitle ?: ""
                appendProperties["live_title"] = videoInfo?.videoTitle ?: ""
                appendProperties["live_room_id"] = videoInfo?.videoId.toString()
                appendProperties["is_full_play"] = curVideoPlayerEnded.toString()
                StatisticManager.trackEvent("video_end", appendProperties)
            }
        }
    }

    override fun onProjectionChanged() {
        super.onProjectionChanged()

        val isLowSDKVersion = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
        val isGranted = if (isLowSDKVersion)
            PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")
        else
            PermissionUtils.isGranted("android.permission.READ_MEDIA_VIDEO")
        // If the permission is already held, the request goes straight ahead; otherwise an
        // explanation dialog comes first, and its confirm action starts the same request.
        if (isGranted) {
            onStartProjectionGuidePage()
        } else {
            val permissionDialog = PermissionDialog(
                this@AICommonVideoActivity, "", getString(R.string.permission_projector_storage)
            ) {
                onStartProjectionGuidePage()
            }
            permissionDialog.show()
        }
    }

    override fun updateStartPosition() {
        // After the superclass updates the start position, the position is saved to the server and
        // the study time since the last report is sent.
        super.updateStartPosition()

        // 保存播放位置到服务器
        saveRecordPosition()
        // 上报学习时长
        accumulateStudyTime()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {

        fun jump2CommonVideoActivity(
            videoList: ArrayList<VideoMediaInfo>?,
            video_play_pos: Int,
            autoPlay: Boolean = true
        ) {
            // Nothing starts for a null or empty list or for a position at or past the end; the
            // list, position and autoplay flag travel as intent extras.
            if (!videoList.isNullOrEmpty() && videoList.size > 0 && video_play_pos < videoList.size) {
                val intent =
                    Intent(ActivityManager.getCurrentActivity(), AICommonVideoActivity::class.java)
                intent.putExtra("video_media_list", videoList)
                intent.putExtra("cur_video_pos", video_play_pos)
                intent.putExtra("auto_play", autoPlay)
                // The intent is built from, and started through, the current activity held by
                // ActivityManager.
                ActivityManager.getInstance().startActivity(intent)
            }
        }

        fun jump2PlaySingleVideo(videoMediaInfo: VideoMediaInfo?, autoPlay: Boolean = true) {
            // A null video does nothing; otherwise it plays as a one-item list at position 0.
            videoMediaInfo?.let {
                val videoList = ArrayList<VideoMediaInfo>()
                videoList.add(videoMediaInfo)
                jump2CommonVideoActivity(videoList, 0, autoPlay = autoPlay)
            }
        }

    }

}
