/*
 * Request parameters holding only an optional user id, which defaults to null.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
class AdmissionCourseRequest(
    var userId: Long? = null,
) : BaseRequest()
