/*
 * Plays a clipped video into a texture view while a separate audio file plays on a second
 * ExoPlayer, so the two start together. Both players are built at construction and share the
 * activity lifecycle: the activity's pause pauses both, and its destroy releases both. Callers
 * place the view with location(), start playback with playTogether(), and may register a finish
 * callback. When the video ends, the audio is stopped and the callback runs.
 */
package com.i61.aimedia.mediaplay

import android.graphics.Rect
import android.net.Uri
import android.util.Size
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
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

class SyncPlayer constructor(var activity: AppCompatActivity, var container: FrameLayout) {
    /**
     * Declared before videoPlayer because property initializers run in order, and
     * initializePlayer() attaches this view to the video player.
     */
    private var textureView: AutoFitTextureView? = AutoFitTextureView(activity)
    private val videoPlayer = initializePlayer()
    val audioPlayer = initializePlayer(false)
    private var finishRunnable: Runnable? = null

    init {
        activity.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                release()
                this@SyncPlayer.activity.lifecycle.removeObserver(this)
            }

            @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                pause()
            }

        })
    }

    /**
     * Only http and https go through ExoUtil's factory. Every other scheme, including a null
     * scheme, is read through FileDataSource.
     */
    fun getDataSourceFactory(uri: Uri): DataSource.Factory {

        return if (uri.scheme == "http" || uri.scheme == "https") {
            ExoUtil.buildDataSourceFactory()
        } else {
            FileDataSource.Factory()
        }
    }

    /**
     * Each player starts with playWhenReady false. Only the video player gets the texture view,
     * the end-of-playback listener and the resize transform.
     */
    fun initializePlayer(isVideo: Boolean = true): SimpleExoPlayer {

        // ExoPlayer Track Selector
        val trackSelectorFactory = AdaptiveTrackSelection.Factory()
        val trackSelector = DefaultTrackSelector(activity, trackSelectorFactory)
        val parametersBuilder = DefaultTrackSelector.ParametersBuilder(activity)
        trackSelector.parameters = parametersBuilder.build()

        // ExoPlayer Builder
        val player = SimpleExoPlayer.Builder(activity)
            .setTrackSelector(trackSelector)
            .build().apply {
                playWhenReady = false
            }

        if (isVideo) player.setVideoTextureView(textureView)

        // ExoPlayer events listener
        if (isVideo) {
            player.addListener(object : Player.EventListener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    if (playbackState == Player.STATE_ENDED) {
                        // audioPlayer is read when the event fires, after construction, so it is
                        // initialized by then. stop(true) also resets the audio player.
                        if (audioPlayer.isPlaying) audioPlayer.stop(true)
                        finishRunnable?.run()

                    }
                }
            })

        }

        if (isVideo) player.addVideoListener(object : VideoListener {
            override fun onVideoSizeChanged(
                width: Int,
                height: Int,
                unappliedRotationDegrees: Int,
                pixelWidthHeightRatio: Float
            ) {
                // Inside apply, the bare width and height are the callback's video size, because
                // parameters shadow receiver members. this.width and this.height are the view's
                // own size.
                textureView?.apply {
                    // Skips zero sizes, so no scale matrix is built from an empty video size.
                    if (width > 0 && height > 0) {
                        textureView!!.setTransform(
                            ScaleManager.with(
                                Size(this.width, this.height),
                                Size(width, height)
                            ).getScaleMatrix(ScalableType.CENTER_CROP)
                        )
                        invalidate()
                    }
                }
            }

        })

        return player
    }

    /**
     * The view is added to the container only when it has no parent, so calling this again just
     * moves it. Rect(10,20,330,200) gives a 320x180 view at left margin 10 and top margin 20.
     */
    fun location(rect: Rect) {
        if (textureView?.parent == null) {
            container.addView(textureView)
        }
        textureView?.apply {
            setAspectRatio(rect.width(), rect.height())
            // The cast holds because the view was added to a FrameLayout, which generates
            // FrameLayout.LayoutParams.
            val layoutParams = layoutParams as FrameLayout.LayoutParams
            layoutParams.width = rect.width()
            layoutParams.height = rect.height()
            layoutParams.leftMargin = rect.left
            layoutParams.topMargin = rect.top
            requestLayout()
        }


    }

    /**
     * Returns true only if the video was playing. The audio player is paused in either case.
     */
    fun pause(): Boolean {
        if (videoPlayer.isPlaying) {
            videoPlayer.playWhenReady = false
            audioPlayer.playWhenReady = false
            return true
        }
        return false
    }

    /**
     * start and end are in milliseconds; ClippingMediaSource takes microseconds. For example,
     * start 2000 and end 5000 clip the video to 2,000,000–5,000,000 µs. The audio is not clipped.
     */
    fun playTogether(videoUri: Uri, start: Long, end: Long, audioUri: Uri) {


        val videoSource: ClippingMediaSource = ClippingMediaSource(
            ProgressiveMediaSource.Factory(getDataSourceFactory(videoUri)).createMediaSource(
                videoUri
            ), start * 1000, end * 1000
        )

        val audioSource = ProgressiveMediaSource.Factory(getDataSourceFactory(audioUri))
            .createMediaSource(audioUri)

        videoPlayer.playWhenReady = true
        videoPlayer.prepare(videoSource)
        audioPlayer.playWhenReady = true
        audioPlayer.prepare(audioSource)
    }

    /**
     * Also called on the activity's ON_DESTROY. The players cannot be used afterwards.
     */
    fun release() {
        videoPlayer.release()
        audioPlayer.release()
    }

    fun resume(): Boolean {
        if (!videoPlayer.isPlaying) {
            videoPlayer.playWhenReady = true
            audioPlayer.playWhenReady = true
            return true
        }
        return false
    }

    /**
     * A later location() call re-adds the view, because its parent is then null.
     */
    fun removePlayView() {
        container.removeView(textureView)
    }

    /**
     * Replaces any earlier callback. It runs each time the video reaches STATE_ENDED.
     */
    fun setOnPlayFinishCallback(runnable: Runnable) {
        this.finishRunnable = runnable
    }

}
