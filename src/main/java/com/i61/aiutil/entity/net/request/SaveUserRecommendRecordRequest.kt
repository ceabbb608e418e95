/*
 * Request carrying business type, default 1, and purchase config id, default 0.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class SaveUserRecommendRecordRequest(
    val bizType: Int = 1,
    val purchaseConfigId: Long = 0,
    ) : BaseRequest()
