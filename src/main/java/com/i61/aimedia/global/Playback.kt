/*
 * Contract for a player: callers set a current and a next source, drive start, pause, seek and
 * volume, and learn of track start, end and hand-over to the next source through the callbacks.
 */
package com.i61.aimedia.global

/**
 * 播放器抽象，MusicService 通过它控制实际的播放实现
 */
interface Playback {

    var mIsInitialized: Boolean

    val mIsPlaying: Boolean

    val mAudioSessionId: Int

    fun setDataSource(path: String?): Boolean

    fun setNextDataSource(path: String?)

    fun setCallbacks(callbacks: PlaybackCallbacks?)

    fun start(): Boolean

    fun stop()

    fun release()

    fun pause(): Boolean

    fun duration(): Int

    fun position(): Int

    fun seek(whereto: Int): Int

    fun setVolume(vol: Float): Boolean

    interface PlaybackCallbacks {
        fun onTrackStart()

        fun onTrackEnded()

        fun onTrackWentToNext()
    }
}
