/*
 * Plays a main audio track with an optional background track on two ExoPlayer instances, driven by
 * play, pause, seek and stop calls and by the owning activity's lifecycle. Both players come from
 * initPlayer, whose listener forwards playback state, reports progress once a second while
 * playing, and applies a seek that was requested before the player was ready. mIsPlayTogether is
 * set by the two play methods and decides whether pause, resume, replay, seek and stop also act on
 * the background player. The instance observes the activity, pausing on ON_PAUSE and releasing
 * both players on ON_DESTROY.
 */
package com.i61.aimedia.mediaplay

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
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class ExoAudioPlayer(private val activity: AppCompatActivity) : LifecycleObserver {

    private var mIsPlayTogether: Boolean = false

    private var mPlayStateCallback: ((Int) -> Unit)? = null
    private var mProgressCallback: ((Float) -> Unit)? = null

    /**
     * The lambdas read the callback fields each time they fire, so listeners registered later
     * still receive events. With isLoop true the main track repeats and never reaches STATE_ENDED,
     * so the background player is not stopped here.
     */
    private val mPlayer: SimpleExoPlayer = initPlayer({ mProgressCallback?.invoke(it) }) { state ->
        mPlayStateCallback?.invoke(state)
        if (mIsPlayTogether && state == Player.STATE_ENDED) {
            mBgPlayer.stop()
        }
    }

    /**
     * Built on first access and given no callbacks, so it reports neither progress nor state.
     */
    private val mBgPlayer: SimpleExoPlayer by lazy {
        initPlayer()
    }

    // 播放器未就绪时暂存需要跳转的播放进度，等到就绪后再设置
    private var mainPlayerPendingSeekTo = -1L
    /**
     * A value of -1 means no pending seek; any value of 0 or more is applied once at the next
     * STATE_READY and then reset.
     */
    private var bgPlayerPendingSeekTo = -1L

    /**
     * Registering at construction lets the activity's lifecycle trigger onPause and onDestroy
     * without help from the caller.
     */
    init {
        activity.lifecycle.addObserver(this)
    }

    private fun createMediaSource(uri: Uri): MediaSource {
        // Only http and https use the network data source; any other scheme, or a null scheme, is
        // read as a local file.
        return when (uri.scheme) {
            "http", "https" -> {
                createHttpMediaSource(uri)
            }
            else -> {
                createLocalFileMediaSource(uri)
            }
        }
    }

    private fun createHttpMediaSource(uri: Uri): MediaSource {
        return ProgressiveMediaSource.Factory(ExoUtil.buildDataSourceFactory()).createMediaSource(uri)
    }

    private fun createLocalFileMediaSource(uri: Uri): MediaSource {
        return ProgressiveMediaSource.Factory(FileDataSource.Factory()).createMediaSource(uri)
    }

    private fun doSeekTo(player: SimpleExoPlayer, timeMs: Long) {
        val duration = player.contentDuration
        // A target at or past the end restarts from 0, so with a 60000 ms duration, seekTo(60000)
        // plays from 0. If the duration is still unknown (C.TIME_UNSET is negative), every seek
        // goes to 0.
        if (duration > timeMs) {
            player.seekTo(timeMs)
        } else {
            player.seekTo(0L)
        }
    }

    /**
     * progressCallback：进度回调-进度的值域是[0, 1]
     * playStateCallback：回调播放状态，状态值和ExoPlayer的状态值相同
     */
    private fun initPlayer(progressCallback: ((Float) -> Unit)? = null, playStateCallback: ((Int) -> Unit)? = null): SimpleExoPlayer {
        val trackSelector = DefaultTrackSelector(activity, AdaptiveTrackSelection.Factory())
        trackSelector.parameters = DefaultTrackSelector.ParametersBuilder(activity).build()
        val player = SimpleExoPlayer.Builder(activity).setTrackSelector(trackSelector).build()
        // Playback waits until one of the play methods sets playWhenReady.
        player.playWhenReady = false
        player.addListener(object : Player.EventListener {
            private var disposable: Disposable? = null

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying && progressCallback != null) {
                    // Disposing first keeps at most one timer running per player.
                    disposable?.dispose()
                    disposable = null

                    // Emits position over duration, for example 15000 / 60000 = 0.25; the first
                    // tick comes one second after playback starts.
                    disposable = Flowable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .map { player.currentPosition.toFloat() / player.duration }
                        .subscribe {
                            progressCallback(it)
                        }
                } else {
                    // Any stop of playback (pause, buffering, end) cancels the timer.
                    disposable?.dispose()
                    disposable = null
                }
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // The raw ExoPlayer state goes out before any pending seek is applied.
                playStateCallback?.invoke(playbackState)
                when (playbackState) {
                    Player.STATE_READY -> {
                        // Each pending seek is cleared after use, so later READY states after
                        // buffering don't seek again.
                        if (player == mPlayer && mainPlayerPendingSeekTo >= 0) {
                            doSeekTo(player, mainPlayerPendingSeekTo)
                            mainPlayerPendingSeekTo = -1L
                        } else if (player == mBgPlayer && bgPlayerPendingSeekTo >= 0) {
                            doSeekTo(player, bgPlayerPendingSeekTo)
                            bgPlayerPendingSeekTo = -1L
                        }
                    }
                    Player.STATE_ENDED -> {
                        // Reports exactly 1 at the end, since the last timer tick usually lands
                        // below 1.
                        progressCallback?.invoke(1F)
                    }
                }
            }
        })
        return player
    }

    /**
     * 暂停播放
     */
    fun pause() {
        mPlayer.playWhenReady = false
        if (mIsPlayTogether) {
            mBgPlayer.playWhenReady = false
        }
    }

    /**
     * 播放音频
     * @param isLoop 是否循环播放
     */
    fun playAudio(uri: Uri, isLoop: Boolean = false) {
        try {
            // Clearing the flag stops the control methods from touching the background player.
            mIsPlayTogether = false
            mPlayer.playWhenReady = true
            mPlayer.repeatMode = if (isLoop) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
            // Errors from building the source are only logged; playWhenReady and repeat mode stay
            // as set above.
            mPlayer.prepare(createMediaSource(uri))
        } catch (e: Exception) {
            LogUtil.log("parse uri failed, url:$uri,error:${e.message}")
        }
    }

    /**
     * 同时播放两个音频文件
     * @param mainUri 主要音频--会回调播放进度
     * @param bgUri 背景
     */
    fun playAudioTogether(mainUri: Uri, bgUri: Uri, isLoop: Boolean = false) {
        try {
            mIsPlayTogether = true
            mPlayer.apply {
                playWhenReady = true
                repeatMode = if (isLoop) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
                prepare(createMediaSource(mainUri))
            }
            // Each player starts once it alone is ready, so the two tracks may not start at the
            // same instant.
            mBgPlayer.apply {
                playWhenReady = true
                repeatMode = if (isLoop) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
                prepare(createMediaSource(bgUri))
            }
        } catch (e: Exception) {
            LogUtil.log("parse uri failed, uri1:$mainUri, uri2: $bgUri, error:${e.message}")
        }
    }

    /**
     * 释放播放器
     */
    fun release() {
        try {
            mPlayer.release()
            mBgPlayer.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 重新播放
     */
    fun replay() {
        mPlayer.seekTo(0L)
        mPlayer.playWhenReady = true
        if (mIsPlayTogether) {
            mBgPlayer.seekTo(0L)
            mBgPlayer.playWhenReady = true
        }
    }

    /**
     * 继续播放
     */
    fun resume() {
        mPlayer.playWhenReady = true
        if (mIsPlayTogether) {
            mBgPlayer.playWhenReady = true
        }
    }

    /**
     * 跳转到指定的位置
     */
    fun seekTo(timeMs: Long) {
        // Seeks issued before the main player is ready are deferred to its STATE_READY callback.
        if (mPlayer.playbackState == Player.STATE_READY) {
            doSeekTo(mPlayer, timeMs)
            if (mIsPlayTogether) {
                doSeekTo(mBgPlayer, timeMs)
            }
        } else {
            mainPlayerPendingSeekTo = timeMs
            // Stored even when not playing together; the background player applies it whenever it
            // next reaches STATE_READY.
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

    /**
     * Milliseconds of the main player only; the background player's position is never exposed.
     */
    fun getCurrentPosition(): Long {
        return mPlayer.currentPosition
    }

    fun getDuration(): Long {
        return mPlayer.contentDuration
    }

    fun getPlayState() = mPlayer.playbackState

    fun isPlaying() = mPlayer.isPlaying

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        release()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        pause()
    }

    /**
     * Replaces any earlier listener; the value is an ExoPlayer Player.STATE_* constant.
     */
    fun playStateListener(callback: ((Int) -> Unit)) {
        mPlayStateCallback = callback
    }

    /**
     * Replaces any earlier listener; values run from 0 to 1.
     */
    fun progressListener(callback: ((Float) -> Unit)) {
        mProgressCallback = callback
    }
}
