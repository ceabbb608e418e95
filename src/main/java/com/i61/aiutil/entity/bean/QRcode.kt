/*
 * Holds a QR code image url, a title and an H5 url, each defaulting to empty text.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QRcode(
    @SerializedName("qrCodeUrl") val qrCodeUrl: String? = "",
    @SerializedName("title") val title: String? = "",
    @SerializedName("h5Url") val h5Url: String? = "",
)
