/*
 * Each instance gets a fresh random text and the current timestamp by default. setSignatureKey
 * must run before the request is sent, or signature stays empty.
 */
package com.i61.im.tx.data.bean

import androidx.annotation.Keep

import com.braririo.log.LogUtil
import com.braririo.util.Md5Utils
import com.i61.base.mvp.BaseRequest

import java.util.Date
import java.util.UUID

@Keep
data class SignatureRequest(
    var randomText: String = UUID.randomUUID().toString().substring(0, 8),
    var timestamp: Long = Date().time,
    var signature: String = "",
) : BaseRequest() {

    fun setSignatureKey(signatureKey: String?): SignatureRequest {
        LogUtil.log("deviceId == ${deviceId}")
        LogUtil.log("timestamp == $timestamp")
        LogUtil.log("randomText == $randomText")
        // With deviceId "d1", timestamp 1000 and randomText "ab12cd34", the inner hash input is
        // "d11000ab12cd34". A null key is appended as "null".
        signature = Md5Utils.getMd5LowerCase(Md5Utils.getMd5LowerCase(deviceId + timestamp + randomText) + signatureKey)
        LogUtil.log("signature == $signature")
        return this
    }
}
