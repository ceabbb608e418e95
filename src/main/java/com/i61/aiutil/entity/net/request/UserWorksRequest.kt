/*
 * Request object carrying paging values, defaulting to page 1 of 12 items.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class UserWorksRequest(
    var pageNum: Int = 1,
    var pageSize: Int = 12,
) : BaseRequest()
