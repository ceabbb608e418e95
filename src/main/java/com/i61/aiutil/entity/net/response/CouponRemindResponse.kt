package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

/**
 * @Description 优惠券提醒信息
 */
@Keep
data class CouponRemindResponse(
    val type: Int? = 0,
    val discountValue: String? = null,
    val discountType: Int? = null,
)
