/*
 * Plays a video track and an optional separate audio track on two ExoPlayer instances, showing the
 * video on a texture view placed inside the given container. Callers store URIs and optional clip
 * bounds with setData, place the view with attach, then call play, which builds a clipped or whole
 * media source per track and starts both players. Only the video player drives the callbacks:
 * start on first ready, end with a final 100 progress, error, and a one-second progress ticker
 * while playing. The host activity's lifecycle pauses playback on pause and releases both players
 * on destroy.
 */
package com.i61.ailesson.util

import android.graphics.Rect
import android.net.Uri
import android.util.Size
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.braririo.log.LogUtil
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.video.VideoListener
import com.i61.ailesson.common.view.AutoFitTextureView
import com.i61.ailesson.util.camerautils.ScalableType
import com.i61.ailesson.util.camerautils.ScaleManager
import com.i61.aimedia.download.ExoUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 播放器, 支持视频, 音频分离
 *
 * 视频通过TextureView 展示
 * 音频不需要展示
 *
 * 视频开始播放会回调onStart paramter为视频和音频的url
 * 播放过程中返回的progress为视频的播放进度
 * 视频播放结束回调end
 *
 *
 * 视频部分传入参数 vUri: Uri?, vStart: Long = 0, vEnd: Long = 0
 * 音频部分传入参数 aUri: Uri?, aStart: Long = 0, aEnd: Long = 0
 * */
class SyncPlayerV2(var activity: AppCompatActivity, var container: FrameLayout) {

    // 播放链接start/end 单位毫秒  注意转换
    // 视频落播放地址
    private var mVideoUri: Uri? = null

    // 视频开始时间 ms
    private var mVideoStart: Long = 0

    // 视频结束时间 ms
    private var mVideoEnd: Long = 0

    // 音频播放地址
    private var mAudioUri: Uri? = null

    // 音频开始时间 ms
    private var mAudioStart: Long = 0

    // 音频结束时间 ms
    private var mAudioEnd: Long = 0

    /**
     * Declared before the two players because initializePlayer reads it while they are
     * initialized; placed after them, the video player would be bound to a still-null view.
     */
    private var textureView: AutoFitTextureView? = AutoFitTextureView(activity)

    // 视频播放器
    val videoPlayer = initializePlayer()

    // 音频播放器
    val audioPlayer = initializePlayer(false)

    /**
     * Only http and https go through the network factory; every other scheme, including content or
     * none, is read through the file source, e.g. a file path goes to FileDataSource and an https
     * link to ExoUtil's factory.
     */
    private fun getDataSourceFactory(uri: Uri): DataSource.Factory {
        return if ("http" != uri.scheme && "https" != uri.scheme) {
            // 原始播放
            FileDataSource.Factory()
        } else {
            // 网络链接播放
            ExoUtil.buildDataSourceFactory()
        }
    }

    // 播放进度通知
    private var mDisposable: Disposable? = null

    // 每个阶段一次回调
    private var mStartInvoker:((vUri: Uri?, aUri: Uri?) -> Unit)? = null
    /**
     * Callbacks are kept from play until the player reports events; start, end and error are
     * cleared after their first call so each fires once per play, while progress keeps firing.
     */
    private var mErrorInvoker:((vUri: Uri?, aUri: Uri?) -> Unit)? = null
    private var mEndInvoker:((vUri: Uri?, aUri: Uri?) -> Unit)? = null
    private var mProgressInvoker:((vUri: Uri?, aUri: Uri?, progress: Int?) -> Unit)? = null

