/*
 * Result of a phone format check. The annotations fix the JSON keys, so renaming either property
 * does not change how JSON is read.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CheckPhoneFormatResponse(
    @SerializedName("checkResult")
    var checkResult: Boolean = false,

    @SerializedName("checkTitle")
    var checkTitle: String? = null
)
