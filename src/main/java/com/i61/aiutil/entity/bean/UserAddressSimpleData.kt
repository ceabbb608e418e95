/*
 * Holds one address record mapped to and from JSON by Gson. Every field is nullable, so keys
 * missing from the payload are left null.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming these fields, which Gson reads by reflection
 * through their serialized names.
 */
@Keep
data class UserAddressSimpleData(
        @SerializedName("addressId") var addressId: Long? = null,
        @SerializedName("area") var area: String? = null,
        @SerializedName("areaId") var areaId: Long? = null,
        @SerializedName("city") var city: String? = null,
        @SerializedName("cityId") var cityId: Long? = null,
        @SerializedName("detailAddress") var detailAddress: String? = null,
        @SerializedName("name") var name: String? = null,
        @SerializedName("phone") var phone: String? = null,
        @SerializedName("province") var province: String? = null,
        @SerializedName("provinceId") var provinceId: Long? = null
)
