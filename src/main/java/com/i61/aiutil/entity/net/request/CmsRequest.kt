package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

/**
 * 首页接口
 * @param appId 应用id
 * @param pageCode  页面code
 */
@Keep
data class CmsRequest(
    var appId: Long = 1,
    var pageCode: String? = "home",
) :BaseRequest()
