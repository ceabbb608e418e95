/*
 * Mutable holder; fields start null and mediaType starts at 0.
 */
package com.i61.dlnaforscreen.screen.bean

/**
 * 推送到投屏设备的媒体；mediaType 1 图片、2 视频、3 音频
 */
class MediaInfo {
    var mediaId: String? = null
    var mediaName: String? = null
    var uri: String? = null
    var mediaType: Int = 0
}
