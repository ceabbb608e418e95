package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

/**
 * 拓展主题
 */
@Keep
class ExpandTheme(
    var coverUrl: String? = null,
    var id: Long? = null,
    var name: String? = null,
    var num: Int? = null,
)
