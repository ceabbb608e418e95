/*
 * Pages user records: an optional list plus a Long total count.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.i61.aiutil.entity.bean.UserRecord

@Keep
data class UserRecordResponse(
    var list: List<UserRecord>? = null,
    var total: Long = 0
)
