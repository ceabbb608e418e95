/*
 * Pairs a user course id with a nullable work URL that has a non-null default.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class UploadUserHomeWorkRequest(
    var userCourseId:Long = 0,
    var workUrl:String? = ""
): BaseRequest()
