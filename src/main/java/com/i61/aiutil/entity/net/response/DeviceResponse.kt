/*
 * Holds a device list and a device limit read from JSON; the limit arrives as a string, and
 * entries may be null.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.i61.aiutil.entity.bean.DeviceInfo

@Keep
class DeviceResponse {
    @SerializedName("deviceLimitNum")
    val deviceLimitNum: String? = null

    @SerializedName("deviceList")
    val deviceList: List<DeviceInfo?>? = null
}
