/*
 * Plays a clipped video together with a separate audio track, using two ExoPlayer instances. The
 * video shows in a texture view that the caller places inside a container. The video player drives
 * completion: when it ends, it stops the audio and runs the finish callback. Pause and resume are
 * decided by the video player's state and applied to both players. A lifecycle observer on the
 * activity pauses on ON_PAUSE and releases both players on ON_DESTROY.
 */
package com.i61.ailesson.util

import android.graphics.Matrix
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
import com.google.android.exoplayer2.trackselection.TrackSelection
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.video.VideoListener
import com.i61.ailesson.common.view.AutoFitTextureView
import com.i61.ailesson.util.camerautils.ScalableType
import com.i61.ailesson.util.camerautils.ScaleManager
import com.i61.aimedia.download.ExoUtil

/**
 * 视频播放器
 * */
class SyncPlayer(
    var activity: AppCompatActivity,
    var container: FrameLayout
) {
    /**
     * Set through setOnPlayFinishCallback and run when the video player reaches STATE_ENDED.
     */
    private var finishRunnable: Runnable? = null
    /**
     * Created in init before the players, because the video player binds to it while it is being
     * built.
     */
    private var textureView: AutoFitTextureView? =
        null
    private val videoPlayer: SimpleExoPlayer
    val audioPlayer: SimpleExoPlayer

    /**
     * http and https URIs go through ExoUtil's factory; every other scheme is read with
     * FileDataSource.
     */
    fun getDataSourceFactory(uri: Uri): DataSource.Factory {
        return if ("http" == uri.scheme || "https" == uri.scheme) {
            ExoUtil.buildDataSourceFactory()
        } else {
            FileDataSource.Factory()
        }
    }

    /**
     * Both players start with playWhenReady false and adaptive track selection. Only the video
     * player (isVideo true) gets the texture view, the end listener and the size listener.
     */
    private fun initializePlayer(isVideo: Boolean): SimpleExoPlayer {
        val trackSelectionFactory = AdaptiveTrackSelection.Factory()
        val trackSelector: DefaultTrackSelector = DefaultTrackSelector(activity, trackSelectionFactory)
        val trackSelectorParameters: DefaultTrackSelector.Parameters = DefaultTrackSelector.ParametersBuilder(activity).build()
        trackSelector.parameters = trackSelectorParameters

        val player: SimpleExoPlayer =
            SimpleExoPlayer.Builder(activity)
                .setTrackSelector(trackSelector)
                .build()
        player.playWhenReady = false

        if (isVideo) {
            player.setVideoTextureView(textureView)
        }
        if (isVideo) {
            player.addListener(object : Player.EventListener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    if (playbackState == Player.STATE_ENDED) {
                        // The audio is not clipped, so if it is still playing when the video clip
                        // ends, it is stopped and reset before the finish callback runs.
                        if (audioPlayer.isPlaying) {
                            audioPlayer.stop(true)
                        }
                        finishRunnable?.run()
                    }
                }
            })
        }
        if (isVideo) {
            player.addVideoListener(object : VideoListener {
                override fun onRenderedFirstFrame() {}
                override fun onVideoSizeChanged(
                    width: Int,
                    height: Int,
                    unappliedRotationDegrees: Int,
                    pixelWidthHeightRatio: Float
                ) {
                    // Runs once the decoded frame size is known and skips zero sizes. The
                    // CENTER_CROP matrix from ScaleManager, built from the view's current size and
                    // the frame size, is applied to the texture view.
                    if (textureView != null && width > 0 && height > 0) {
                        //剪切来适应
                        val viewSize = Size(textureView!!.width, textureView!!.height)
                        val frameSize = Size(width, height)
                        val scaleType = ScalableType.CENTER_CROP
                        val manager: ScaleManager =
                            ScaleManager.with(viewSize, frameSize)
                        val matrix: Matrix =
                            manager.getScaleMatrix(scaleType)
                        textureView!!.setTransform(matrix)
                        textureView!!.invalidate()
                    }
                }

                override fun onSurfaceSizeChanged(width: Int, height: Int) {}
            })
        }
        return player
    }

    /**
     * Adds the texture view to the container on first use, then sizes it to the rect and offsets
     * it by the rect's left and top. Rect(100, 50, 740, 410) gives a 640x360 view with margins 100
     * and 50. The cast holds because a view added to a FrameLayout without params gets
     * FrameLayout.LayoutParams.
     */
    fun location(rect: Rect) {
        if (textureView?.parent == null) {
            container.addView(textureView)
        }
        if (textureView != null) {
            textureView!!.setAspectRatio(rect.width(), rect.height())
            val layoutParams: FrameLayout.LayoutParams = textureView!!.layoutParams as FrameLayout.LayoutParams
            layoutParams.width = rect.width()
            layoutParams.height = rect.height()
            layoutParams.leftMargin = rect.left
            layoutParams.topMargin = rect.top
            textureView!!.requestLayout()
        }
    }


    /**
     * start and end are in milliseconds, while ClippingMediaSource takes microseconds. So start
     * 2000 and end 5000 become 2,000,000 and 5,000,000, clipping the video to 2 s through 5 s. The
     * audio is prepared whole, and each player starts as soon as it is ready.
     */
    fun playTogether(videoUri: Uri, start: Long, end: Long, audioUri: Uri) {
        val videoSource = ClippingMediaSource(
            ProgressiveMediaSource.Factory(getDataSourceFactory(videoUri))
                .createMediaSource(videoUri), start * 1000, end * 1000
        )
        val audioSource = ProgressiveMediaSource.Factory(getDataSourceFactory(audioUri))
            .createMediaSource(audioUri)
        videoPlayer.playWhenReady = true
        videoPlayer.prepare(videoSource)
        audioPlayer.playWhenReady = true
        audioPlayer.prepare(audioSource)
    }

    /**
     * Returns true only if the video was playing, and in that case stops both players from
     * playing; the audio state is not checked.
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
     * Returns true whenever the video is not playing, including while buffering, idle or ended,
     * and sets both players to play.
     */
    fun resume(): Boolean {
        if (!videoPlayer.isPlaying) {
            videoPlayer.playWhenReady = true
            audioPlayer.playWhenReady = true
            return true
        }
        return false
    }

    fun setOnPlayFinishCallback(runnable: Runnable) {
        finishRunnable = runnable
    }

    /**
     * The ON_DESTROY observer also calls this; the players are not used again afterwards.
     */
    fun release() {
        videoPlayer.release()
        audioPlayer.release()
    }

    fun removePlayView() {
        container.removeView(textureView)
    }

    /**
     * Order matters here: the texture view must exist before initializePlayer(true) binds it.
     * audioPlayer is assigned after the video player's end listener is created, which works
     * because that listener reads it only when playback ends.
     */
    init {
        textureView =
            AutoFitTextureView(activity)
        videoPlayer = initializePlayer(true)
        audioPlayer = initializePlayer(false)

        // On pause only playWhenReady is cleared, so both players stay prepared for resume; on
        // destroy the observer also removes itself.
        activity.lifecycle.addObserver(object: LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                release()
                activity.lifecycle.removeObserver(this)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                pause()
            }
        })
    }
}
