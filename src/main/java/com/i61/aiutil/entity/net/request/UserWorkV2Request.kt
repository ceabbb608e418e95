/*
 * Carries only a course category id, whose default is 1 rather than 0.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class UserWorkV2Request(
        val courseCategoryId: Long = 1L
):BaseRequest()
