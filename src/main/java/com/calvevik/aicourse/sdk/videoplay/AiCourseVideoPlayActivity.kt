/*
 * Plays one course video, from a local file or a URL, in a full-screen ExoPlayer. It can pair the
 * video with a separately downloaded audio file that plays through MediaPlayer while the video
 * itself is muted. parseIntent reads the intent extras, initData builds the players, and
 * setUrlAndPrepare loads the source. ExoPlayerListener then drives auto-start, the loading
 * spinner, the once-a-second progress coroutine and the finish when playback ends. Play, pause and
 * seek actions are applied to both players together, and audio focus is requested before starting.
 * Whichever way the screen closes, finishPlayer posts an EventBus message with the action code,
 * real play seconds, total seconds and drag flag, then finishes.
 */
package com.calvevik.aicourse.sdk.videoplay

import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.annotation.OptIn
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ToastUtils
import com.calvevik.aicourse.sdk.R
import com.calvevik.aicourse.sdk.base.AiCourseCommonDialog
import com.calvevik.aicourse.sdk.base.BaseActivity
import com.calvevik.aicourse.sdk.databinding.AiCourseActivityVideoPlayBinding
import com.calvevik.aicourse.sdk.entity.AiCoursePlayVideoData
import com.calvevik.aicourse.sdk.entity.EventMessage
import com.calvevik.aicourse.sdk.utils.DensityUtils
import com.calvevik.aicourse.sdk.utils.FastOnClickListener
import com.calvevik.aicourse.sdk.utils.LogUtil
import com.calvevik.aicourse.sdk.utils.MediaPlayerHelper
import com.calvevik.aicourse.sdk.utils.TimeUtils
import com.calvevik.aicourse.sdk.utils.isActivityDestroy

import java.io.File
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 * 点播
 */
class AiCourseVideoPlayActivity : BaseActivity() {

    /**
     * Assigned in initView; any use before that throws, because lateinit has no default.
     */
    private lateinit var viewBinding: AiCourseActivityVideoPlayBinding

    /**
     * Codes written into the "action" field of the payload that finishPlayer builds.
     */
    companion object {
        const val ACTION_TYPE_ERROR = 0//出现意外停止
        const val ACTION_TYPE_VIDEO_CLOSE = 1//手动关闭
        const val ACTION_TYPE_VIDEO_FINISH = 2//播放完成
    }

    /**
     * These views live inside the player view's controller layout and are looked up in initView.
     * They are nullable because findViewById may return null, so every use goes through a safe
     * call.
     */
    private var currentTimeTv: TextView? = null//当前播放时间
    private var totalTimeTv: TextView? = null//总时长
    private var progressSeekBar: SeekBar? = null//进度条
    private var playOrPauseIv: ImageView? = null//播放或暂停图标
    private var backIv: ImageView? = null
    private var gradientView: View? = null//进度条背景遮罩
    private var videoLoadingPBLayout: FrameLayout? = null//加载等待

    private var exoPlayer: ExoPlayer? = null
    private var playVideoData: AiCoursePlayVideoData? = null
    /**
     * Incremented once per pass of the progress coroutine, which runs only while the video is
     * playing. It therefore counts seconds actually played, not the playback position, and seeking
     * does not change it.
     */
    private var coursePlayRealDuration = 0//课程播放实际时长（秒）
    /**
     * Seconds, set at STATE_READY. Several listener methods declare a local totalDuration in
     * milliseconds that shadows this field.
     */
    private var totalDuration = 0//视频总时长（秒）

    private var courseId: String? = null
    /**
     * When non-empty, this file wins over the URL in setUrlAndPrepare.
     */
    private var videoDownloadPath: String? = null//视频缓存地址
    /**
     * When non-empty, this file supplies the sound through audioPlayer, and the video's volume is
     * set to 0 once it is ready.
     */
    private var audioDownloadPath: String? = null//音频缓存地址

