/*
 * Carries meal type, channel ID and optional coupon; appid defaults to WXApiHolder.get().wxAppId
 * at construction.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.i61.ailesson.WXApiHolder

@Keep
class CourseData (
    var appid: String? = WXApiHolder.get().wxAppId, //应用ID
    val courseMealType: Int,//套餐类型
    val channelId: Long,//渠道ID
    val couponData: CouponData?//优惠券
)
