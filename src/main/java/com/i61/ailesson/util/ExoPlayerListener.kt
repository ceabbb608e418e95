/*
 * Handles ExoPlayer events for one player of an ExoAudioPlayer. While that player plays, it polls
 * progress once a second on the main thread; it also forwards every playback state, reports 1 at
 * the end and applies the player's queued seek once it is ready.
 */
package com.i61.ailesson.util

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

internal class ExoPlayerListener(
    private val progressCallback: ((Float) -> Unit)?,
    private val player: SimpleExoPlayer,
    private val playStateCallback: ((Int) -> Unit)?,
    private val exoAudioPlayer: ExoAudioPlayer,
) : Player.EventListener {

    private var disposable: Disposable? = null
    /**
     * Any earlier interval is disposed first, so at most one poll runs for this player; stopping
     * or pausing disposes it.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying && progressCallback != null) {
            disposable?.dispose()
            disposable = null
            disposable = Flowable.interval(
                1,
                TimeUnit.SECONDS,
                AndroidSchedulers.mainThread()
            )
                .map {
                    // Progress is a fraction rather than a percentage: 30000 ms played of 120000
                    // ms gives 0.25.
                    val dividend = player.currentPosition.toFloat()
                    val divisor = player.duration
                    dividend / divisor
                }
                .subscribe {
                    progressCallback.invoke(it)
                }
        } else {
            disposable?.dispose()
            disposable = null
        }
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        playStateCallback?.invoke(playbackState)
        when (playbackState) {
            Player.STATE_READY -> {
                // Comparing against both players picks which pending field belongs to this
                // listener's player, and that field is cleared after the seek.
                if (player == exoAudioPlayer.mPlayer && exoAudioPlayer.mainPlayerPendingSeekTo >= 0L) {
                    exoAudioPlayer.doSeekTo(player, exoAudioPlayer.mainPlayerPendingSeekTo)
                    exoAudioPlayer.mainPlayerPendingSeekTo = -1L
                } else if (player == exoAudioPlayer.mBgPlayer && exoAudioPlayer.bgPlayerPendingSeekTo >= 0L) {
                    exoAudioPlayer.doSeekTo(player, exoAudioPlayer.bgPlayerPendingSeekTo)
                    exoAudioPlayer.bgPlayerPendingSeekTo = -1L
                }
            }

            Player.STATE_ENDED -> {
                // Sends a final 1.0, because the one-second poll stops before reaching the end
                // exactly.
                progressCallback?.invoke(1f)
            }
        }
    }
}
