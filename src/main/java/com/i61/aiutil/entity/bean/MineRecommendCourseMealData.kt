/*
 * Gson-mapped purchase recommendation holding button and message text, an optional cover image
 * URL, and the purchase config id and URL.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * When Kotlin code omits courseType it becomes 1, the regular-course value noted inline.
 */
@Keep
data class MineRecommendCourseMealData(
    @SerializedName("buttonMessage") val buttonMessage: String = "",
    @SerializedName("message") val message: String = "",
    @SerializedName("courseType") val courseType: Int = 1,//0：规划课程，1:常规课程
    @SerializedName("coverUrl") val coverUrl: String? = null,
    @SerializedName("purchaseConfigId") val purchaseConfigId: String = "",
    @SerializedName("purchaseUrl") val purchaseUrl: String = ""
)
