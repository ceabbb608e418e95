/*
 * Holds the fields shared by both doPay response shapes; Gson fills them by their serialized
 * names, and DoPayResponseALiPay and DoPayResponseWX each add their own payInfo.
 */
package com.i61.payment.bean.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class BaseDoPayResponse {
    /**
     * 微信APP支付的二级商户RefId
     */
    @SerializedName("channelMchId")
    var channelMchId: String? = null

    /**
     * 支付渠道返回的交易号
     */
    @SerializedName("channelTradeNo")
    var channelTradeNo: String? = null

    /**
     * 支付平台支付订单号
     */
    @SerializedName("originTradeNo")
    var originTradeNo: String? = null

    /**
     * 商户的支付订单号
     */
    @SerializedName("payOrderNo")
    var payOrderNo: String? = null

}
