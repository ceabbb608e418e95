/*
 * Mutable holder for an express address edit; ids start at zero and the text fields start empty
 * until set.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep

@Keep
class ModifyExpressAddressRequest {
    var provinceId: Long = 0
    var province: String = ""
    var cityId: Long = 0
    var city: String = ""
    var areaId: Long = 0
    var area: String = ""
    var detailAddress: String = ""
    var name: String = ""
    var phone: String = ""
    var userExpressId: Long = 0
}
