/*
 * Request object carrying one optional numeric id, null unless a caller supplies one.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class WorkDetailRequest(
    val id:Long?=null
):BaseRequest()
