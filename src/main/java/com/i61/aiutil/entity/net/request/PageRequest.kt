/*
 * Paging request that defaults to page 1 with 12 items, the same values Page holds.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class PageRequest(
    var pageNum: Int = 1,
    var pageSize:Int = 12
):BaseRequest()
