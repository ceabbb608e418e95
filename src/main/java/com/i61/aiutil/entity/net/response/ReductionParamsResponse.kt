package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

//还原相关参数
@Keep
data class ReductionParamsResponse(
    var downLoadParam: String?
)
