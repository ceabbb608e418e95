/*
 * Page defaults to 1 and page size to 12, while recordGroupId has no default and must be passed,
 * even though it may be null.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class UserRecordRequest(
    var page:Int = 1,
    var recordGroupId:Long?,
    var pageSize:Int = 12,
): BaseRequest()
