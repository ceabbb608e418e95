package com.i61.aiutil.entity.net.request

import com.i61.base.mvp.BaseRequest

/**
 * 校验风险地区/地址
 */
class CheckRiskAddressRequest(
    var address: String? = null,
    var city: String? = "",
    var district: String? = null,
    var province: String? = ""
) : BaseRequest()
