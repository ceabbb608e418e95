/*
 * Gson reads the JSON key dataList into bannerConfigs, so the property can be renamed but the
 * annotation string cannot.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class BannerConfigResponse(
    @SerializedName("dataList")
    var bannerConfigs: List<BannerConfigData>? = null
)
