/*
 * Plays a video file and a separate audio file in step on two ExoPlayer instances, showing the
 * video in a texture view placed inside the given container. Callers first store URIs and optional
 * clip bounds with setData, place the view with attach, then call play, which builds media sources
 * and prepares both players. Only the video player carries listeners, so its state drives the
 * start, progress, end and error callbacks that play stores in fields. A lifecycle observer on the
 * activity pauses playback on pause and releases both players on destroy.
 */
package com.i61.aimedia.mediaplay

import android.content.Context.WINDOW_SERVICE
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.util.Size
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.braririo.log.LogUtil
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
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
import com.i61.aimedia.download.ExoUtil
import com.i61.aimedia.util.scale.ScalableType
import com.i61.aimedia.util.scale.ScaleManager
import com.i61.aimedia.view.AutoFitTextureView
import com.i61.base.util.StringUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

class SyncPlayerV2 constructor(var activity: AppCompatActivity, var container: FrameLayout) {
    /**
     * Created in init before the players, because initializePlayer(true) hands this view to the
     * video player.
     */
    private var textureView: AutoFitTextureView? = null
    val videoPlayer: SimpleExoPlayer
    val audioPlayer: SimpleExoPlayer
    private var mVideoUri: Uri? = null
    private var mVideoStart: Long = 0
    private var mVideoEnd: Long = 0
    private var mAudioUri: Uri? = null
    private var mAudioStart: Long = 0
    private var mAudioEnd: Long = 0
    private var mScreenOrientation: Int = 0
    /**
     * Callbacks saved by play and read later by the video player's listener; each receives the
     * current video and audio URIs.
     */
    private var mStartInvoker: ((Uri?, Uri?) -> Unit)? = null
    private var mProgressInvoker: ((Uri?, Uri?, Int) -> Unit)? = null
    private var mEndInvoker: ((Uri?, Uri?) -> Unit)? = null
    private var mErrorInvoker: ((Uri?, Uri?) -> Unit)? = null
    /**
     * Handle for the one-second progress ticker; a new ticker replaces the old one each time
     * playback starts.
     */
    private var mDisposable: Disposable? = null

