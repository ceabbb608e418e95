/*
 * Wraps one lazily built ExoPlayer that draws into a single texture view, which callers place into
 * a FrameLayout and remove again. The uri-taking play attaches the view and stores the uri and
 * three callbacks in fields. It then builds a media source chosen by the uri scheme and prepares
 * the player. The player's listeners fire each callback once and clear it as playback reaches
 * ready, ended or error. prepare, replay and the callback-only play reuse the stored uri, so a
 * uri-taking play must run first; an activity lifecycle observer pauses playback on pause and
 * releases the player on destroy.
 */
package com.i61.ailesson.util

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
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener
import com.i61.ailesson.common.view.AutoFitTextureView
import com.i61.ailesson.util.camerautils.ScalableType
import com.i61.ailesson.util.camerautils.ScaleManager
import com.i61.aimedia.download.ExoUtil

import kotlin.jvm.JvmOverloads

class ExoVideoPlayer(val activity: FragmentActivity) {

    /**
     * One view for the life of this object; attach moves it between containers rather than
     * creating a new one.
     */
    private val textureView = AutoFitTextureView(activity)
    /**
     * Built on first access, so initPlayer binds the texture view and listeners exactly once.
     */
    private val player: SimpleExoPlayer by lazy { initPlayer() }
    /**
     * Last uri given to play; prepare rebuilds the media source from it.
     */
    private var mUri: Uri? = null
    /**
     * The start, end and error callbacks are one-shot: the player listener nulls each after
     * invoking it.
     */
    private var mStartInvoker: ((uri: Uri?) -> Unit)? = null
    private var mEndInvoker: ((uri: Uri?) -> Unit)? = null
    private var mErrorInvoker: ((uri: Uri?) -> Unit)? = null

    /**
     * Util.inferContentType picks the type from the uri path or the extension override, e.g. a
     * path ending in ".m3u8" gives HLS; any other type value throws.
     */
    private fun createLeafMediaSource(uri: Uri, extension: String? = null): MediaSource {
        val factory = ExoUtil.buildDataSourceFactory()
        return when (val type = Util.inferContentType(uri, extension)) {
            C.TYPE_DASH -> DashMediaSource.Factory(factory).createMediaSource(uri)
            C.TYPE_SS -> SsMediaSource.Factory(factory).createMediaSource(uri)
            C.TYPE_HLS -> HlsMediaSource.Factory(factory).createMediaSource(uri)
            C.TYPE_OTHER -> ProgressiveMediaSource.Factory(factory).createMediaSource(uri)
            else -> throw IllegalStateException("Unsupported type: $type")
        }
    }

    /**
     * Used for every non-http(s) scheme, which is always read as a progressive stream through
     * FileDataSource.
     */
    private fun createLocalFileMediaSource(uri: Uri): MediaSource {
        val factory = FileDataSource.Factory()
        return ProgressiveMediaSource.Factory(factory)
            .createMediaSource(uri)
    }

    private fun createTopLevelMediaSource(uri: Uri): MediaSource {
        // If the download tracker holds a request for this uri, the source is built from that
        // request; otherwise it falls back to the network source.
        val downloadRequest = ExoUtil.getDownloadTracker().getDownloadRequest(uri)
        return if (downloadRequest != null) {
            DownloadHelper.createMediaSource(downloadRequest, ExoUtil.buildDataSourceFactory())
        } else {
            createLeafMediaSource(uri)
        }
    }

    /**
     * Adaptive track selection with default parameters; playWhenReady starts false, so nothing
     * plays until play or resume sets it.
     */
    private fun initPlayer(): SimpleExoPlayer {
        val trackSelector = DefaultTrackSelector(activity, AdaptiveTrackSelection.Factory())
        trackSelector.setParameters(DefaultTrackSelector.ParametersBuilder(activity).build())
        return SimpleExoPlayer.Builder(activity).setTrackSelector(trackSelector).build().apply {
            setVideoTextureView(textureView)
            playWhenReady = false
            addListener(object : Player.EventListener {
                override fun onPlayerError(error: ExoPlaybackException) {
                    // On error the error callback fires and the start callback is dropped, so a
                    // later ready state does not report a start; the end callback is kept.
                    mErrorInvoker?.invoke(mUri)
                    mErrorInvoker = null
                    mStartInvoker = null
                }

                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_READY -> {
                            // The first ready state fires start and drops the error callback, so
                            // later errors go unreported; rebuffering back to ready fires nothing
                            // more.
                            mStartInvoker?.invoke(mUri)
                            mStartInvoker = null
                            mErrorInvoker = null
                        }
                        Player.STATE_ENDED -> {
                            mEndInvoker?.invoke(mUri)
                            mEndInvoker = null;
                        }
                    }
                }
            })

