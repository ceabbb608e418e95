/*
 * Builds the form body for a payment-result query: the common parts plus the merchant order
 * number, merchant user number and payment order number.
 */
package com.i61.payment.bean.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import okhttp3.MultipartBody

@Keep
class PayResultRequest : BasePayRequest() {

    @SerializedName("mchOrderNo") var mchOrderNo: String? = null // 商户订单号
    @SerializedName("mchUserId")  var mchUserId: String? = null // 商户用户号
    @SerializedName("payOrderNo") var payOrderNo: String? = null // 支付订单号

    /**
     * Reads the fields when called, so set them first; any that are unset go out as empty strings.
     */
    override fun toMultiPartBody(): MultipartBody {
        val builder = withCommonMultipartBodyBuilder()
        builder.addFormDataPart("mchOrderNo", mchOrderNo ?: "")
        builder.addFormDataPart("mchUserId", mchUserId ?: "")
        builder.addFormDataPart("payOrderNo", payOrderNo ?: "")
        return builder.build()
    }
}
