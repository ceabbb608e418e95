/*
 * Signature result bean; every field is nullable, so missing values arrive as null.
 */
package com.i61.im.tx.data.bean

import androidx.annotation.Keep

@Keep
data class SignatureResponse(
    val appId: Int?,
    val signature: String?,
    val userId: String?,
    val userType: Int?,
)
