/*
 * Wraps one verification code check flag, which is false when not set.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CheckVerificationCodeNumResultResponse(
    @SerializedName("checkResult")
    var checkResult: Boolean = false
)
