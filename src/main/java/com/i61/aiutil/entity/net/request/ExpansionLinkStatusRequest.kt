/*
 * Pairs a user course id with an expansion link status; both required.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class ExpansionLinkStatusRequest(
    var userCourseId: Long,
    var expansionLinkStatus: String,
): BaseRequest()
