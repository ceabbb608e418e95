/*
 * Holds integer codes for coupon remind types and discount types, exposed through the interface's
 * companion object.
 */
package com.i61.aiutil.entity.net.response

interface CouponConstant{
    companion object{
        //优惠券推荐类型
        const val COUPON_REMIND_TYPE_1 = 1
        const val COUPON_REMIND_TYPE_2 = 2

        //优惠券类型
        const val DISCOUNTT_YPE_0 = 0
        const val DISCOUNTT_YPE_1 = 1
        const val DISCOUNTT_YPE_2 = 2
    }
}