    /**
     * The texture view must exist before the video player is built, so the order of these first
     * steps matters.
     */
    init {
        textureView = AutoFitTextureView(activity)
        videoPlayer = initializePlayer(true)
        audioPlayer = initializePlayer(false)
        // Pausing follows the activity's pause, and on destroy the observer removes itself after
        // releasing both players.
        activity.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                release()
                this@SyncPlayerV2.activity.lifecycle.removeObserver(this)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                pause()
            }
        })
    }

    /**
     * An http or https URI gets the factory from ExoUtil, and any other scheme, or none, is read
     * through FileDataSource.
     */
    private fun getDataSourceFactory(uri: Uri): DataSource.Factory {
        return if (uri.scheme == "http" || uri.scheme == "https") {
            ExoUtil.buildDataSourceFactory()
        } else {
            FileDataSource.Factory()
        }
    }

    /**
     * Both players are built alike, with adaptive track selection and default parameters, but only
     * the video player gets the texture view and listeners.
     */
    private fun initializePlayer(isVideo: Boolean): SimpleExoPlayer {
        val trackSelector = DefaultTrackSelector(activity, AdaptiveTrackSelection.Factory())
        trackSelector.parameters = DefaultTrackSelector.ParametersBuilder(activity).build()
        val player = SimpleExoPlayer.Builder(activity).setTrackSelector(trackSelector).build().apply {
            // With playWhenReady off, building the player does not start anything; play sets it to
            // true just before prepare.
            playWhenReady = false
        }
        if (isVideo) {
            player.setVideoTextureView(textureView)
            player.addListener(object : Player.EventListener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    // Any live ticker is disposed before a new one starts, so only one progress
                    // stream runs at a time; when playback stops the ticker is disposed and the
                    // field cleared.
                    mDisposable = if (isPlaying) {
                        mDisposable?.run {
                            if (!this.isDisposed)
                                this
                            else
                                null
                        }?.dispose()
                        // report progress in percent once per second
                        Flowable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                .map {
                                    (player.currentPosition.toFloat() / player.duration * 100).toInt().coerceIn(0, 100)
                                }.subscribe {
                                    // The percentage is position over duration, so 30000 ms of
                                    // 120000 ms reports 25; coerceIn keeps values outside 0 to
                                    // 100, such as a negative result, within that range.
                                    mProgressInvoker?.run { invoke(mVideoUri, mAudioUri, it) }
                                }
                    } else {
                        mDisposable?.run {
                            if (!this.isDisposed)
                                this
                            else
                                null
                        }?.dispose()
                        null
                    }
                }

                // The error callback fires before the ticker is disposed; the field itself keeps
                // the disposed handle.
                override fun onPlayerError(error: ExoPlaybackException) {
                    mErrorInvoker?.invoke(mVideoUri, mAudioUri)
                    mDisposable?.dispose()
                }

                // READY is reported again on later transitions, such as after buffering or a
                // change of playWhenReady, so the start callback can run more than once per play.
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_READY -> {
                            mStartInvoker?.invoke(mVideoUri, mAudioUri)
                        }
                        // When the video ends, audio still playing is stopped, and listeners get a
                        // final 100 percent before the end callback.
                        Player.STATE_ENDED -> {
                            if (audioPlayer.isPlaying)
                                audioPlayer.stop(true)
                            mProgressInvoker?.invoke(mVideoUri, mAudioUri, 100)
                            mEndInvoker?.invoke(mVideoUri, mAudioUri)
                        }
                    }
                }
            })
        }
        if (isVideo)
            player.addVideoListener(object : VideoListener {
                // Only positive sizes are used; the matrix scales the video size onto the view's
                // current size with center-crop, filling the view and cutting off overflow.
                override fun onVideoSizeChanged(
                    width: Int,
                    height: Int,
                    unappliedRotationDegrees: Int,
                    pixelWidthHeightRatio: Float
                ) {
                    if (textureView == null) {
                        return
                    }
                    if (width > 0 && height > 0) {
                        textureView?.let {
                            val scaleManager = ScaleManager.with(
                                Size(it.width, it.height),
                                Size(width, height)
                            )
                            val matrix = scaleManager.getScaleMatrix(ScalableType.CENTER_CROP)
                            it.setTransform(matrix)
                            it.invalidate()
                        }
                    }
                }
            })
        return player
    }

    /**
     * The view is added to the container only once, while it has no parent, and the container
     * turns black behind it.
     */
    fun attach(rect: Rect, screenOrientation: Int? = Configuration.ORIENTATION_UNDEFINED) {
        if (textureView?.parent == null) {
            container.addView(textureView)
            container.setBackgroundColor(Color.BLACK)
        }
        // Portrait turns the view -270 degrees when the display is at ROTATION_270 and -90
        // otherwise; any other orientation, or an explicit null, leaves it at 0.
        screenOrientation?.let {
            if (it == Configuration.ORIENTATION_PORTRAIT) {
                if ((activity.getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation == android.view.Surface.ROTATION_270)
                    textureView?.rotation = -270F
                else
                    textureView?.rotation = -90F
            } else
                textureView?.rotation = 0F
        } ?: run {
            textureView?.rotation = 0F
        }

        // The view takes the rectangle's size and offset; portrait centers it in the container,
        // any other orientation pins it to the top.
        textureView?.run {
            setAspectRatio(rect.width(), rect.height())
            val lp = layoutParams
            (lp as? FrameLayout.LayoutParams)?.run {
                width = rect.width()
                height = rect.height()
                leftMargin = rect.left
                topMargin = rect.top
                gravity = if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) Gravity.CENTER else Gravity.TOP
                requestLayout()
            }
        }
    }

    /**
     * Removes the view and clears the background; attach can add it back later.
     */
    fun detach() {
        container.removeView(textureView)
        container.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * A view at 0 degrees was not rotated for portrait, so display changes leave it alone;
     * otherwise it follows the display between -270 and -90.
     */
    fun onRotationChange(rotation: Int) {
        if (textureView?.rotation == 0F) return
        if (rotation == android.view.Surface.ROTATION_270 && textureView?.rotation != -270F) {
            textureView?.rotation = -270F
        } else if (rotation == android.view.Surface.ROTATION_90 && textureView?.rotation != -90F) {
            textureView?.rotation = -90F
        }
    }

    /**
     * Returns true only if the video was playing, in which case both players stop advancing but
     * keep their position.
     */
    fun pause(): Boolean {
        if (videoPlayer.isPlaying) {
            videoPlayer.playWhenReady = false
            audioPlayer.playWhenReady = false
            return true
        }
        return false
    }

    fun play(
        startInvoker: ((Uri?, Uri?) -> Unit)? = null,
        progressInvoker: ((Uri?, Uri?, Int) -> Unit)? = null,
        endInvoker: ((Uri?, Uri?) -> Unit)? = null,
        errorInvoker: ((Uri?, Uri?) -> Unit)? = null
    ) {
        // play needs a video URI from setData; without one it logs, calls the error callback
        // passed in, which is not stored, and returns.
        val videoUri = mVideoUri
        if (videoUri == null) {
            LogUtil.log("播放视频链接为null")
            errorInvoker?.invoke(mVideoUri, mAudioUri)
            return
        }
        mStartInvoker = startInvoker
        mProgressInvoker = progressInvoker
        mEndInvoker = endInvoker
        mErrorInvoker = errorInvoker
        // Bounds are milliseconds, multiplied to microseconds for clipping: start 2000 and end
        // 5000 play 2 to 5 seconds; the defaults 0 and 0 fail end greater than zero and play the
        // whole file.
        val videoMediaSource = if (mVideoStart >= 0 && mVideoEnd > 0 && mVideoEnd > mVideoStart) {
            ClippingMediaSource(
                ProgressiveMediaSource.Factory(getDataSourceFactory(videoUri))
                    .createMediaSource(videoUri),
                mVideoStart * 1000,
                mVideoEnd * 1000
            )
        } else {
            ProgressiveMediaSource.Factory(getDataSourceFactory(videoUri))
                .createMediaSource(videoUri)
        }
        // Audio is optional: with no audio URI only the video player is prepared.
        val audioMediaSource: BaseMediaSource? = mAudioUri?.run {
            if (mAudioStart >= 0 && mAudioEnd > 0 && mAudioEnd > mAudioStart) {
                ClippingMediaSource(
                    ProgressiveMediaSource.Factory(getDataSourceFactory(this))
                        .createMediaSource(this),
                    mAudioStart * 1000,
                    mAudioEnd * 1000
                )
            } else {
                ProgressiveMediaSource.Factory(getDataSourceFactory(this))
                    .createMediaSource(this)
            }
        }
        if (videoMediaSource != null) {
            videoPlayer.playWhenReady = true
            videoPlayer.prepare(videoMediaSource)
        }
        if (audioMediaSource != null) {
            audioPlayer.playWhenReady = true
            audioPlayer.prepare(audioMediaSource)
        }
    }

    /**
     * Called on activity destroy, so the players cannot be used after that.
     */
    fun release() {
        videoPlayer.release()
        audioPlayer.release()
    }

    fun replay(
        startInvoker: ((Uri?, Uri?) -> Unit)? = null,
        progressInvoker: ((Uri?, Uri?, Int) -> Unit)? = null,
        endInvoker: ((Uri?, Uri?) -> Unit)? = null,
        errorInvoker: ((Uri?, Uri?) -> Unit)? = null
    ) {
        // stop acts only while the video is playing, then play rebuilds both sources from the
        // stored data.
        stop()
        play(startInvoker, progressInvoker, endInvoker, errorInvoker)
    }

    /**
     * Returns true when the video was not playing, after asking both players to play.
     */
    fun resume(): Boolean {
        if (!videoPlayer.isPlaying) {
            videoPlayer.playWhenReady = true
            audioPlayer.playWhenReady = true
            return true
        }
        return false
    }

    /**
     * The position is in milliseconds for the video player; isPause chooses whether it plays on
     * after the seek, and false is returned if the seek throws.
     */
    fun seekTo(position: Long, isPause: Boolean = false): Boolean {
        try {
            videoPlayer.seekTo(position)
            videoPlayer.playWhenReady = !isPause
        } catch (e: java.lang.Exception) {
            return false
        }
        return true
    }

    fun setData(
        vUri: Uri?,
        vStart: Long = 0,
        vEnd: Long = 0,
        aUri: Uri?,
        aStart: Long = 0,
        aEnd: Long = 0
    ) {
        mVideoUri = vUri
        mVideoStart = vStart
        mVideoEnd = vEnd
        mAudioUri = aUri
        mAudioStart = aStart
        mAudioEnd = aEnd
    }

    /**
     * Reads the rate entry only; a positive value sets the same speed, with pitch 1.0, on both
     * players and starts them.
     */
    fun setPlaybackParameters(map: Map<String, String>?) {
        map?.run {
            if (!StringUtils.isEmpty(map["rate"])) {
                map["rate"]?.run {
                    if (this.toFloat() > 0.0f) {
                        val rate = map["rate"]!!.toFloat()
                        videoPlayer.playbackParameters = PlaybackParameters(rate, 1.0f)
                        videoPlayer.playWhenReady = true
                        audioPlayer.playbackParameters = PlaybackParameters(rate, 1.0f)
                        audioPlayer.playWhenReady = true
                    }
                }
            }
        }
    }

    /**
     * Works only while the video is playing; stop(true) resets both players so they must be
     * prepared again, and any exception while stopping still counts as a stop.
     */
    fun stop(): Boolean {
        if (videoPlayer.isPlaying) {
            try {
                videoPlayer.stop(true)
                audioPlayer.stop(true)
            } catch (e: Exception) {
                // failures while stopping are ignored
            }
            return true
        }
        return false
    }
}
