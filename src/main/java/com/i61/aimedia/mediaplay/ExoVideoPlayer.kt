/*
 * Wraps a lazily built SimpleExoPlayer that draws into its own AutoFitTextureView, which attach
 * and detach move between caller containers. The full play call stores the Uri and one-shot start,
 * end and error callbacks, then prepares a media source chosen by scheme. For http and https the
 * source comes from the download tracker or an inferred streaming type, and anything else is read
 * as a local file. The player listener fires the callbacks on READY, ENDED or error and clears
 * them so each fires at most once. The activity lifecycle pauses playback on ON_PAUSE and releases
 * the player on ON_DESTROY.
 */
package com.i61.aimedia.mediaplay

import android.graphics.Rect
import android.net.Uri
import android.util.Size
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.braririo.log.LogUtil
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener
import com.i61.aimedia.download.ExoUtil
import com.i61.aimedia.util.scale.ScalableType
import com.i61.aimedia.util.scale.ScaleManager
import com.i61.aimedia.view.AutoFitTextureView

class ExoVideoPlayer(val activity: FragmentActivity) {
    private val textureView = AutoFitTextureView(activity)
    private var mStartInvoker: ((Uri?) -> Unit)? = null
    private var mEndInvoker: ((Uri?) -> Unit)? = null
    private var mErrorInvoker: ((Uri?) -> Unit)? = null
    /**
     * Built on first access, so any method that touches player creates it if it does not yet
     * exist, including pause and destroy.
     */
    val player by lazy {
        initPlayer()
    }
    /**
     * Set only by the full play call; the short play, prepare and replay reuse it, and every
     * callback receives it.
     */
    private var mUri: Uri? = null

