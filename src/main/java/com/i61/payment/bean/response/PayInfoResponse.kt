/*
 * Carries the payInfo reply: order text, the offered pay ways and the amount in fen, so a
 * totalAmount of 1999 means 19.99 in currencySymbol units.
 */
package com.i61.payment.bean.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.i61.payment.bean.PayWay

@Keep
class PayInfoResponse {
    /**
     * 描述
     */
    @SerializedName("body")
    var body: String? = null

    /**
     * 该次支付可选的支付方式列表
     */
    @SerializedName("payWays")
    var payWays: List<PayWay>? = null

    /**
     * 支付完成回调页面
     */
    @SerializedName("returnUrl")
    var returnUrl: String? = null

    /**
     * 应用订单标题
     */
    @SerializedName("subject")
    var subject: String? = null

    /**
     * 总金额,单位分
     */
    @SerializedName("totalAmount")
    var totalAmount = 0 //单位分

    @SerializedName("wechatAppId")
    var wechatAppId: String? = null

    /**
     * 货币符号
     */
    @SerializedName("currencySymbol")
    var currencySymbol = "¥"

    /**
     * Keeps its empty-string default, like payOrderNo and the ¥ currencySymbol, when the JSON
     * omits the field.
     */
    @SerializedName("mchOrderNo")
    var mchOrderNo = ""

    @SerializedName("payOrderNo")
    var payOrderNo = ""
}
