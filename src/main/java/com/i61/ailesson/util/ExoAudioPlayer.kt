/*
 * Plays audio through ExoPlayer with a main player and, when needed, a background player for a
 * second track. Each player gets an ExoPlayerListener, which forwards progress and state to the
 * callbacks stored here and applies any seek queued in the pending fields once its player is
 * ready. The together flag set by the play methods decides whether pause, resume, replay, seek and
 * stop also act on the background player. The activity lifecycle pauses this player on pause and
 * releases it on destroy.
 */
package com.i61.ailesson.util

import android.net.Uri

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.braririo.log.LogUtil
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.FileDataSource
import com.i61.aimedia.download.ExoUtil

/**
 * 基于exo的音频播放器，支持多个音频同时播放（两个）
 */
class ExoAudioPlayer(private val activity: AppCompatActivity) : LifecycleObserver {

    /**
     * Set only by playAudioTogether and cleared by playAudio, so after a single-track play the
     * controls leave the background player alone.
     */
    private var mIsPlayTogether = false
    private var mPlayStateCallback: ((Int) -> Unit)? = null
    private var mProgressCallback: ((Float) -> Unit)? = null

    /**
     * The lambdas read the callback fields at each event, so listeners registered later still
     * receive updates. When the main track ends in together mode, the background track is stopped
     * as well.
     */
    internal val mPlayer: SimpleExoPlayer = initPlayer({
        mProgressCallback?.invoke(it)
    }, {
        mPlayStateCallback?.invoke(it)
        if (mIsPlayTogether && it == Player.STATE_ENDED) {
            mBgPlayer.stop()
        }
    })

    /**
     * Built on first access with no callbacks, so it reports nothing to callers, but its listener
     * still applies its pending seek.
     */
    internal val mBgPlayer: SimpleExoPlayer by lazy {
        initPlayer()
    }

    /**
     * Seek targets in ms that are queued while the main player is not ready. -1 means none, and
     * the listener resets each one to -1 after applying it.
     */
    internal var mainPlayerPendingSeekTo: Long = -1L
    internal var bgPlayerPendingSeekTo: Long = -1L

    init {
        activity.lifecycle.addObserver(this)
    }

    /**
     * http and https sources go through the shared network data source factory; any other scheme,
     * or none, is read as a local file.
     */
    private fun createMediaSource(uri: Uri): MediaSource {
        val scheme = uri.scheme
        return when {
            "http" == scheme || "https" == scheme -> {
                createHttpMediaSource(uri)
            }
            else -> {
                createLocalFileMediaSource(uri)
            }
        }
    }

    /**
     * Targets at or past the duration restart from 0: on a 60000 ms track, 59000 seeks to 59000
     * but 60000 seeks to 0.
     */
    internal fun doSeekTo(player: SimpleExoPlayer, timeMs: Long) {
        if (player.contentDuration > timeMs) {
            player.seekTo(timeMs)
        } else {
            player.seekTo(0)
        }
    }

    private fun initPlayer(
        progressCallback: ((Float) -> Unit)? = null,
        playStateCallback: ((Int) -> Unit)? = null
    ): SimpleExoPlayer {
        val trackSelector = DefaultTrackSelector(activity, AdaptiveTrackSelection.Factory()).apply {
            parameters = DefaultTrackSelector.ParametersBuilder(activity).build()
        }

        return SimpleExoPlayer.Builder(activity)
            .setTrackSelector(trackSelector)
            .build()
            .apply {
                // A player stays idle until a play method sets playWhenReady.
                playWhenReady = false
                addListener(
                    ExoPlayerListener(
                        progressCallback = progressCallback,
                        player = this,
                        exoAudioPlayer = this@ExoAudioPlayer,
                        playStateCallback = playStateCallback
                    )
                )
            }
    }

    fun pause() {
        mPlayer.playWhenReady = false
        // mBgPlayer is touched only in together mode, which avoids creating it through the lazy
        // delegate.
        if (mIsPlayTogether) {
            mBgPlayer.playWhenReady = false
        }
    }

