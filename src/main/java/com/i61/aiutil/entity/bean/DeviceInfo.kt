package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 设备信息
 */
@Keep
class DeviceInfo(
    @SerializedName("id")
    val primaryKey: Long? = null,
    @SerializedName("deviceId")
    val deviceId: String? = "",
    @SerializedName("mobileModel")
    val deviceName: String? = "",
    @SerializedName("lastLoginTime")
    val lastLoginTime: String? = ""
)
