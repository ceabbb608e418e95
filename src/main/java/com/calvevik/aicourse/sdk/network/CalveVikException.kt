/*
 * Carries an error code and a message for network failures; when no message is given, the
 * constructor fills one in from the SDK's string resources, so errorMsg can be shown as is.
 * Building one reads the application context from XDTAiCourseSDK.instance, so that instance must
 * be set up first.
 */
package com.calvevik.aicourse.sdk.network

import com.calvevik.aicourse.sdk.R
import com.calvevik.aicourse.sdk.api.XDTAiCourseSDK

class CalveVikException(
    /**
     * 错误码
     */
    var errorCode: Int = 0,

    /**
     * 错误消息
     */
    var errorMsg: String? = ""
) : Exception() {
    init {
        // Null and empty both count as missing; a code the when below does not list gives an empty
        // string, which falls through to the generic unknown-error text.
        if (errorMsg.isNullOrEmpty()) {
            errorMsg = getErrorMsgFromLocalCode(errorCode)
            if (errorMsg.isNullOrEmpty()) {
                errorMsg = XDTAiCourseSDK.instance.applicationContext
                    .getString(R.string.common_network_unknown)
            }
        }
    }

    /**
     * 本地SDK错误码对应的错误消息
     */
    private fun getErrorMsgFromLocalCode(errorCode: Int): String {
        val context = XDTAiCourseSDK.instance.applicationContext
        return when (errorCode) {
            NetworkConstants.UNKNOWN_ERROR_CODE -> context.getString(R.string.common_network_unknown)
            NetworkConstants.PARSER_ERROR_CODE -> context.getString(R.string.common_network_parse_error)
            NetworkConstants.TIMEOUT_ERROR_CODE -> context.getString(R.string.common_network_server_timeout)
            NetworkConstants.SERVER_ERROR_CODE -> context.getString(R.string.common_network_server_error)
            NetworkConstants.NETWORK_ERROR_CODE -> context.getString(R.string.common_network_error)
            else -> ""
        }
    }
}
