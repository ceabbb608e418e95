/*
 * Result of a risk address check; markTitles starts as an empty list, and result and riskType
 * default to 0.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
class CheckRiskAddressResponse(
    var markTitles: List<String> = arrayListOf(),
    var remark: String? = "",
    var result: Int = 0,
    var riskType: Int = 0
)
