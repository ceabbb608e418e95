/*
 * Request object carrying a required list of numeric ids, with no default.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class WorkViewRequest(
    val ids: List<Long>
):BaseRequest()