    private var audioPlayer: MediaPlayer? = null
    private var audioManager: AudioManager? = null
    private var audioFocusRequest: AudioFocusRequest? = null

    /**
     * While true, the progress coroutine skips its updates so it does not overwrite the bar the
     * user is moving.
     */
    private var isDragging = false //用户是否正在拖动
    /**
     * Becomes true after the first completed drag and never resets; reported as "isDrag".
     */
    private var isDrag = false //是否拖动过

    /**
     * Set just before prepare so that only the first STATE_READY after loading starts playback.
     * Later READY events, after a seek or a rebuffer, leave a user's pause in place.
     */
    private var setUrlPreparePlay = false
    /**
     * Marks a pause caused by a transient focus loss, so AUDIOFOCUS_GAIN resumes only playback
     * that the listener itself paused.
     */
    private var videoPauseByAudioLoss = false

    private var progressJob: Job? = null
    /**
     * Set in onPause only when playback was running, so onResume restarts only what onPause
     * stopped.
     */
    private var resumePauseFlag = false

    override fun initView() {
        viewBinding = AiCourseActivityVideoPlayBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        gradientView = viewBinding.playerView.findViewById(R.id.iv_gradient_bottom)
        playOrPauseIv = viewBinding.playerView.findViewById(R.id.iv_control)
        currentTimeTv = viewBinding.playerView.findViewById(R.id.tv_cur_time)
        totalTimeTv = viewBinding.playerView.findViewById(R.id.tv_total_time)
        progressSeekBar = viewBinding.playerView.findViewById(R.id.app_video_seekBar)
        backIv = viewBinding.playerView.findViewById(R.id.iv_back)
        videoLoadingPBLayout = viewBinding.playerView.findViewById(R.id.video_loading_pb_layout)
    }

    /*初始化数据*/
    override fun initData() {
        // The audio manager is fetched first because requestAudioFocus, called from
        // setUrlAndPrepare, relies on it.
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        parseIntent()
        val url = playVideoData?.data?.url
        // With both sources empty, it shows a toast and returns before any player exists.
        // exoPlayer stays null, so every later safe call on it does nothing.
        if (url.isNullOrEmpty() && videoDownloadPath.isNullOrEmpty()) {
            ToastUtils.showShort(getString(R.string.ai_course_url_is_null))
            return
        }
        if (!audioDownloadPath.isNullOrEmpty()) {
            val uri = Uri.fromFile(File(audioDownloadPath!!))
            // MediaPlayer.create returns an already prepared player, or null if the file cannot be
            // opened; in that case each audioPlayer call is skipped.
            audioPlayer = MediaPlayer.create(this, uri)
            audioPlayer?.setVolume(1f, 1f)
            audioPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
        }
        exoPlayer = ExoPlayer.Builder(this).build()
        // WAKE_MODE_NETWORK keeps the CPU and Wi-Fi awake during playback. keepScreenOn keeps the
        // display on and is cleared in onDestroy.
        exoPlayer?.setWakeMode(C.WAKE_MODE_NETWORK)
        viewBinding.playerView.player = exoPlayer
        viewBinding.playerView.keepScreenOn = true

        // Nothing is playing yet, so this shows the play icon. The listener is added before
        // prepare so it receives the first state changes.
        updatePlayOrPauseUI()
        exoPlayer?.addListener(ExoPlayerListener())

        setUrlAndPrepare()
    }

