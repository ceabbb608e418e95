/*
 * Holds an express list reply: optional pre-user data, express entries and an order address, with
 * totalSize defaulting to zero.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.i61.aiutil.entity.bean.PreUserExpressData
import com.i61.aiutil.entity.beans.ExpressData
import com.i61.aiutil.entity.beans.OrderAddress

@Keep
data class ExpressListResponse(
    var preUserExpressData: PreUserExpressData? = null,
    var expressDataList: MutableList<ExpressData>? = null,
    var address: OrderAddress? = null,
    var totalSize: Int = 0
)
