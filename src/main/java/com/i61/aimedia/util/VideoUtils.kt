/*
 * Holds shared playback constants (buffering timeout, asset sound paths, argument keys with
 * defaults, video type codes) and three process-wide mutable playback counters on a singleton
 * object. Any caller can read or write the counters directly, and clearPlayRecord zeroes all three
 * together. getAssetUri turns a relative asset path into a file Uri under ASSET_PATH.
 */
package com.i61.aimedia.util

import android.net.Uri
import java.io.File

object VideoUtils {

    const val ASSET_PATH = "//android_asset/"

    /**
     * 缓冲超时时间(毫秒)
     */
    const val BUFFERING_TIME_OUT = 10 * 1000L

    /**
     * 没有网络提示音源
     */
    const val NO_NETWORK_MP3 = "mp3/nonetwork.mp3"

    /**
     * 网络慢提示音源
     */
    const val SLOW_MP3 = "mp3/slow.mp3"

    /**
     * 清除播放记录
     */
    fun clearPlayRecord() {
        // All three counters are reset in one call, so values from a previous playback do not
        // carry over.
        stayLength = 0
        totalDuration = 0
        currentPosition = 0
    }

    /**
     * 根据路径，获取 assets 目录下的文件 Uri
     */
    fun getAssetUri(path: String): Uri? {
        // Any exception from building the File or Uri becomes a null result, so callers must
        // handle null. For example, "mp3/slow.mp3" gives a file Uri on
        // "//android_asset/mp3/slow.mp3".
        return try {
            Uri.fromFile(File(ASSET_PATH + path))
        } catch (e: Exception) {
            null
        }
    }

    const val EVENT_UPDATE_PROGRESS = "updateMoviePlayerProgress"

    const val TAG_AIMEDIA = "aimedia"

    /**
     * 视频媒体列表
     */
    const val KEY_VIDEO_MEDIA_LIST = "video_media_list"

    /**
     * 当前视频位置
     */
    const val KEY_CUR_VIDEO_POS = "cur_video_pos"

    /**
     * 是否自动播放
     */
    const val KEY_AUTO_PLAY = "auto_play"
    const val DEFAULT_KEY_AUTO_PLAY = true

    /**
     * 播放进度
     */
    const val KEY_POSITION = "position"
    const val DEFAULT_KEY_POSITION = 0L

    const val DEFAULT_KEY_RECORD_ID = -1L

    /**
     * 播放连续时间
     */
    var stayLength: Long = 0L

    /**
     * 播放总时间
     */
    var totalDuration: Long = 0L
        get() {
            return field
        }

    /**
     * 当前播放位置
     */
    var currentPosition: Long = 0

    /**
     * Video types are plain Int codes 0 to 3, so each must stay distinct for comparisons.
     */
    const val VIDEO_TYPE_COMMON = 0         // 普通视频
    const val VIDEO_TYPE_RECORD = 1         // 记录视频
    const val VIDEO_TYPE_EXPAND = 2         // 扩展视频
    const val VIDEO_TYPE_TV = 3            // TV
}
