/*
 * Holds a live user's id and nickname, both nullable, under @Keep.
 */
package com.i61.base.entity

import androidx.annotation.Keep

@Keep
data class LiveUserInfo(
    val userId: String?,
    val nickName: String?
)
