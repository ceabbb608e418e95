package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
class CouponData(
        //优惠券id，主要来标识唯一性的key
        var couponId: Long,
        //折扣类型，满减， 折扣， 特惠
        val discountType: Int,
        //折扣值，小数（两位），单位：元
        val discountValue: String
)