    override fun initListener() {
        backIv?.setOnClickListener(object : FastOnClickListener() {
            override fun performClick(v: View?) {
                handleBack()
            }
        })
        playOrPauseIv?.setOnClickListener(object : FastOnClickListener() {
            @OptIn(UnstableApi::class)
            override fun performClick(v: View?) {
                // Toggle. Pausing stops both players, hides the controls, shows the pause mask (a
                // tap resumes) and gives up audio focus. Resuming starts both players only if
                // focus is granted again.
                val exoPlayer = exoPlayer ?: return
                if (exoPlayer.isPlaying) {
                    audioPlayer?.pause()
                    exoPlayer.pause()

                    viewBinding.playerView.hideController()
                    viewBinding.pauseMaskView.showMaskView { pauseMaskViewClick() }

                    audioManager?.abandonAudioFocus(audioListener)
                } else {
                    val focusGranted = requestAudioFocus()
                    if (focusGranted) {
                        audioPlayer?.start()
                        exoPlayer.play()
                    }
                }
            }
        })

        progressSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Last touched position as a fraction of the bar's max, shared by the three callbacks
            // below. The real seek happens only in onStopTrackingTouch.
            private var percent = 0f

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user moves update the time labels as a preview, while the player keeps its
                // position. Example: progress 25 of max 100 with a 200000 ms duration previews
                // 50000 ms.
                if (fromUser) {
                    seekBar?.let {
                        percent = progress.toFloat() / it.max
                    }
                    val duration = exoPlayer?.duration ?: 0L
                    // duration is negative while still unknown (C.TIME_UNSET), so it is clamped to
                    // 0 and the preview shows zero.
                    val totalDuration = if (duration < 0) 0L else duration
                    val moveTime = (totalDuration * percent).toLong()
                    updateProgressTimeUI(moveTime, totalDuration)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                LogUtil.info("AiCourseVideoPlayActivity onStartTrackingTouch >>>>>>>>")
                isDragging = true
                seekBar?.let {
                    percent = it.progress.toFloat() / it.max
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val duration = exoPlayer?.duration ?: 0L
                val totalDuration = if (duration < 0) 0L else duration
                // Example: percent 0.4 of 90000 ms gives a seek to 36000 ms.
                val currentPosition = (totalDuration * percent).toLong()
                LogUtil.info("AiCourseVideoPlayActivity onStopTrackingTouch >>>>>>>> currentPosition=$currentPosition totalDuration=$totalDuration")
                exoPlayer?.seekTo(currentPosition)
                // MediaPlayer also seeks in milliseconds, so the same value is narrowed to Int to
                // keep the separate audio aligned.
                audioPlayer?.seekTo(currentPosition.toInt())
                isDragging = false
                isDrag = true
            }
        })
    }

    override fun initPadLayout() {
        // Resizes the controller views for the pad layout, converting dp values to pixels.
        gradientView?.layoutParams?.height = DensityUtils.dip2pxCompat(62)
        videoLoadingPBLayout?.layoutParams?.apply {
            width = DensityUtils.dip2pxCompat(36)
            height = DensityUtils.dip2pxCompat(36)
        }
        val loadingProgressBar = viewBinding.playerView.findViewById<ProgressBar>(R.id.video_loading_pb)!!
        loadingProgressBar.layoutParams.width = DensityUtils.dip2pxCompat(21)
        loadingProgressBar.layoutParams.height = DensityUtils.dip2pxCompat(21)
        (playOrPauseIv?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            width = DensityUtils.dip2pxCompat(40)
            height = DensityUtils.dip2pxCompat(40)
            leftMargin = DensityUtils.dip2pxCompat(16)
            topMargin = DensityUtils.dip2pxCompat(4)
        }
        (currentTimeTv?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            leftMargin = DensityUtils.dip2pxCompat(28)
        }
        currentTimeTv?.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2pxCompat(14).toFloat())

        (totalTimeTv?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            rightMargin = DensityUtils.dip2pxCompat(24)
        }
        totalTimeTv?.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2pxCompat(14).toFloat())

        (progressSeekBar?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            leftMargin = DensityUtils.dip2pxCompat(4)
            rightMargin = DensityUtils.dip2pxCompat(4)
        }
        progressSeekBar?.apply {
            setPadding(0, 0, DensityUtils.dip2pxCompat(6), 0)
            // The maxHeight and minHeight setters exist only from API 29; older versions set
            // minimumHeight instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                maxHeight = DensityUtils.dip2pxCompat(6)
                minHeight = DensityUtils.dip2pxCompat(6)
            } else {
                minimumHeight = DensityUtils.dip2pxCompat(6)
            }
            // These casts assume the bar's progress drawable is a layer list with a
            // GradientDrawable background and a ClipDrawable that wraps a GradientDrawable. Any
            // other shape throws ClassCastException.
            val layerDrawable = progressDrawable as LayerDrawable
            val background = layerDrawable.findDrawableByLayerId(android.R.id.background) as GradientDrawable
            background.cornerRadius = DensityUtils.dip2pxCompat(3).toFloat()

            val drawable = layerDrawable.findDrawableByLayerId(android.R.id.progress) as ClipDrawable
            val gradientDrawable = drawable.drawable as GradientDrawable
            gradientDrawable.cornerRadius = DensityUtils.dip2pxCompat(3).toFloat()
            val thumbDrawable = resources.getDrawable(R.drawable.ai_course_selector_video_progress_pad)
            setThumb(thumbDrawable)
        }

        (backIv?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            width = DensityUtils.dip2pxCompat(40)
            height = DensityUtils.dip2pxCompat(40)
            leftMargin = DensityUtils.dip2pxCompat(40)
            topMargin = DensityUtils.dip2pxCompat(20)
        }
    }

    /*处理返回键逻辑*/
    @OptIn(UnstableApi::class)
    private fun handleBack() {
        LogUtil.info("AiCourseVideoPlayActivity do handleBack function >>>>")
        // Copied to a local val so the null check smart-casts the mutable property.
        val exoPlayer = exoPlayer
        if (exoPlayer != null && exoPlayer.isPlaying) {
            audioPlayer?.pause()
            exoPlayer.pause()

            viewBinding.playerView.hideController()
            viewBinding.pauseMaskView.showMaskView { pauseMaskViewClick() }
        }
        // A missing notRetain counts as false, so the retain dialog appears unless the data
        // explicitly sets it.
        val notRetain = playVideoData?.data?.notRetain ?: false
        if (notRetain) {
            finishPlayer(ACTION_TYPE_VIDEO_CLOSE)
            LogUtil.info("AiCourseVideoPlayActivity handleBack finish with notRetain")
        } else {
            showRetainDialog()
        }
    }

    private fun parseIntent() {
        courseId = intent.getStringExtra("course_id")
        val playVideoDataJson = intent.getStringExtra("play_video_data_json")
        if (!playVideoDataJson.isNullOrEmpty()) {
            // A missing or empty extra leaves playVideoData null. Then only videoDownloadPath can
            // supply the video, and stepId falls back to 1 in finishPlayer.
            playVideoData = JSON.parseObject(playVideoDataJson, AiCoursePlayVideoData::class.java)
        }
        videoDownloadPath = intent.getStringExtra("videoDownloadPath")
        audioDownloadPath = intent.getStringExtra("audioDownloadPath")
    }

    override fun setPageEnterAnim() {
        overridePendingTransition(R.anim.ai_course_alpha_in, R.anim.ai_course_alpha_out)
    }

    override fun setPageExitAnim() {
        overridePendingTransition(R.anim.ai_course_alpha_in, R.anim.ai_course_alpha_out)
    }

    /*返回键按钮*/
    override fun onBackPressed() {
        handleBack()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is cancelled before the players are released, so no pending update reads a
        // released player.
        progressJob?.cancel()

        audioPlayer?.stop()
        audioPlayer?.release()

        viewBinding.playerView.keepScreenOn = false

        exoPlayer?.release()

        // Stops any sound started by showRetainDialog.
        MediaPlayerHelper.stop()
        audioManager?.abandonAudioFocus(audioListener)
    }

    override fun onResume() {
        super.onResume()
        if (resumePauseFlag) {
            audioPlayer?.start()
            exoPlayer?.play()
        }
        // Cleared in either case, so a second resume without a new pause does not start playback.
        resumePauseFlag = false
    }

    override fun onPause() {
        super.onPause()
        val player = exoPlayer
        if (player != null && player.isPlaying) {
            audioPlayer?.pause()
            player.pause()
            resumePauseFlag = true
        }
    }

    /*点击暂停遮罩层继续播放*/
    @OptIn(UnstableApi::class)
    private fun pauseMaskViewClick() {
        // Resumes both players, then brings the controls back that the pause path hid.
        viewBinding.pauseMaskView.hideMaskView()

        audioPlayer?.start()
        exoPlayer?.play()

        viewBinding.playerView.showController()
    }

    /*结束播放*/
    private fun finishPlayer(actionType: Int) {
        // Example payload: courseId "12", finished normally, 95 s played of a 120 s video, no
        // drag, no stepId gives
        // {"course_id":12,"data":{"action":2,"index":0,"totalPlayTime":95,"totalTime":120,"isDrag":false,"stepId":1}},
        // posted under the key "callH5VideoReturn".
        val eventMessage = EventMessage("call_web_view_video_return")

        val jsonObject = JSONObject()
        val dataJsonObject = JSONObject()
        dataJsonObject.put("action", actionType)//0-出现意外停止 1-手动关闭 2-播放完成
        dataJsonObject.put("index", 0)//预留字段
        dataJsonObject.put("totalPlayTime", coursePlayRealDuration)//过程中真实播放时长
        dataJsonObject.put("totalTime", totalDuration)
        dataJsonObject.put("isDrag", isDrag)
        val playVideoDataStepId = playVideoData?.data?.stepId ?: 1
        dataJsonObject.put("stepId", playVideoDataStepId)
        // course_id is sent as an Int, and 0 when courseId is null.
        jsonObject.put("course_id", courseId?.toInt() ?: 0)
        jsonObject.put("data", dataJsonObject)
        val callH5JsonStr = jsonObject.toJSONString()
        eventMessage.map["callH5VideoReturn"] = callH5JsonStr
        EventBus.getDefault().post(eventMessage)
        LogUtil.info("AiCourseVideoPlayActivity finishPlayer callH5JsonStr=$callH5JsonStr")

        finish()
    }

    private val audioListener: AudioManager.OnAudioFocusChangeListener =
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            LogUtil.info("AiCourseVideoPlayActivity OnAudioFocusChangeListener >>>focusChange=$focusChange")
            when (focusChange) {
                // A permanent loss pauses the video without setting videoPauseByAudioLoss, so a
                // later gain does not resume it.
                AudioManager.AUDIOFOCUS_LOSS -> {
                    val player = exoPlayer
                    if (player != null && player.isPlaying) {
                        player.pause()
                    }
                }

                AudioManager.AUDIOFOCUS_GAIN -> {
                    if (videoPauseByAudioLoss) {
                        val player = exoPlayer
                        if (player != null && !player.isPlaying) {
                            videoPauseByAudioLoss = false
                            player.play()
                        }
                    }
                }

                // Transient loss and duckable loss are treated the same: the video pauses, and the
                // flag lets the next gain resume it.
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    val player = exoPlayer
                    if (player != null && player.isPlaying) {
                        videoPauseByAudioLoss = true
                        player.pause()
                    }
                }
            }
        }

    /*申请音频焦点*/
    private fun requestAudioFocus(): Boolean {
        // Stream-based focus request for STREAM_MUSIC. If audioManager is null the result is null,
        // which compares unequal to GRANTED and counts as refused.
        val requestAudioFocus = audioManager?.requestAudioFocus(
            audioListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
        return requestAudioFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    @OptIn(UnstableApi::class)
    private fun setUrlAndPrepare() {
        val url = if (videoDownloadPath.isNullOrEmpty()) {
            playVideoData?.data?.url
        } else {
            "file://$videoDownloadPath"
        }
        if (url.isNullOrEmpty()) {
            return
        }
        LogUtil.info("AiCourseVideoPlayActivity preparePlay video url=$url")
        exoPlayer?.let { player ->
            try {
                // Focus is requested before loading; if it is refused, nothing is loaded and the
                // method returns without retrying.
                val granted = requestAudioFocus()
                if (!granted) {
                    LogUtil.info("AiCourseVideoPlayActivity setUrlAndPrepare audio not granted")
                    return
                }

                val mediaItem = MediaItem.fromUri(url)
                // Case-insensitive substring test, so ".M3U8" anywhere in the URL, query included,
                // selects HLS. Chunkless preparation lets HLS prepare from playlist information
                // without first downloading media segments.
                if (url.lowercase(Locale.ROOT).contains(".m3u8")) {
                    val dataSourceFactory = DefaultDataSource.Factory(this)
                    val mediaSource = HlsMediaSource.Factory(dataSourceFactory)
                        .setAllowChunklessPreparation(true)
                        .createMediaSource(mediaItem)
                    player.setMediaSource(mediaSource)
                } else {
                    player.setMediaItem(mediaItem)
                }

                // Set before prepare so the READY callback that prepare triggers sees it.
                setUrlPreparePlay = true
                player.prepare()
            } catch (e: Exception) {
                LogUtil.error("AiCourseVideoPlayActivity setUrlAndPrepare exception=${e.message}")
                ToastUtils.showShort(e.message)
            }
        }
    }

    inner class ExoPlayerListener : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            when (playbackState) {
                Player.STATE_IDLE -> {
                    LogUtil.info("AiCourseVideoPlayActivity onPlaybackStateChanged STATE_IDLE")
                }
                Player.STATE_BUFFERING -> {
                    LogUtil.info("AiCourseVideoPlayActivity onPlaybackStateChanged STATE_BUFFERING")
                    videoLoadingPBLayout?.visibility = View.VISIBLE
                }
                Player.STATE_READY -> {
                    LogUtil.info("AiCourseVideoPlayActivity onPlaybackStateChanged STATE_READY")
                    videoLoadingPBLayout?.visibility = View.GONE
                    // Milliseconds to whole seconds, truncated: 125400 ms gives 125. An unknown
                    // negative duration is clamped to 0.
                    totalDuration = ((exoPlayer?.duration ?: 0L).coerceAtLeast(0L) / 1000).toInt()
                    if (setUrlPreparePlay) {
                        if (!audioDownloadPath.isNullOrEmpty()) {
                            // Muted because audioPlayer supplies the sound when a separate audio
                            // file exists.
                            exoPlayer?.volume = 0f
                        }
                        audioPlayer?.start()
                        exoPlayer?.play()
                    }
                    setUrlPreparePlay = false
                }
                Player.STATE_ENDED -> {
                    LogUtil.info("AiCourseVideoPlayActivity onPlaybackStateChanged STATE_ENDED")
                    // Reaching the end reports action 2 and closes the screen.
                    finishPlayer(ACTION_TYPE_VIDEO_FINISH)
                }
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            // The timer runs only while playing. On stop, the final position is drawn once so the
            // labels and bar match the paused point.
            if (isPlaying) {
                updateProgressByTimer()
            } else {
                progressJob?.cancel()

                var currentPosition = exoPlayer?.currentPosition ?: 0L
                if (currentPosition < 0) {
                    currentPosition = 0
                }
                val duration = exoPlayer?.duration ?: 0L
                val totalDuration = if (duration < 0) 0L else duration
                updateProgressTimeUI(currentPosition, totalDuration)
                updateProgressLineUI(currentPosition, totalDuration)
            }
            updatePlayOrPauseUI()
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            // Any playback error opens a dialog offering exit (action 1) or retry.
            showPlayerErrorDialog()
        }

    }

    private fun showPlayerErrorDialog() {
        val msg = getString(R.string.ai_course_video_error_title)
        val negative = getString(R.string.ai_course_video_error_exit)
        val positive = getString(R.string.ai_course_video_error_retry)
        val dialog = AiCourseCommonDialog(this, msg, negative, positive)
        dialog.cancelBtnCallBack = {
            finishPlayer(ACTION_TYPE_VIDEO_CLOSE)
        }
        // Retry stops both players and reloads through setUrlAndPrepare, which re-arms
        // setUrlPreparePlay so the next READY starts playback again.
        dialog.confirmBtnCallBack = {
            audioPlayer?.stop()

            exoPlayer?.stop()
            setUrlAndPrepare()
        }
        // The dialog is newly created here, so the check depends on the activity state; it is not
        // shown when isActivityDestroy reports true.
        if (!dialog.isShowing && !this.isActivityDestroy()) {
            dialog.show()
        }
    }

    private fun showRetainDialog() {
        val msg = getString(R.string.ai_course_video_retain_title)
        val negative = getString(R.string.ai_course_video_retain_exit)
        val positive = getString(R.string.ai_course_video_retain_continue)
        val dialog = AiCourseCommonDialog(this, msg, negative, positive)
        dialog.cancelBtnCallBack = {
            finishPlayer(ACTION_TYPE_VIDEO_CLOSE)
        }
        // Continuing does nothing more, leaving the player paused as handleBack left it, with the
        // pause mask there to resume from.
        dialog.confirmBtnCallBack = {
        }
        if (!dialog.isShowing && !this.isActivityDestroy()) {
            dialog.show()
            // The sound plays only when the dialog is actually shown; onDestroy stops it through
            // MediaPlayerHelper.stop.
            MediaPlayerHelper.play(this, R.raw.psy_cancel_game)
        }
    }

    /*播放或者暂停按钮UI更新*/
    private fun updatePlayOrPauseUI() {
        // Runs once at init and on every isPlaying change, so the icon follows the player rather
        // than the button taps.
        val exoPlayer = exoPlayer ?: return
        if (exoPlayer.isPlaying) {
            playOrPauseIv?.setImageResource(R.drawable.ai_course_video_pause_ic)
        } else {
            playOrPauseIv?.setImageResource(R.drawable.ai_course_video_play_ic)
        }
    }

    /*使用计时器 更新进度条值*/
    private fun updateProgressByTimer() {
        // Cancels any earlier loop so only one runs. The loop runs on the main thread and ends
        // when cancelled or when the lifecycle scope is destroyed.
        progressJob?.cancel()
        progressJob = lifecycleScope.launch(Dispatchers.Main) {
            while (isActive) {
                if (!isDragging) {//没有拖动时，进度条需要根据视频播放进度更新。
                    var currentPosition = exoPlayer?.currentPosition ?: 0L
                    if (currentPosition < 0) {
                        currentPosition = 0
                    }
                    val duration = exoPlayer?.duration ?: 0L
                    val totalDuration = if (duration < 0) 0L else duration
                    updateProgressTimeUI(currentPosition, totalDuration)
                    updateProgressLineUI(currentPosition, totalDuration)
                }
                delay(1000L)
                // The counter increments after each full one-second delay, so a loop cancelled
                // mid-delay does not count the partial second.
                coursePlayRealDuration++
            }
        }
    }

    /*更新时间进度条*/
    private fun updateProgressTimeUI(currentPosition: Long, totalDuration: Long) {
        // Both values are milliseconds passed to TimeUtils.parseCountDown.
        currentTimeTv?.text = TimeUtils.parseCountDown(currentPosition)
        totalTimeTv?.text = TimeUtils.parseCountDown(totalDuration)
    }

    /*更新线进度条*/
    private fun updateProgressLineUI(currentPosition: Long, totalDuration: Long) {
        // Writes a 0–100 value: 30000 of 120000 ms gives 25. A zero total gives 0f/0 = NaN, and
        // NaN.toInt() is 0, so the bar shows empty.
        progressSeekBar?.progress = ((currentPosition.toFloat() / totalDuration) * 100).toInt()
    }
}
