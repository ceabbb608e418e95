/*
 * Carries the course status after a lesson update, defaulting to 0.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class UpdateLessonStatusResponse(
        @SerializedName("courseStatus")//课程状态
        var courseStatus: Int = 0
)
