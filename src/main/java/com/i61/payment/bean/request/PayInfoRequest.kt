/*
 * Builds the form body for a payment-info query. It adds product code, merchant order, merchant
 * user and pay-order fields after the common merchant and signature parts.
 */
package com.i61.payment.bean.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import okhttp3.MultipartBody

@Keep
class PayInfoRequest : BasePayRequest() {
    @SerializedName("productCode") var productCode: String? = null // 产品编码
    @SerializedName("mchOrderNo")  var mchOrderNo: String? = null // 商户订单号
    @SerializedName("mchUserId")   var mchUserId: String? = null // 商户用户号
    @SerializedName("payOrderNo")  var payOrderNo: String? = null

    /**
     * Nulls become empty-string parts, so all four keys are sent even when unset.
     */
    override fun toMultiPartBody(): MultipartBody {
        val builder = withCommonMultipartBodyBuilder()
        builder.addFormDataPart("productCode", productCode ?: "")
        builder.addFormDataPart("mchOrderNo", mchOrderNo ?: "")
        builder.addFormDataPart("mchUserId", mchUserId ?: "")
        builder.addFormDataPart("payOrderNo", payOrderNo ?: "")
        return builder.build()
    }
}
