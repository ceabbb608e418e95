package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

/**
 * ai app更新接口请求参数
 * @param appCode 客户端枚举值
 * @param code  应用版本号
 */
@Keep
data class AppUpdateRequest(
    var appCode: Int = 10001,
    var code: Int = 0
) : BaseRequest()
