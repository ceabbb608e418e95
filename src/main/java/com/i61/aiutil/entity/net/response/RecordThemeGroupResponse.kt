package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.i61.aiutil.entity.inter.IVideoSource

//回听,主题录音信息
@Keep
data class RecordThemeGroupResponse(
    val topicName: String? = null,
    val duration: Long? = 0L,
    val isNew: Boolean? = null,
    val isUnlock: Boolean? = null,
    val isWatched: Boolean? = null,
    val name: String? = null,
    val num: Int? = 0,
    val position: Long? = 0L,//记录播放位置
    val recordId: Long? = 0,
    val url: String? = null,
) : IVideoSource {
}
