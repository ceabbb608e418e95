package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

import com.i61.aiutil.entity.net.response.AddressResponse

/**
 * 地址选择器的数据
 */
@Keep
open class AddressPickerData(
        /**
         * 接口数据
         */
        val addressResponse: AddressResponse?,
)
