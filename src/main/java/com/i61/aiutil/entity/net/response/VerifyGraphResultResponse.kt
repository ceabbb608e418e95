/*
 * Carries the graph check result, read from the JSON key checkResult and true by default.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class VerifyGraphResultResponse(
    @SerializedName("checkResult")
    var checkResult: Boolean = true
)