            addVideoListener(object : VideoListener {
                override fun onVideoSizeChanged(
                    width: Int,
                    height: Int,
                    unappliedRotationDegrees: Int,
                    pixelWidthHeightRatio: Float
                ) {
                    // Zero sizes are skipped; the center-crop matrix maps the video size onto the
                    // view's current size, so it depends on the view already being laid out.
                    if (width > 0 && height > 0) {
                        val matrix =
                            ScaleManager.with(Size(textureView.width, textureView.height), Size(width, height))
                                .getScaleMatrix(ScalableType.CENTER_CROP)
                        textureView.setTransform(matrix)
                        textureView.invalidate()
                    }
                }
            })


        }
    }

    fun attach(container: FrameLayout?, rect: Rect? = null) {
        // Removing the view from any old parent first avoids the exception addView throws for a
        // child that already has a parent.
        detach()
        if (container != null) {
            container.addView(textureView)
            val layoutParams = textureView.layoutParams as? ViewGroup.MarginLayoutParams
            // Inside a FrameLayout the params are margin params; a null rect fills the container,
            // while e.g. Rect(10, 20, 110, 220) gives margins 10 and 20 and a 100 x 200 size.
            layoutParams?.run {
                leftMargin = rect?.left ?: 0
                topMargin = rect?.top ?: 0
                width = rect?.width() ?: FrameLayout.LayoutParams.MATCH_PARENT
                height = rect?.height() ?: FrameLayout.LayoutParams.MATCH_PARENT
            }
        }
    }

    fun detach() {
        (textureView.parent as? ViewGroup)?.removeView(textureView)
    }

    @JvmOverloads
    fun play(
        uri: Uri, container: FrameLayout,
        rect: Rect? = null,
        startInvoker: ((uri: Uri?) -> Unit)? = null,
        endInvoker: ((uri: Uri?) -> Unit)? = null,
        errorInvoker: ((uri: Uri?) -> Unit)? = null
    ) {
        attach(container, rect)
        // The uri and callbacks are stored before prepare so state events from this source reach
        // the new callbacks.
        mUri = uri
        mStartInvoker = startInvoker
        mEndInvoker = endInvoker
        mErrorInvoker = errorInvoker
        player.playWhenReady = true
        // Only http and https go through the download-aware path; every other scheme uses the file
        // source.
        val src = when (uri.scheme) {
            "http", "https" -> {
                createTopLevelMediaSource(uri)
            }
            else -> {
                createLocalFileMediaSource(uri)
            }
        }
        player.prepare(src)
    }
    fun prepare(){
        // Throws NullPointerException if no uri has been stored yet.
        val src = when (mUri!!.scheme) {
            "http", "https" -> {
                createTopLevelMediaSource(mUri!!)
            }
            else -> {
                createLocalFileMediaSource(mUri!!)
            }
        }
        player.prepare(src)
    }

    fun replay(
        startInvoker: ((uri: Uri?) -> Unit)? = null,
        endInvoker: ((uri: Uri?) -> Unit)? = null,
        errorInvoker: ((uri: Uri?) -> Unit)? = null
    ) {
        //重播，先停止，再重新播放
        try {
            mStartInvoker = startInvoker
            mEndInvoker = endInvoker
            mErrorInvoker = errorInvoker
            // stop(true) resets the player, clearing its source and position, so prepare restarts
            // from the beginning.
            this.player.stop(true)
            this.player.playWhenReady = true
            prepare()
        } catch (e: Exception) {
        }
    }

    fun seekTo(
        position: Long, isPause: Boolean = false
    ) {
        //直接从中间开始播放，position为需要开始的位置
        try {
            // seekTo takes a position in milliseconds; isPause chooses whether playback runs on
            // afterwards.
            this.player.seekTo(position)
            this.player.playWhenReady = !isPause
        } catch (e: Exception) {
        }
    }

    fun stop() {
        // Stops without releasing, so a later play or prepare can reuse the same player.
        detach()
        try {
            this.player.stop()
        } catch (e: Exception) {
        }
    }

    fun play(
        startInvoker: ((uri: Uri?) -> Unit)? = null,
        endInvoker: ((uri: Uri?) -> Unit)? = null,
        errorInvoker: ((uri: Uri?) -> Unit)? = null
    ) {
        // With no stored uri the passed error callback is called at once with null and is never
        // stored.
        if (this.mUri == null) {
            LogUtil.log("播放视频链接为null")
            errorInvoker?.invoke(mUri);
            return
        }
        mStartInvoker = startInvoker
        mEndInvoker = endInvoker
        mErrorInvoker = errorInvoker
        this.player.playWhenReady = true
        prepare()
    }

    fun destroy() {
        try {
            // After release the player stays as it is, since the lazy property does not rebuild
            // it.
            this.player.release()
        } catch (e: Exception) {
        }
    }

    fun pause() {
        try {
            this.player.playWhenReady = false
        } catch (e: Exception) {
        }
    }

    fun resume() {
        try {
            this.player.playWhenReady = true
        } catch (e: Exception) {
        }
    }

    init {
        // The observer ties playback to the activity: pause on ON_PAUSE, release and unregister on
        // ON_DESTROY.
        activity.lifecycle.addObserver(object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                pause()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                destroy()
                activity.lifecycle.removeObserver(this)
            }
        })
    }

}
