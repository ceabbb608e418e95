/*
 * Login request carrying a token; registerSource defaults to 3 and registerChannelId to "-1".
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class OneLoginRequest(val loginToken: String?, val registerSource: Int = 3, val registerChannelId :String?="-1"):BaseRequest()
