/*
 * Describes one playable video by url, id, unlock state and type, and carries mutable playback
 * state (playing flag, position, course details) that the IVideoPlayer accessors report.
 */
package com.i61.aimedia.entity

import androidx.annotation.Keep

import com.i61.aimedia.entity.local.VideoInfo
import com.i61.aimedia.mediaplay.IVideoPlayer

import java.io.Serializable

/**
 * 视频数据源类：最小数据
 */
@Keep
data class VideoMediaInfo(
        var url: String? = "",

        //课程ID
        var uniqueId: Long? = -1,

        //是否已解锁
        var isUnlocked: Boolean = true,

        var videoType: Int = 0
) : Serializable, IVideoPlayer {
    /**
     * 对应{@link IVideoPlayer#playing()}
     * 记录是否当前播放中。
     */
    var isLocalPlaying: Boolean = false

    /**
     * 记录播放位置
     */
    var playPosition: Long = 0

    /**
     * 当前播放的课程信息
     */
    var extraInfo: VideoInfo? = null

    override fun id(): Long? {
        // Returns the nullable id, which defaults to -1 when not given.
        return uniqueId
    }

    override fun playing(): Boolean {
        return isLocalPlaying
    }

    override fun unlocked(): Boolean {
        return isUnlocked
    }

    override fun url(): String? {
        return url
    }

    /**
     * Compares only the four constructor fields, so entries that differ in playing flag, position
     * or extraInfo are still equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoMediaInfo) return false
        if (url != other.url) return false
        if (uniqueId != other.uniqueId) return false
        if (isUnlocked != other.isUnlocked) return false
        if (videoType != other.videoType) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes the same four fields with multiplier 31, counting a null url or uniqueId as 0 and
        // isUnlocked as 1 or 0.
        var result = url?.hashCode() ?: 0
        result = 31 * result + (uniqueId?.hashCode() ?: 0)
        result = 31 * result + (if (isUnlocked) 1 else 0)
        result = 31 * result + videoType
        return result
    }


}
