/*
 * Reward and total coin counts; as null-initialised vals, only reflection-based parsing can fill
 * them.
 */
package com.i61.ailesson.ar.entity.net.response

import androidx.annotation.Keep

@Keep
class UserAwards {
    val rewardCoin: Long?= null
    val totalCoin: String?= null
}
