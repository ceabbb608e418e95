/*
 * Carries one course offer's channel, coupon, discount, price and tag fields; only batchId and
 * discountType have defaults, so the rest must be passed.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

/**
 * Stops code shrinking from removing or renaming this class.
 */
@Keep
class CourseCard(
    var batchId: String? = "",
    var appleProductId: String?,
    var channelId: Long,
    var couponId: Long?,
    var couponName: String?,
    var courseMealId: Long?,
    var courseMealType: Int,
    var discountType: Int? = 0,
    var discountValue: String?,
    var goodsName: String?,
    var openCourseTime: String?,
    var originalPrice: Int?,
    var referencePrice: Int?,
    var tags: List<String>?
)
