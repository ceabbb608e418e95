/*
 * Holds live-session license settings, kept by name through code shrinking via @Keep;
 * specialMsgInternal never returns less than 2.
 */
package com.i61.base.entity

import androidx.annotation.Keep

@Keep
data class LiveLicenseData(
    val SDKAppID: String?,
    val secretKey: String?,
    val aiSecretKey: String?,
    val ailessonn: AiLesson?,
    val liveSystemMessage: ChatMsgData?,
    val specialMessageViewSeconds: Long?
) {

    /**
     * Null or any value up to 2 gives 2, while 5 gives 5.
     */
    val specialMsgInternal: Long
        get() {
            return if ((specialMessageViewSeconds ?: 2) > 2) {
                specialMessageViewSeconds ?: 2
            } else {
                2
            }
        }

    companion object {
        val CACHE_KEY = "tx"
    }
}
