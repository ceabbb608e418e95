/*
 * Request for the detail of one work, keyed by a nullable homeworkId that defaults to null.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class MyWorkDetailRequest(
    val homeworkId: Long? = null
) : BaseRequest()
