/*
 * Holds the user's works: a totalSize count, an optional list, and workStatus defaulting to 1.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.i61.aiutil.entity.bean.WorkData

@Keep
data class UserWorksResponse(
    var totalSize: Int = 0,
    var workDataList: List<WorkData>? = null,
    var workStatus: Int = 1
)
