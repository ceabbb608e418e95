/*
 * Groups course cards under a named category; courseType defaults to 1 and the card list to null.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
data class AdmissionCourseCategory(
    var courseType: Int = 1,

    var dataList: List<AdmissionCourseCard>? = null,

    var name: String? = "",
)