    fun playAudio(uri: Uri, isLoop: Boolean = false) {
        try {
            mIsPlayTogether = false
            mPlayer.apply {
                playWhenReady = true
                repeatMode = if (isLoop) {
                    Player.REPEAT_MODE_ALL
                } else {
                    Player.REPEAT_MODE_OFF
                }
                prepare(createMediaSource(uri))
            }
        } catch (e: Exception) {
            // A failure while building the source or preparing is only logged; no callback hears
            // about it.
            LogUtil.log("parse uri failed, url:$uri,error:${e.message}")
        }
    }

    fun playAudioTogether(mainUri: Uri, bgUri: Uri, isLoop: Boolean = false) {
        try {
            mIsPlayTogether = true
            mPlayer.apply {
                playWhenReady = true
                repeatMode = if (isLoop) {
                    Player.REPEAT_MODE_ALL
                } else {
                    Player.REPEAT_MODE_OFF
                }
                prepare(createMediaSource(mainUri))
            }
            mBgPlayer.apply {
                playWhenReady = true
                repeatMode = if (isLoop) {
                    Player.REPEAT_MODE_ALL
                } else {
                    Player.REPEAT_MODE_OFF
                }
                prepare(createMediaSource(bgUri))
            }
        } catch (e: Exception) {
            LogUtil.log("parse uri failed, uri1:$mainUri, uri2: $bgUri, error:${e.message}")
        }
    }

    fun release() {
        try {
            mPlayer.release()
            mBgPlayer.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Restarts from 0 on the source already prepared, without preparing it again.
     */
    fun replay() {
        mPlayer.seekTo(0L)
        mPlayer.playWhenReady = true
        if (mIsPlayTogether) {
            mBgPlayer.seekTo(0L)
            mBgPlayer.playWhenReady = true
        }
    }

    fun resume() {
        mPlayer.playWhenReady = true
        if (mIsPlayTogether) {
            mBgPlayer.playWhenReady = true
        }
    }

    /**
     * Seeks at once only when the main player is READY. Otherwise the target is stored for both
     * players, and each listener applies it when its player becomes ready.
     */
    fun seekTo(timeMs: Long) {
        if (mPlayer.playbackState == Player.STATE_READY) {
            doSeekTo(mPlayer, timeMs)
            if (mIsPlayTogether) {
                doSeekTo(mBgPlayer, timeMs)
            }
        } else {
            mainPlayerPendingSeekTo = timeMs
            bgPlayerPendingSeekTo = timeMs
        }
    }

    fun stop() {
        try {
            mPlayer.stop()
            if (mIsPlayTogether) {
                mBgPlayer.stop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun createHttpMediaSource(uri: Uri): MediaSource {
        return ProgressiveMediaSource.Factory(ExoUtil.buildDataSourceFactory())
            .createMediaSource(uri)
    }

    private fun createLocalFileMediaSource(uri: Uri): MediaSource {
        return ProgressiveMediaSource.Factory(FileDataSource.Factory())
            .createMediaSource(uri)
    }

    fun getCurrentPosition() = mPlayer.currentPosition

    fun getDuration() = mPlayer.contentDuration

    fun getPlayState() = mPlayer.playbackState

    fun isPlaying() = mPlayer.isPlaying

    /**
     * Releasing on destroy frees both players, and a released ExoPlayer cannot be prepared again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        release()
    }

    /**
     * Pausing with the activity keeps the prepared source and position, so resume continues from
     * there.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        pause()
    }

    /**
     * Each call replaces the previous callback, so only one state listener and one progress
     * listener are kept.
     */
    fun playStateListener(callback: ((Int) -> Unit)) {
        this.mPlayStateCallback = callback
    }

    fun progressListener(callback: ((Float) -> Unit)) {
        this.mProgressCallback = callback
    }
}
