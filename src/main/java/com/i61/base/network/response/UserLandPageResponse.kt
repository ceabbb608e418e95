/*
 * Holds a skip flag and an optional link; @Keep shields the class from code shrinking.
 */
package com.i61.base.network.response

import androidx.annotation.Keep

@Keep
class UserLandPageResponse (
    val isSkip: Boolean = false,
    val skipLink:String? = null
)
