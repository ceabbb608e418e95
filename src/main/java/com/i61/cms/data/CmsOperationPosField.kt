package com.i61.cms.data

import androidx.annotation.Keep

/**
 * 首页运营位 填充数据
 */

@Keep
class CmsOperationPosField(

        var title: String? = null,
        var subTitle: String? = null,
        var icon: String? = null,
        var jumpUrl: String? = null,

        var shouldHint: Boolean = false,

        var requireLogin: Boolean = false//是否需要登录 默认是false
) {
}
