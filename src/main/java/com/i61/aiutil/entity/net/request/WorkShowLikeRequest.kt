/*
 * Request object carrying one string identifier, empty when none is supplied.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class WorkShowLikeRequest(
    val homeworkId:String = ""
):BaseRequest()
