package com.i61.cms.data

import androidx.annotation.Keep

/**
 * 活动教务入口
 */
@Keep
class CmsFieldEventEntry(
        var icon: String? = "", //url
        var title: String? = "",
        var subTitle: String? = "",
        var jumpUrl: String? = "",
        var requireLogin: Boolean = false//是否需要登录 默认是false
) {

}
