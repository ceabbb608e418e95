/*
 * Carries the payResult reply, which toPayData copies field by field into a PayData; a field added
 * here must also be copied there or it is dropped.
 */
package com.i61.payment.bean.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Missing numeric fields read as 0 for actualAmount and notifyStatus, but totalAmount stays null,
 * so only totalAmount tells an absent value apart from zero.
 */
@Keep
class PayResultResponse {
    /**
     * 实际支付金额
     */
    @SerializedName("actualAmount")
    var actualAmount = 0

    /**
     * 货币符号
     */
    @SerializedName("currencySymbol")
    var currencySymbol: String? = null

    /**
     * 商盟支付订单号
     */
    @SerializedName("mchOrderNo")
    var mchOrderNo: String? = null

    /**
     * 通知状态
     */
    @SerializedName("notifyStatus")
    var notifyStatus = 0

    /**
     * 支付渠道
     */
    @SerializedName("payChannel")
    var payChannel: String? = null

    /**
     * 支付订单号
     */
    @SerializedName("payOrderNo")
    var payOrderNo: String? = null

    /**
     * 支付状态
     */
    @SerializedName("payStatus")
    var payStatus: String? = null


    /**
     * 支付方式
     */
    @SerializedName("payType")
    var payType: String? = null

    /**
     * 支付完成后跳转URL
     */
    @SerializedName("returnUrl")
    var returnUrl: String? = null

    /**
     * 应用订单标题
     */
    @SerializedName("subject")
    var subject: String? = null

    /**
     * 支付金额
     */
    @SerializedName("totalAmount")
    var totalAmount: Int? = null

}
