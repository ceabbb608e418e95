/*
 * Holds one payment option read from JSON by Gson, with each property bound to the key in its
 * @SerializedName. installmentInfos can nest a list of InstallmentInfo plans for that option, or
 * stay null.
 */
package com.i61.payment.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.i61.payment.bean.alipay.InstallmentInfo

@Keep
class PayWay {
    // 支付方式一级编码
    @SerializedName("payTypeCode") var payTypeCode: String = ""
    // 支付方式二级编码
    @SerializedName("payTypeName") var payTypeName: String = ""
    // 名称
    @SerializedName("payTypeDisplayname") var payTypeDisplayname: String = ""
    // 是否有手续费
    @SerializedName("hasPlatformFee") var hasPlatformFee: Boolean = false
    // 实际金额
    @SerializedName("actualAmount") var actualAmount: Int = 0
    // 手续费
    @SerializedName("platformFee") var platformFee: Int = 0
    // 是否默认的支付方式
    @SerializedName("isDefaultPayType") var isDefaultPayType: Boolean = false
    // 分期信息
    @SerializedName("installmentInfos") var installmentInfos: List<InstallmentInfo>? = null
}
