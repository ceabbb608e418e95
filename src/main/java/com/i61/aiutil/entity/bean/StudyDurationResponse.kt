/*
 * Response wrapping a single non-null integer study time.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
data class StudyDurationResponse(val studyTime: Int)
