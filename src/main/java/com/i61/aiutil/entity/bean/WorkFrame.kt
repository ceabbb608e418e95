package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 作品边框
 */
@Keep
data class WorkFrame(
    @SerializedName("id")
    val id: Long,
    @SerializedName("photoFrameUrl")
    val url: String?,
    //用来本地资源边框
    @Transient
    val localResId: Int
) {
}
