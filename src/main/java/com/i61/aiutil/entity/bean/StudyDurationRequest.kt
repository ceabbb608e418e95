/*
 * Request carrying a study date string and an optional study time, extending BaseRequest.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class StudyDurationRequest(
    val studyDate: String,
    val studyTime: Int? = null
) : BaseRequest()
