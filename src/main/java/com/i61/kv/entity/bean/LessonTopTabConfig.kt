/*
 * Describes one lesson top tab by a type code, an icon image and a jump link, all nullable.
 */
package com.i61.kv.entity.bean

import androidx.annotation.Keep

@Keep
data class LessonTopTabConfig(
    val type: String?,
    val iconImgUrl: String?,
    val jumpUrl: String?
) {
    companion object {
        const val TYPE_QUESTION = "1" // AI答疑
        const val TYPE_CLASS = "2"    // AI上课
    }
}
