/*
 * Generic wrapper that Gson fills from a JSON "dataList" array into list.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DataList<T>(
    @SerializedName("dataList")
    val list: List<T>
)
