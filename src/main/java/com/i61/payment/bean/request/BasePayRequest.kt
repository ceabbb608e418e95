/*
 * Base for payment requests that are sent as multipart form bodies. Each subclass builds its body
 * by starting from withCommonMultipartBodyBuilder, which adds the shared mchNo, randomStr and sign
 * parts, then appends its own fields.
 */
package com.i61.payment.bean.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import okhttp3.MultipartBody

@Keep
abstract class BasePayRequest {

    @SerializedName("mchNo")        var mchNo: String? = null // 公司编号
    @SerializedName("randomStr")    var randomStr: String? = null // 随机字符串
    @SerializedName("sign")         var sign: String? = null // 签名

    abstract fun toMultiPartBody(): MultipartBody

    fun withCommonMultipartBodyBuilder(): MultipartBody.Builder{
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // Nulls are sent as empty strings, so each of these parts is always present.
        builder.addFormDataPart("mchNo", mchNo ?: "")
        builder.addFormDataPart("randomStr", randomStr ?: "")
        builder.addFormDataPart("sign", sign ?: "")
        return builder
    }
}
