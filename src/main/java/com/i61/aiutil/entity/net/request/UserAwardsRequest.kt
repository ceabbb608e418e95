/*
 * Copies constructor arguments into read-only properties under other names, such as birthYear into
 * year; @JvmOverloads gives Java callers overloads that omit trailing arguments.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
class UserAwardsRequest @JvmOverloads constructor(
    birthYear: Int = 0,
    birthMonth: Int = 0,
    paintingExperience: Long = 0,
    name: String? = null
) : BaseRequest() {
    val year: Int = birthYear
    val month: Int = birthMonth
    val paintingExp: Long = paintingExperience
    val nickName: String? = name
}
