/*
 * Plays short audio through one shared MediaPlayer, from either a raw resource or a remote URL.
 * Each play first stops and releases whatever the shared player holds, so a new sound cuts off the
 * previous one. Exceptions are caught and dropped silently.
 */
package com.calvevik.aicourse.sdk.utils

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer

/**
 * 音频播放工具
 */
object MediaPlayerHelper {

    private var mPlayer: MediaPlayer? = null

    /**
     * 播放本地资源音频
     */
    fun play(context: Context?, resId: Int) {
        try {
            stop()
            mPlayer = null
            // create prepares the resource synchronously. If it returns null, the apply block is
            // skipped and nothing plays.
            mPlayer = MediaPlayer.create(context, resId)
            mPlayer?.apply {
                // Releasing on completion frees the player without waiting for the next play or
                // stop.
                setOnCompletionListener {
                    mPlayer?.run {
                        release()
                        mPlayer = null
                    }
                }
                setAudioStreamType(AudioManager.STREAM_MUSIC)
                setVolume(1f, 1f)
                start()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 停止音频
     */
    fun stop() {
        try {
            mPlayer?.run {
                // stop is called only while playing. reset and release always run, so a paused or
                // prepared player is freed too.
                if (isPlaying) {
                    stop()
                }
                reset()
                release()
                mPlayer = null
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 播放远程资源音频
     */
    fun play(url: String, completeRunnable: Runnable?) {
        try {
            stop()
            mPlayer = null
            mPlayer = MediaPlayer()
            mPlayer?.setOnPreparedListener {
                mPlayer?.start()
            }
            mPlayer?.setOnCompletionListener {
                mPlayer = null
                completeRunnable?.run()
            }
            mPlayer?.setDataSource(url)
            // Preparation runs in the background and playback begins in the prepared listener, so
            // play returns before any sound starts.
            mPlayer?.prepareAsync()
        } catch (e: Exception) {
        }
    }

}
