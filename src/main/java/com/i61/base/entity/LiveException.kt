/*
 * Runtime exception with a numeric code; error also becomes its message.
 */
package com.i61.base.entity

import androidx.annotation.Keep

@Keep
data class LiveException(val code: Int, val error: String?):RuntimeException(error)
