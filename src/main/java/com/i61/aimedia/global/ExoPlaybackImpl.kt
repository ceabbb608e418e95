/*
 * Wraps one lazily built ExoPlayer behind the Playback interface: callers load a path with
 * setDataSource, then drive it with start, pause, seek, stop and release. A listener on the player
 * feeds state back. It mirrors the playing flag read through mIsPlaying, clears mIsInitialized on
 * errors and at track end, and reports track start and end to the callbacks last set. Because the
 * player is built with playWhenReady true, a prepared source begins playing once ready without a
 * start call.
 */
package com.i61.aimedia.global

import android.content.Context
import android.net.Uri
import com.braririo.log.LogUtil
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.i61.aimedia.download.ExoUtil

class ExoPlaybackImpl(private val context: Context) : Playback {

    /**
     * True from setDataSource until stop, a playback error or the end of the track; it is set
     * before the source has actually loaded.
     */
    override var mIsInitialized = false
    /**
     * Written only by onIsPlayingChanged, so it changes after start or pause only once ExoPlayer
     * reports the new state.
     */
    var mIsMusicPlaying: Boolean = false
    var mCallbacks: Playback.PlaybackCallbacks? = null

    /**
     * Built on first access, so whichever method first touches the player creates it, even
     * release.
     */
    val player: SimpleExoPlayer by lazy {
        createPlayer()
    }

    private fun createPlayer() = SimpleExoPlayer.Builder(context,
        DefaultRenderersFactory(context).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER))
        .setTrackSelector(DefaultTrackSelector(context)).build().apply {
            // Built on the playback thread but released and paused from the main thread, as ExoPlayer 2.11 allowed
            setThrowsWhenUsingWrongThread(false)
            setAudioAttributes(AudioAttributes.DEFAULT, false)
            // Makes each newly prepared source play as soon as it is ready; start and pause only
            // flip this flag.
            playWhenReady = true
            addListener(object : Player.EventListener {
                override fun onPositionDiscontinuity(reason: Int) {}

                override fun onTimelineChanged(timeline: Timeline, reason: Int) {}

                override fun onTracksChanged(
                    trackGroups: TrackGroupArray,
                    trackSelections: TrackSelectionArray
                ) {}

                override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

                override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    LogUtil.log("aimedia","【exoplayer锁屏播放】onIsPlayingChanged isPlaying: ${isPlaying}")
                    mIsMusicPlaying = isPlaying
                }

                override fun onPlayerError(error: ExoPlaybackException) {
                    mIsInitialized = false
                    LogUtil.log("aimedia","【exoplayer锁屏播放】onPlayerError，message=${error.message}")
                }

                override fun onLoadingChanged(isLoading: Boolean) {}
                override fun onRepeatModeChanged(repeatMode: Int) {}

                override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    LogUtil.log("aimedia","【exoplayer锁屏播放】onPlayerStateChanged playWhenReady: ${playWhenReady}, playbackState: ${playbackState}")
                    when (playbackState) {
                        Player.STATE_IDLE -> {
                        }
                        Player.STATE_BUFFERING -> {
                        }
                        Player.STATE_READY -> {
                            // Only a ready state at position 0 counts as a track start, so
                            // becoming ready again after buffering mid-track or after a seek
                            // elsewhere does not fire onTrackStart.
                            if (player.currentPosition == 0L) {
                                mCallbacks?.onTrackStart()
                            }
                        }
                        Player.STATE_ENDED -> {
                            // Cleared before notifying, so the callback already sees the player as
                            // not initialized.
                            mIsInitialized = false
                            mCallbacks?.onTrackEnded()
                        }
                    }
                }

                override fun onSeekProcessed() {}
            })
        }

    override fun release() {
        // stop runs first so mIsInitialized is cleared along with the player.
        stop()
        player.release()
    }

    override fun setNextDataSource(path: String?) {

    }

    override fun setCallbacks(callbacks: Playback.PlaybackCallbacks?) {
        mCallbacks = callbacks
    }

    override fun setDataSource(path: String?): Boolean {
        val mediaSource = createMediaSource(path)
        // stop(true) resets the player and drops the old source and position, so the new source
        // starts from zero and can trigger onTrackStart.
        player.stop(true)
        player.prepare(mediaSource)
        mIsInitialized = true
        // Always reports success; a source that fails to load surfaces later through
        // onPlayerError.
        return true
    }

    override fun setVolume(vol: Float): Boolean {
        player.volume = vol
        return true
    }

    override fun start(): Boolean {
        player.playWhenReady = true
        return true
    }

    override fun stop() {
        player.stop()
        mIsInitialized = false
    }

    override fun pause(): Boolean {
        player.playWhenReady = false
        return true
    }

    override val mIsPlaying: Boolean
        get() = mIsMusicPlaying

    override fun duration(): Int {
        return player.contentPosition.toInt()
    }

    override fun position(): Int {
        // ExoPlayer's millisecond Long is narrowed to Int, which wraps for positions past
        // Int.MAX_VALUE ms.
        return player.currentPosition.toInt()
    }

    override fun seek(whereto: Int): Int {
        player.seekTo(whereto.toLong())
        // Echoes the requested position without clamping, even if it lies past the end of the
        // track.
        return whereto
    }

    override val mAudioSessionId: Int
        get() = player.audioComponent?.audioSessionId ?: 0

    private fun createMediaSource(path: String?): MediaSource {
        // Every path is played as a progressive stream through the data source factory from
        // ExoUtil; Uri.parse does not check the path, so a bad path fails later inside the player.
        return ProgressiveMediaSource.Factory(ExoUtil.buildDataSourceFactory())
            .createMediaSource(Uri.parse(path))
    }
}
