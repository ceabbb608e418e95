/*
 * Request body carrying an optional module id and an optional room id for a live subscription.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class LiveSubscribeRequest(val moduleId: Long?, val roomId: Long?) : BaseRequest()
