/*
 * Gson-mapped homework share data: purchase and QR code links, share text, and the user's avatar
 * and nickname.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * qrCodeUrl alone has no default, so Kotlin callers must pass it.
 */
@Keep
data class HomeworkShareDataResponse(
    @SerializedName("purchaseUrl")
    var purchaseUrl: String = "",
    @SerializedName("qrCodeUrl")
    var qrCodeUrl: String?,
    @SerializedName("shareText")
    val shareText: String = "",
    @SerializedName("userHeadUrl")
    val userHeadUrl: String = "",
    @SerializedName("userNickName")
    val userNickName: String = ""
)
