/*
 * Parses the doPay response when payInfo arrives as a single string rather than a map.
 */
package com.i61.payment.bean.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class DoPayResponseALiPay : BaseDoPayResponse() {

    /**
     * 支付行为数据，不同支付方式返回数据内容也不同。比如：从支付宝返回的支付参数；从微信返回的微信参数；。。
     */
    @SerializedName("payInfo")
    var payInfo: String? = null

}