    init {
        activity.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                destroy()
                // Unregisters so the observer does not stay on the lifecycle after the destroy
                // event.
                activity.lifecycle.removeObserver(this)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                pause()
            }
        })
    }

    private fun createLeafMediaSource(uri: Uri, extension: String? = null): MediaSource {
        val dataSourceFactory: DataSource.Factory = ExoUtil.buildDataSourceFactory()
        // inferContentType reads the Uri path or the given extension; for example, a path ending
        // in .m3u8 gives TYPE_HLS. Any type outside the four branches throws.
        return when (val type = Util.inferContentType(uri, extension)) {
            C.TYPE_DASH -> {
                DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
            }
            C.TYPE_HLS -> {
                HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
            }
            C.TYPE_SS -> {
                SsMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
            }
            C.TYPE_OTHER -> {
                ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
            }
            else -> {
                throw IllegalStateException("Unsupported type: $type")
            }
        }
    }

    private fun createLocalFileMediaSource(uri: Uri): MediaSource {
        val dataSourceFactory = FileDataSource.Factory()
        return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
    }

    private fun createTopLevelMediaSource(uri: Uri): MediaSource {
        // A non-null request means the download tracker knows this Uri, so DownloadHelper builds
        // the source from that request instead of inferring the type.
        val downloadRequest = ExoUtil.getDownloadTracker().getDownloadRequest(uri)

        return if (downloadRequest != null) {
            // Media is downloaded
            DownloadHelper.createMediaSource(
                downloadRequest,
                ExoUtil.buildDataSourceFactory()
            )
        } else {
            createLeafMediaSource(uri)
        }
    }

    private fun initPlayer(): SimpleExoPlayer {
        val trackSelector = DefaultTrackSelector(activity, AdaptiveTrackSelection.Factory())
        trackSelector.parameters = DefaultTrackSelector.ParametersBuilder(activity).build()
        val player = SimpleExoPlayer.Builder(activity)
            .setTrackSelector(trackSelector)
            .build()
            .apply {
                setVideoTextureView(textureView)
                // Starts paused; play, replay and resume set playWhenReady to true themselves.
                playWhenReady = false
                addListener(object : Player.EventListener {
                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        when (playbackState) {
                            Player.STATE_READY -> {
                                // The start and pending error callbacks are dropped on the first
                                // READY. A later seek that returns to READY does not fire start
                                // again, and a later error does not reach the old error callback.
                                mStartInvoker?.invoke(mUri)
                                mStartInvoker = null
                                mErrorInvoker = null
                            }
                            Player.STATE_ENDED -> {
                                // Cleared after firing, so reaching ENDED again without new
                                // callbacks fires nothing.
                                mEndInvoker?.invoke(mUri)
                                mEndInvoker = null
                            }
                        }
                    }

                    override fun onPlayerError(error: ExoPlaybackException) {
                        // An error also clears start, so a failed load never reports a start; the
                        // end callback stays set.
                        mErrorInvoker?.invoke(mUri)
                        mErrorInvoker = null
                        mStartInvoker = null
                    }
                })
                addVideoListener(object : VideoListener {
                    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
                        // 视频尺寸变化时，按 CENTER_CROP 对视图做矩阵变换。
                        if (width > 0 && height > 0) {
                            val viewRatio = Size(textureView.width, textureView.height)
                            val videoRatio = Size(width, height)
                            val scaleManager = ScaleManager.with(viewRatio, videoRatio)
                            // CENTER_CROP scales the video to fill the view and crops the side
                            // that overflows.
                            val scaleMatrix = scaleManager.getScaleMatrix(ScalableType.CENTER_CROP)
                            textureView.setTransform(scaleMatrix)
                            textureView.invalidate()
                        }
                    }
                })
            }
        return player
    }

    /**
     * 将播放器视图添加至目标容器中
     */
    fun attach(container: FrameLayout?, rect: Rect? = null) {
        // A View can have only one parent, and addView throws if it already has one, so any old
        // parent is removed first.
        detach()
        if (container == null) return
        container.addView(textureView)
        (textureView.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
            leftMargin = rect?.left ?: 0
            topMargin = rect?.top ?: 0
            width = rect?.width() ?: ViewGroup.LayoutParams.MATCH_PARENT
            height = rect?.height() ?: ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    /**
     * 将播放器视图从父容器中移除
     */
    fun detach() {
        (textureView.parent as? ViewGroup)?.removeView(textureView)
    }

    /**
     * With isPause true the player seeks and stays paused; the default resumes. Any exception is
     * swallowed.
     */
    fun seekTo(position: Long, isPause: Boolean = false) {
        try {
            player.seekTo(position)
            player.playWhenReady = isPause.not()
        } catch (e: Exception) {
        }
    }

    /**
     * Detaches the view and stops the player but keeps mUri and callbacks, so the short play can
     * prepare again.
     */
    fun stop() {
        detach()
        try {
            player.stop()
        } catch (e: Exception) {
        }
    }

    /**
     * 播放视频
     *
     * @param uri 要播放的视频链接
     * @param  container 播放器容器
     */
    @JvmOverloads
    fun play(
        uri: Uri,
        container: FrameLayout,
        rect: Rect? = null,
        startInvoker: ((Uri?) -> Unit)? = null,
        endInvoker: ((Uri?) -> Unit)? = null,
        errorInvoker: ((Uri?) -> Unit)? = null
    ) {
        attach(container, rect)
        mUri = uri
        mStartInvoker = startInvoker
        mEndInvoker = endInvoker
        mErrorInvoker = errorInvoker
        player.playWhenReady = true
        // A Uri with a null or any non-web scheme falls to the local file source.
        if (uri.scheme == "http" || uri.scheme == "https") {
            player.prepare(createTopLevelMediaSource(uri))
        } else {
            player.prepare(createLocalFileMediaSource(uri))
        }
    }

    /**
     * 播放当前的视频链接
     */
    fun play(
        startInvoker: ((Uri?) -> Unit)? = null,
        endInvoker: ((Uri?) -> Unit)? = null,
        errorInvoker: ((Uri?) -> Unit)? = null
    ) {
        // Without a stored Uri, only the given error callback runs, with null, and nothing is
        // prepared.
        if (mUri == null) {
            LogUtil.log("播放视频链接为null")
            errorInvoker?.invoke(mUri)
            return
        }
        mStartInvoker = startInvoker
        mEndInvoker = endInvoker
        mErrorInvoker = errorInvoker
        player.playWhenReady = true
        prepare()
    }

    fun prepare() {
        // Requires mUri to be set; the !! throws NullPointerException if prepare runs before any
        // full play call.
        when (mUri!!.scheme) {
            "http", "https" -> {
                player.prepare(createTopLevelMediaSource(mUri!!))
            }
            else -> {
                player.prepare(createLocalFileMediaSource(mUri!!))
            }
        }
    }

    fun replay(
        startInvoker: ((Uri?) -> Unit)? = null,
        endInvoker: ((Uri?) -> Unit)? = null,
        errorInvoker: ((Uri?) -> Unit)? = null
    ) {
        try {
            mStartInvoker = startInvoker
            mEndInvoker = endInvoker
            mErrorInvoker = errorInvoker
            // stop(true) resets the player and drops its media source, so prepare starts again
            // from the beginning.
            player.stop(true)
            player.playWhenReady = true
            prepare()
        } catch (e: Exception) {
        }
    }

    /**
     * After release the cached lazy instance is kept and not rebuilt, so later calls act on a
     * released player.
     */
    fun destroy() {
        try {
            player.release()
        } catch (e: Exception) {
        }
    }

    /**
     * Changes only playWhenReady; the prepared source and position stay.
     */
    fun pause() {
        try {
            player.playWhenReady = false
        } catch (e: Exception) {
        }

    }

    fun resume() {
        try {
            player.playWhenReady = true
        } catch (e: Exception) {
        }

    }
}
