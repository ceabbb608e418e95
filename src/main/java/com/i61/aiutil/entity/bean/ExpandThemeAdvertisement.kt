package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 拓展主题广告
 */
@Keep
class ExpandThemeAdvertisement(
    @SerializedName("themeIds")
    val themeIds: List<Int>? = null,
    @SerializedName("picUrl")
    var bannerUrl: String? = null,//广告地址
    @SerializedName("link")
    var guideLink: String? = null,//广告指引地址
)
