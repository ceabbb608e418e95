/*
 * Holds one installment plan parsed by Gson from its JSON keys; the amounts are strings, and
 * period starts at 1, not 0.
 */
package com.i61.payment.bean.alipay

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class InstallmentInfo {
    // 分期数
    @SerializedName("period") var period: Int = 1
    // 本金+费用
    @SerializedName("prinAndFee") var prinAndFee: String = ""
    // 总费用
    @SerializedName("totalFee") var totalFee: String = ""
    // 每期本金
    @SerializedName("eachPrin") var eachPrin: String = ""
    // 每期费用
    @SerializedName("eachFee") var eachFee: String = ""
}
