/*
 * Holds one user's delivery details: province, city and area ids with names, a detail address,
 * receiver and phone, express name, title and image, logistic status and expected express time.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

/**
 * Callers must pass every field without a default, even if only null; the strings with defaults
 * start empty.
 */
@Keep
class PreUserExpressData(
        var areaId: Long?,
        var areaName: String?,
        var cityId: Long?,
        var cityName: String?,
        var defaultAddress: Int?,
        var detailAddress: String = "",
        var expressImgUrl: String?,
        var expressName: String = "",
        var expressTitle: String = "",
        var logisticStatus: Int?,
        var phone: String = "",
        var preExpressTime: Long?,
        var provinceId: Long?,
        var provinceName: String?,
        var reveiver: String = "",
        var userAddressId: Long?) {



}
