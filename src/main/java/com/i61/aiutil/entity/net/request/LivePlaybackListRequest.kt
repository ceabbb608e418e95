/*
 * Live playback list request with optional category and type filters, paged via lastPageRoomId, 10
 * per page.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class LivePlaybackListRequest(
    var courseCategoryId: Long? = null,
    var courseType:Int? = null,
    var lastPageRoomId :Long?=null,
    var pageSize: Int =10,
    var userId: Long =0,
): BaseRequest()
