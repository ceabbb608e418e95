/*
 * Plays one audio URI at a time with ExoPlayer and reports its start, per-second progress, end and
 * errors through optional callbacks. Playback follows the activity lifecycle: it pauses on
 * ON_PAUSE, resumes on ON_RESUME only if that pause stopped running audio, and releases the player
 * on ON_DESTROY. Callers set callbacks before or while calling playAudio, since stop and replay
 * clear them. The last URI is kept in shared state, so replay can restart it and every callback
 * can report it.
 */
package com.i61.aimedia.mediaplay

import android.net.Uri

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.braririo.log.LogUtil
import com.google.android.exoplayer2.ExoPlaybackException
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

class ExoAudioPlayerV2(private val activity: AppCompatActivity) : LifecycleObserver {

    /**
     * The player and its listener are built as soon as the object is constructed. The listener
     * reads the callback fields only when events arrive, so they can be set later.
     */
    private val mPlayer = initPlayer()
    private var mStartInvoker: ((uri: Uri?, duration: Long) -> Unit)? = null
    private var mProgressInvoker: ((uri: Uri?, currentPosition: Long, duration: Long) -> Unit)? = null
    private var mEndInvoker: ((uri: Uri?) -> Unit)? = null
    private var mErrorInvoker: ((uri: Uri?, errorMsg: String?) -> Unit)? = null
    private var mUri: Uri? = null
    /**
     * Set to true only by a lifecycle pause that stopped playing audio. onResume restarts playback
     * only in that case, so audio the user paused stays paused.
     */
    private var mIsAutoPause: Boolean = false

    /**
     * Registering here lets the activity lifecycle drive the three annotated handlers below.
     */
    init {
        activity.lifecycle.addObserver(this)
    }

