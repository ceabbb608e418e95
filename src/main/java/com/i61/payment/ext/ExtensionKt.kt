/*
 * Converts network results into objects the payment flow hands on: a payResult reply into PayData,
 * and a payInfo map into a WeChat opensdk PayReq, with a fallback lookup helper.
 */
@file:JvmName("ExtensionKt")

package com.i61.payment.ext

import com.i61.payment.bean.response.PayResultResponse
import com.i61.payment.pay.PayData
import com.tencent.mm.opensdk.modelpay.PayReq
import java.util.UUID

fun PayResultResponse.toPayData(): PayData {
    val data = PayData()
    data.actualAmount = actualAmount
    data.currencySymbol = currencySymbol
    data.mchOrderNo = mchOrderNo
    data.notifyStatus = notifyStatus
    data.payChannel = payChannel
    data.payOrderNo = payOrderNo
    data.payStatus = payStatus
    data.payType = payType
    data.returnUrl = returnUrl
    data.subject = subject
    data.totalAmount = totalAmount
    return data
}


fun Map<String, String>.toPayReq(entity: PayReq): PayReq {
    // A fresh random transaction id is set on every call, so each request differs even for the
    // same map.
    entity.transaction = UUID.randomUUID().toString()
    // Keys absent from the map become empty strings instead of null.
    entity.appId = this["appid", ""]
    entity.partnerId = this["partnerid", ""]
    entity.prepayId = this["prepayid", ""]
    entity.packageValue = this["package", ""]
    entity.nonceStr = this["noncestr", ""]
    entity.timeStamp = this["timestamp", ""]
    entity.sign = this["sign", ""]
    return entity
}

/**
 * 取值，不存在时返回 fallback
 */
operator fun <V> Map<String, V>.get(key: String, fallback: V): V {
    // Uses the one-argument Map.get, so a missing key or a null value yields fallback:
    // mapOf("sign" to "x")["appid", "none"] returns "none".
    return this[key] ?: fallback
}
