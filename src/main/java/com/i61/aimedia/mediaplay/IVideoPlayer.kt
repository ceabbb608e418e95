/*
 * Exposes a video's link, ID, playing state and unlock state to implementers.
 */
package com.i61.aimedia.mediaplay

interface IVideoPlayer {
    /**
     * 正在播放的视频链接
     */
    fun url(): String?

    /**
     * 视频 ID
     */
    fun id(): Long?

    /**
     * 是否正在播放
     */
    fun playing(): Boolean

    /**
     * 视频是否开锁
     */
    fun unlocked(): Boolean
}