    /**
     * Ties the players to the activity so the caller need not release them; the observer removes
     * itself on destroy so it is not notified again.
     */
    init {
        activity.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                this@SyncPlayerV2.release()
                this@SyncPlayerV2.activity.lifecycle.removeObserver(this)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                this@SyncPlayerV2.pause()
            }
        })
    }

    /**
     * Every player starts with playWhenReady false so nothing plays until play sets it. Only the
     * video player gets the texture view and listeners, so the audio player's errors and end are
     * never reported.
     */
    private fun initializePlayer(isVideo: Boolean = true): SimpleExoPlayer {

        //create the player
        val trackSelector = DefaultTrackSelector(activity, AdaptiveTrackSelection.Factory())
        trackSelector.parameters = DefaultTrackSelector.ParametersBuilder(activity).build()

        val player = SimpleExoPlayer.Builder(activity).setTrackSelector(trackSelector).build()
        player.playWhenReady = false

        // video 手动设置 textureview
        if(isVideo) {
            player.setVideoTextureView(textureView)

            player.addListener(object : Player.EventListener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_READY -> {
                            // Ready is reached again after seeks or rebuffering; clearing the
                            // invoker keeps start to the first ready after each play.
                            mStartInvoker?.invoke(mVideoUri, mAudioUri)
                            mStartInvoker = null
                        }

                        Player.STATE_ENDED -> {
                            // 如果视频播放结束但是音频没结束, 停止播放
                            if (audioPlayer.isPlaying) {
                                // stop(true) also drops the audio player's media, so audio longer
                                // than the video is cut off when the video ends.
                                audioPlayer.stop(true)
                            }
                            // The ticker reports at most once a second and may last have sent a
                            // lower value, so 100 is sent explicitly before the end callback.
                            mProgressInvoker?.invoke(mVideoUri, mAudioUri, 100)
                            mEndInvoker?.invoke(mVideoUri, mAudioUri)
                            mEndInvoker = null
                        }
                    }
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    // Starting to play disposes any earlier ticker before creating a new one, so
                    // at most one ticker runs; stopping disposes it and stores null.
                    mDisposable = if (isPlaying) {

                        mDisposable?.apply {
                            if (!isDisposed) this.dispose()
                        }
                        // 每秒通知一次播放进度
                        Flowable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                            .map {
                                // For example 45 000 ms of 120 000 ms gives 37.5, reported as 37;
                                // NaN becomes 0 and any other out-of-range value is clamped to
                                // 0..100. The ticker runs on the main thread, so progress
                                // callbacks arrive there.
                                val percent = (player.currentPosition.toFloat() / player.duration.toFloat() * 100)
                                (if(percent.isNaN()) 0 else percent).toInt().coerceIn(0, 100)
                            }.subscribe {
                                mProgressInvoker?.invoke(mVideoUri, mAudioUri, it)
                            }
                    }else {
                        mDisposable?.apply {
                            if (!isDisposed)
                                this.dispose()
                        }
                        null
                    }
                }

                // Start is cleared so a later ready cannot report a start for the failed play; the
                // end callback stays set.
                override fun onPlayerError(error: ExoPlaybackException) {
                    mErrorInvoker?.invoke(mVideoUri, mAudioUri)
                    mErrorInvoker = null
                    mStartInvoker = null
                    mDisposable?.dispose()
                }
            })
        }

        // 视频大小回调 用于缩放
        if(isVideo) {
            player.addVideoListener(object : VideoListener {
                override fun onVideoSizeChanged(
                    width: Int,
                    height: Int,
                    unappliedRotationDegrees: Int,
                    pixelWidthHeightRatio: Float
                ) {
                    // The center-crop matrix is built from the view's current size, which attach
                    // sets, and the reported video size; zero video dimensions leave the transform
                    // unchanged.
                    textureView?.let {
                        if (width > 0 && height > 0) {
                            val viewSize = Size(it.width, it.height)
                            val videoSize = Size(width, height)
                            val scalableType = ScalableType.CENTER_CROP
                            val transformMatrix = ScaleManager.with(viewSize, videoSize).getScaleMatrix(scalableType)
                            it.setTransform(transformMatrix)
                            it.invalidate()
                        }
                    }
                }
            })
        }
        return player
    }

    /**
     * 设置视频播放链接
     *
     * 播放时视频Uri 不能为null
     * */
    fun setData(vUri: Uri? = null, vStart: Long = 0, vEnd: Long = 0
                , aUri: Uri? = null, aStart: Long = 0, aEnd: Long = 0) {
        // Only stores values; nothing is rebuilt until play or replay. Start and end are in
        // milliseconds and play converts them to microseconds.
        mVideoUri = vUri
        mVideoStart = vStart
        mVideoEnd = vEnd

        mAudioUri = aUri
        mAudioStart = aStart
        mAudioEnd = aEnd
    }

    /**
     * 预设视频展示区域
     *
     * rect 区域在container中的位置信息
     * */
    fun attach(rect: Rect) {
        // The view is added only once, so repeated attach calls just resize and move it. Inside a
        // FrameLayout its params are margin params, so rect (100, 50, 740, 410) gives a 640×360
        // view at left 100, top 50.
        if(textureView?.parent == null) {
            container.addView(textureView)
        }
        textureView?.let {
            it.setAspectRatio(rect.width(), rect.height())

            val layoutParam = (it.layoutParams as? ViewGroup.MarginLayoutParams)

            layoutParam?.apply {
                width = rect.width()
                height = rect.height()
                leftMargin = rect.left
                topMargin = rect.top
                it.requestLayout()
            }
        }
    }

    /**
     * 卸载区域
     * */
    fun detach() {
        // Removing the view does not unbind it from the video player; a later attach adds the same
        // view back.
        container.removeView(textureView)
    }

    /**
     * 播放
     *
     * 视频需要在attach之后
     *
     * start invoker传入参数 (videoUrl: Uri? = null, audioUrl: Uri? = null)
     * progress invoker传入参数 (videoUrl: Uri? = null, audioUrl: Uri? = null, progress: Int? = null)
     * end invoker传入参数 (videoUrl: Uri? = null, audioUrl: Uri? = null)
     * error invoker传入参数 (videoUrl: Uri? = null, audioUrl: Uri? = null)
     * */
    fun play(startInvoker: ((vUri: Uri?, aUri: Uri?) -> Unit)? = null
                       , progressInvoker: ((vUri: Uri?, aUri: Uri?, progress: Int?) -> Unit)? = null
                       , endInvoker: ((vUri: Uri?, aUri: Uri?) -> Unit)? = null
                       , errorInvoker: ((vUri: Uri?, aUri: Uri?) -> Unit)? = null) {

        // Without a video URI nothing is prepared and only the error callback passed here fires;
        // callbacks stored by an earlier play are left in place.
        if(mVideoUri == null) {
            LogUtil.log("播放视频链接为null")
            errorInvoker?.invoke(mVideoUri, mAudioUri)
            return
        }

        mStartInvoker = startInvoker
        mProgressInvoker = progressInvoker
        mEndInvoker = endInvoker
        mErrorInvoker = errorInvoker

        val vMedia: ProgressiveMediaSource?
        var videoSource: BaseMediaSource? = null
        val aMedia: ProgressiveMediaSource?
        var audioSource: BaseMediaSource? = null

        if (mVideoUri != null) {
            // 构建视频资源故事  开启裁剪
            if (mVideoStart >= 0 && mVideoEnd > 0 && mVideoEnd > mVideoStart) {
                vMedia = ProgressiveMediaSource.Factory(getDataSourceFactory(mVideoUri!!))
                    .createMediaSource(mVideoUri!!)
                videoSource = ClippingMediaSource(vMedia, mVideoStart*1000, mVideoEnd*1000)
            } else {
                videoSource = ProgressiveMediaSource.Factory(getDataSourceFactory(mVideoUri!!))
                    .createMediaSource(mVideoUri!!)
            }
        }

        if (mAudioUri != null) {
            // 构建音频资源故事  开启裁剪
            if (mAudioStart >= 0 && mAudioEnd > 0 && mAudioEnd > mAudioStart) {
                aMedia = ProgressiveMediaSource.Factory(getDataSourceFactory(mAudioUri!!))
                    .createMediaSource(mAudioUri!!)
                audioSource = ClippingMediaSource(aMedia, mAudioStart*1000, mAudioEnd*1000)
            } else {
                audioSource = ProgressiveMediaSource.Factory(getDataSourceFactory(mAudioUri!!))
                    .createMediaSource(mAudioUri!!)
            }
        }

        // Both players are prepared back to back with playWhenReady true; they are kept in step
        // only by starting together, as nothing later aligns their positions.
        if (videoSource != null) {
            videoPlayer.playWhenReady = true
            videoPlayer.prepare(videoSource)
        }

        if (audioSource != null) {
            audioPlayer.playWhenReady = true
            audioPlayer.prepare(audioSource)
        }
    }

    fun replay(startInvoker: ((vUri: Uri?, aUri: Uri?) -> Unit)? = null
                       , progressInvoker: ((vUri: Uri?, aUri: Uri?, progress: Int?) -> Unit)? = null
                       , endInvoker: ((vUri: Uri?, aUri: Uri?) -> Unit)? = null
                       , errorInvoker: ((vUri: Uri?, aUri: Uri?) -> Unit)? = null) {

        // stop only acts while the video is playing, so a paused player is not stopped before play
        // prepares the new sources.
        stop()
        play(startInvoker, progressInvoker, endInvoker, errorInvoker)
    }

    fun stop(): Boolean {
        var result = false
        // Both players are stopped only while the video is playing; when paused or ended nothing
        // is stopped and false is returned. Exceptions while stopping are ignored.
        if (videoPlayer.isPlaying) {
            result = true
            try {
                videoPlayer.stop(true)
                audioPlayer.stop(true)
            }catch (e: Exception) {
            }
        }
        return result
    }

    /**
     * 暂停, 如果可以被暂停返回true
     * */
    fun pause(): Boolean {
        var result = false
        // Checks only the video player, so it returns false when the video is already paused,
        // buffering or ended.
        if (videoPlayer.isPlaying) {
            result = true
            videoPlayer.playWhenReady = false
            audioPlayer.playWhenReady = false
        }
        return result
    }

    /**
     * 继续播放, 当以及播放过, 且没有销毁后可恢复播放
     * */
    fun resume(): Boolean {
        var result = false
        // Returns true whenever the video is not playing, including before any play or after stop
        // or end; it only sets playWhenReady and prepares no media.
        if (!videoPlayer.isPlaying) {
            result = true
            videoPlayer.playWhenReady = true
            audioPlayer.playWhenReady = true
        }
        return result
    }

    /**
     * 播放位置seek
     * */
    fun seekTo(position: Long, isPause: Boolean = false): Boolean {
        return try {
            // Position is in milliseconds and moves only the video player; the separate audio
            // keeps its own position. isPause true leaves playback paused at the new position.
            videoPlayer.seekTo(position)
            videoPlayer.playWhenReady = !isPause
            true
        }catch (e: Exception) {
            false
        }
    }

    /**
     * 释放视频播放器
     * 持有播放的活动销毁时会自动调用
     * */
    fun release() {
        // Released players cannot be reused, so this instance cannot play again afterwards; the
        // lifecycle observer calls this on destroy.
        videoPlayer.release()
        audioPlayer.release()
    }

}
