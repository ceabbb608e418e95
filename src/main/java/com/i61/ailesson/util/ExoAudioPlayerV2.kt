/*
 * Plays one audio Uri at a time through an ExoPlayer tied to the given activity's lifecycle.
 * playAudio stores the Uri, picks an HTTP or local-file source from its scheme and prepares the
 * player to start once ready. A single listener, attached when the player is built, turns player
 * events into the start, per-second progress, end and error callbacks set through callbacks. stop
 * clears those callbacks, so they must be set again afterwards, which replay does. The object
 * registers itself as a lifecycle observer: activity pause remembers whether audio was playing,
 * resume restarts only that case, and destroy releases the player.
 */
package com.i61.ailesson.util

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
     * Built before the callback fields below, but the listener reads those fields only when events
     * arrive, so the order is harmless.
     */
    private val mPlayer = initPlayer()
    private var mStartInvoker: ((Uri?, Long) -> Unit)? = null
    private var mProgressInvoker: ((Uri?, Long, Long) -> Unit)? = null
    private var mEndInvoker: ((Uri?) -> Unit)? = null
    private var mErrorInvoker: ((Uri?, String?) -> Unit)? = null
    /**
     * True only when a pause happened while audio was playing and was flagged as automatic;
     * onResume consumes it.
     */
    private var mIsAutoPause = false
    /**
     * Last Uri given to playAudio; every callback receives it and replay plays it again.
     */
    private var mUri: Uri? = null

    private fun initPlayer(): SimpleExoPlayer {
        val trackSelectorParameters = DefaultTrackSelector.ParametersBuilder(activity).build()
        val trackSelectionFactory = AdaptiveTrackSelection.Factory()
        val defaultTrackSelector = DefaultTrackSelector(activity, trackSelectionFactory)
        defaultTrackSelector.parameters = trackSelectorParameters
        return SimpleExoPlayer.Builder(activity)
            .setTrackSelector(defaultTrackSelector)
            .build()
            .also { player ->
                player.playWhenReady = false
                player.addListener(object : Player.EventListener {
                    // Holds the running one-second ticker so at most one exists; it is disposed
                    // whenever playback stops.
                    private var disposable: Disposable? = null
                    override fun onPlayerError(error: ExoPlaybackException) {
                        super.onPlayerError(error)

                        mErrorInvoker?.invoke(mUri, error.message)
                    }

                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                        if (isPlaying) {
                            // Disposing first prevents a second ticker if playing is reported
                            // twice without a stop in between.
                            disposable?.dispose()
                            disposable = null
                            //播放中每秒回调一次进度
                            disposable = Flowable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe {
                                mProgressInvoker?.invoke(mUri, player.currentPosition, player.duration)
                            }

                        } else {
                            disposable?.dispose()
                            disposable = null
                        }
                    }

                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        when (playbackState) {
                            Player.STATE_READY -> {
                                // READY also occurs after buffering or seeking, so the start
                                // callback fires only at position 0; a rebuffer at 30000 ms
                                // reports nothing, while a seek back to 0 reports start again.
                                if (player.currentPosition == 0L) {
                                    mStartInvoker?.invoke(mUri, player.duration)
                                }
                            }
                            // The ticker stops with playback, so the final position is sent here
                            // before the end callback.
                            Player.STATE_ENDED -> {
                                //结束时再回调一次最终进度
                                mProgressInvoker?.invoke(mUri, player.currentPosition, player.duration)
                                mEndInvoker?.invoke(mUri)
                            }
                        }
                    }
                })
            }
    }

    private fun createLocalFileMediaSource(uri: Uri): MediaSource {
        return ProgressiveMediaSource.Factory(FileDataSource.Factory()).createMediaSource(uri)
    }

    private fun createHttpMediaSource(uri: Uri): MediaSource {
        val dataSourceFactory = ExoUtil.buildDataSourceFactory()

        return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
    }

    private fun createMediaSource(uri: Uri): MediaSource {
        // A Uri with no scheme, such as a bare path, has a null scheme and is treated as a local
        // file.
        return when (uri.scheme) {
            "http", "https" -> createHttpMediaSource(uri)
            else -> createLocalFileMediaSource(uri)
        }
    }

    private fun clearCallbacks() {
        mStartInvoker = null
        mProgressInvoker = null
        mEndInvoker = null
        mErrorInvoker = null
    }

    /**
     * A manual pause passes false, which also cancels any pending automatic resume.
     */
    fun pause(isAutoPause: Boolean = false) {
        mPlayer.playWhenReady = false

        //记录是否为自动暂停，onResume时据此恢复播放
        mIsAutoPause = isAutoPause
    }

    fun resume() {
        mPlayer.playWhenReady = true
    }

    fun callbacks(startInvoker: ((Uri?, Long) -> Unit)? = null,
                  progressInvoker: ((Uri?, Long, Long) -> Unit)? = null,
                  endInvoker: ((Uri?) -> Unit)? = null,
                  errorInvoker: ((Uri?, String?) -> Unit)? = null
    ) {
        mStartInvoker = startInvoker
        mProgressInvoker = progressInvoker
        mEndInvoker = endInvoker
        mErrorInvoker = errorInvoker
    }

    fun playAudio(uri: Uri, isLoop: Boolean = false) {
        mUri = uri
        if (uri != null) {
            try {
                //准备完成后立即播放
                mPlayer.playWhenReady = true

                // REPEAT_MODE_ALL replays the single source endlessly, so STATE_ENDED and the end
                // callback do not arrive while looping.
                mPlayer.repeatMode = if (isLoop) {
                    Player.REPEAT_MODE_ALL
                } else {
                    Player.REPEAT_MODE_OFF
                }

                // Failures while building the source are only logged; the error callback is not
                // invoked for them.
                mPlayer.prepare(createMediaSource(uri))
            } catch (e: Exception) {
                LogUtil.log("parse uri failed, url:${uri}, error:${e.message}")
            }
        }
    }

    fun release() {
        try {
            mPlayer.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun replay(startInvoker: ((Uri?, Long) -> Unit)? = null,
               progressInvoker: ((Uri?, Long, Long) -> Unit)? = null,
               endInvoker: ((Uri?) -> Unit)? = null,
               errorInvoker: ((Uri?, String?) -> Unit)? = null) {
        // stop clears the callbacks, so the ones passed here are installed afterwards; with no
        // earlier Uri nothing plays and all callbacks stay cleared.
        stop(true)

        mUri?.let {
            this.callbacks(startInvoker, progressInvoker, endInvoker, errorInvoker)
            playAudio(it)
        }
    }

    fun seekTo(timeMs: Long, isPause: Boolean = false) {
        try {
            mPlayer.seekTo(timeMs)
            // With the default isPause of false, playback starts after the seek even if it was
            // paused.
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

        // Runs even if stopping threw, so no callback from the old playback fires afterwards.
        clearCallbacks()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (mIsAutoPause) {
            mIsAutoPause = false

            resume()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        release()
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Flags an automatic pause only when audio was playing; a player already paused stays
        // paused after onResume.
        pause(isPlaying())
    }

    fun getCurrentPosition() = mPlayer.currentPosition

    fun getDuration() = mPlayer.contentDuration

    fun getPlayState() = mPlayer.playbackState

    fun isPlaying() = mPlayer.isPlaying

    /**
     * Init blocks run after the property initializers above, so registration sees a fully built
     * player.
     */
    init {
        activity.lifecycle.addObserver(this)
    }
}
