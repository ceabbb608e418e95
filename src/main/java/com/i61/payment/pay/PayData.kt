/*
 * Gson-mapped payment record holding order numbers, channel, type, amounts and status.
 */
package com.i61.payment.pay

import com.google.gson.annotations.SerializedName

class PayData {

    @SerializedName("payOrderNo")
    var payOrderNo: String? = null

    @SerializedName("mchOrderNo")
    var mchOrderNo: String? = null

    @SerializedName("payChannel")
    var payChannel: String? = null

    @SerializedName("payType")
    var payType: String? = null

    /**
     * Keeps 0 when the JSON lacks it; WXPay reports success with a fresh PayData, so every field
     * keeps these defaults.
     */
    @SerializedName("actualAmount")
    var actualAmount: Int = 0

    @SerializedName("currencySymbol")
    var currencySymbol: String? = null

    @SerializedName("returnUrl")
    var returnUrl: String? = null

    @SerializedName("payStatus")
    var payStatus: String? = null

    @SerializedName("subject")
    var subject: String? = null

    @SerializedName("notifyStatus")
    var notifyStatus: Int = 0

    /**
     * Nullable, unlike actualAmount, so a missing value stays null instead of 0.
     */
    @SerializedName("totalAmount")
    var totalAmount: Int? = null

}
