/*
 * Gson-mapped course stage with its homework count and per-course entries; the JSON key
 * userCourseDataList fills workDataList.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * courseStageId has no default, so Kotlin callers must pass it; homeworkNum is kept as a string.
 */
@Keep
data class MineCourseStageData(
    @SerializedName("courseStageCode") val courseStageCode: String = "",
    @SerializedName("courseStageId") val courseStageId: Long?,
    @SerializedName("courseStageName") val courseStageName: String = "",
    @SerializedName("homeworkNum") val homeworkNum: String = "0",
    @SerializedName("submitAll") val submitAll: Int = 0,
    @SerializedName("userCourseDataList") val workDataList: List<UserCourseData> = arrayListOf(),
)
