/*
 * Defines an open, Gson-mapped entry that can be subclassed, with a link, a title and a count
 * text.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The JSON key isRed fills showRedDot, and num defaults to a dash.
 */
@Keep
open class UserData(
        @SerializedName("link") val link: String = "",
        @SerializedName("num") val num: String = "-",
        @SerializedName("title") val title: String = "",
        @SerializedName("isRed") val showRedDot: Boolean = false,
        @SerializedName("requireLogin") val requireLogin: Boolean = false
)
