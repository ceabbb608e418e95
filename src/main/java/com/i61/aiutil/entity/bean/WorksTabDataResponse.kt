/*
 * Immutable category entry from JSON; id defaults to -1, name to empty.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WorksTabDataResponse(
    //课程类别
    @SerializedName("id")
    val id: Long = -1,
    @SerializedName("name")
    val name: String = ""
)
