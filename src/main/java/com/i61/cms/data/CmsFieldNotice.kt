package com.i61.cms.data

import androidx.annotation.Keep

/**
 * 首页活动公告
 */
@Keep
class CmsFieldNotice(
        var icon: String? = "", //url
        var text: String? = "",
        var jumpUrl: String? = "",//跳转地址

        var requireLogin: Boolean = false  //是否需要登录 默认是false
) {
}
