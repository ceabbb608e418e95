package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.i61.aiutil.entity.bean.ExpandTheme

// 主题拓展
@Keep
data class ThemeExpandResponse(
    var picUrl: String? = null,
    var list: List<ExpandTheme>? = null,
) {
}