    private fun initPlayer(): SimpleExoPlayer {
        val trackSelector =
            DefaultTrackSelector(activity, AdaptiveTrackSelection.Factory())
        trackSelector.setParameters(DefaultTrackSelector.ParametersBuilder(activity).build())
        val player = SimpleExoPlayer.Builder(activity).setTrackSelector(trackSelector).build()
        // Nothing plays until playAudio, resume or seekTo sets this flag back to true.
        player.playWhenReady = false
        player.addListener(object : Player.EventListener {
            // Ticks progress updates every second while playing
            private var disposable: Disposable? = null
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        // A position of zero marks a fresh start. For example, readiness after
                        // seekTo(5000) reports position 5000, so the start callback is skipped.
                        if (player.currentPosition == 0L) {
                            mStartInvoker?.invoke(mUri, player.duration)
                        }
                    }
                    Player.STATE_ENDED -> {
                        // Sends one last progress report at the end, because the once-a-second
                        // ticker may have stopped up to a second before the true end.
                        mProgressInvoker?.invoke(mUri, player.currentPosition, player.duration)
                        mEndInvoker?.invoke(mUri)
                    }
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    // Disposing any old ticker first keeps only one running. The first tick
                    // arrives one second after playback begins, on the main thread.
                    disposable?.dispose()
                    disposable = null
                    disposable = Flowable
                        .interval(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .subscribe {
                            mProgressInvoker?.invoke(
                                mUri,
                                player.currentPosition,
                                player.duration
                            )
                        }
                } else {
                    disposable?.dispose()
                    disposable = null
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
                mErrorInvoker?.invoke(mUri, error.message)
            }

        })
        return player
    }

    /**
     * All four callbacks are replaced together, so any argument left out becomes null and turns
     * that callback off.
     */
    fun callbacks(
        startInvoker: ((uri: Uri?, duration: Long) -> Unit)? = null,
        progressInvoker: ((uri: Uri?, currentPosition: Long, duration: Long) -> Unit)? = null,
        endInvoker: ((uri: Uri?) -> Unit)? = null,
        errorInvoker: ((uri: Uri?, errorMsg: String?) -> Unit)? = null
    ) {
        this.mStartInvoker = startInvoker
        this.mProgressInvoker = progressInvoker
        this.mEndInvoker = endInvoker
        this.mErrorInvoker = errorInvoker
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (mIsAutoPause) {
            mIsAutoPause = false
            resume()
        }

    }

    /**
     * The default of false means a manual pause also cancels any pending automatic resume.
     */
    fun pause(isAutoPause: Boolean = false) {
        mPlayer.playWhenReady = false
        this.mIsAutoPause = isAutoPause
    }

    fun playAudio(uri: Uri, isLoop: Boolean = false) {
        // The URI is stored before preparing, so the listener's callbacks report it. The player is
        // told to play before prepare, so sound starts as soon as the source is ready.
        mUri = uri
        if (uri == null) {
            return
        }
        try {
            mPlayer.playWhenReady = true
            mPlayer.repeatMode = if (isLoop) {
                Player.REPEAT_MODE_ALL
            } else {
                Player.REPEAT_MODE_OFF
            }
            mPlayer.prepare(createMediaSource(uri))
        } catch (e: Exception) {
            LogUtil.log("parse uri failed, url:$uri, error:${e.message}")
        }

    }

    fun release() {
        try {
            mPlayer.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun replay(
        startInvoker: ((uri: Uri?, duration: Long) -> Unit)? = null,
        progressInvoker: ((uri: Uri?, currentPosition: Long, duration: Long) -> Unit)? = null,
        endInvoker: ((uri: Uri?) -> Unit)? = null,
        errorInvoker: ((uri: Uri?, errorMsg: String?) -> Unit)? = null
    ) {
        // stop clears the callbacks, so the new ones are installed afterwards. If no URI was ever
        // played, the callbacks stay cleared and nothing plays.
        stop(isReset = true)
        mUri?.let {
            callbacks(startInvoker, progressInvoker, endInvoker, errorInvoker)
            playAudio(it)
        }
    }

    fun seekTo(timeMs: Long, isPause: Boolean = false) {
        try {
            mPlayer.seekTo(timeMs)
            // With isPause left false, playback continues from the new position. Any exception is
            // ignored.
            mPlayer.playWhenReady = !isPause
        } catch (e: Exception) {

        }
    }

    fun stop(isReset: Boolean = false) {
        try {
            mPlayer.stop(isReset)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs even when stop throws, so no callback fires for the stopped audio.
        clearCallbacks()
    }

    private fun clearCallbacks() {
        mStartInvoker = null
        mProgressInvoker = null
        mEndInvoker = null
        mErrorInvoker = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        release()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Passes the current playing state, so only audio that was actually playing resumes on
        // ON_RESUME.
        pause(mPlayer.isPlaying)
    }

    fun resume() {
        mPlayer.playWhenReady = true
    }

    private fun createMediaSource(uri: Uri): MediaSource {
        // Only http and https go through the ExoUtil factory. Every other scheme, or a URI with no
        // scheme, is read as a local file.
        return when (uri.scheme) {
            "http", "https" -> createHttpMediaSource(uri)
            else -> createLocalFileMediaSource(uri)
        }
    }

    private fun createLocalFileMediaSource(uri: Uri): MediaSource {
        val dataSourceFactory = FileDataSource.Factory()
        return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
    }

    private fun createHttpMediaSource(uri: Uri): MediaSource {
        val dataSourceFactory = ExoUtil.buildDataSourceFactory()
        return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
    }

    fun getCurrentPosition(): Long {
        return mPlayer.currentPosition
    }

    fun getDuration(): Long {
        // Returns contentDuration, while the callbacks report player.duration.
        return mPlayer.contentDuration
    }

    fun getPlayState(): Int {
        // Returns one of the Player.STATE_* constants.
        return mPlayer.playbackState
    }

    fun isPlaying() = mPlayer.isPlaying
}
