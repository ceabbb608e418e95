/*
 * Builds the form body for submitting a payment. It starts from BasePayRequest's common merchant
 * and signature parts, then appends nine order and payer fields in a fixed order. Each null string
 * field goes out as an empty part, not a missing one, so the form always carries the same keys.
 */
package com.i61.payment.bean.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import okhttp3.MultipartBody

@Keep
class DoPayRequest : BasePayRequest() {

    @SerializedName("payType")         var payType: String? = null // 支付方式
    @SerializedName("alipayUserId")    var alipayUserId: String? = null // 支付宝用户 ID
    @SerializedName("appid")           var appid: String? = null // 应用 ID
    /**
     * A non-null Int, so it is always sent as decimal text: 0 becomes "0", never an empty string.
     */
    @SerializedName("directReturnMch") var directReturnMch: Int = 0
    @SerializedName("mchOrderNo")      var mchOrderNo: String? = null // 订单编号
    @SerializedName("mchUserId")       var mchUserId: String? = null // 商户用户号
    @SerializedName("payOrderNo")      var payOrderNo: String? = null // 支付订单号
    /**
     * Held as text rather than a number, so a null period sends an empty part.
     */
    @SerializedName("period")          var period: String? = null // 分期数
    @SerializedName("wechatOpenid")    var wechatOpenid: String? = null // 微信 openid

    /**
     * Each call reads the current field values into a new body, so all fields must be set before
     * calling.
     */
    override fun toMultiPartBody(): MultipartBody {
        val builder = withCommonMultipartBodyBuilder()
        builder.addFormDataPart("payType", payType ?: "")
        builder.addFormDataPart("alipayUserId", alipayUserId ?: "")
        builder.addFormDataPart("appid", appid ?: "")
        builder.addFormDataPart("directReturnMch", directReturnMch.toString())
        builder.addFormDataPart("mchOrderNo", mchOrderNo ?: "")
        builder.addFormDataPart("mchUserId", mchUserId ?: "")
        builder.addFormDataPart("payOrderNo", payOrderNo ?: "")
        builder.addFormDataPart("period", period ?: "")
        builder.addFormDataPart("wechatOpenid", wechatOpenid ?: "")
        return builder.build()
    }
}
