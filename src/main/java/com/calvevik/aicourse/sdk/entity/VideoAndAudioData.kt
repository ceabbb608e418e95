package com.calvevik.aicourse.sdk.entity

/**
 * 存音视频链接课id 卡片内容
 */
class VideoAndAudioData {

    //音频连接
    var audioUrlString: String? = null
    //视频链接
    var videoUrlString: String? = null
    //课id
    var courseId: String? = null
}
