/*
 * One course card. Every parameter has a default, so Kotlin also generates a no-argument
 * constructor, and any value not supplied keeps its default.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
data class AdmissionCourseCard(
    var batchId: Int = -1,

    var channelId: Long = -1,

    var h5Url: String? = "",

    var name: String? = "",

    var openCourseTime: String? = "",

    var originalPrice: Int = 0,

    var price: Int = 0,

    var saleRestrictionNumber: Int = 0,

    var soldNumber: Int = 0,

    var tagArr: List<String>? = null,

    var title: String? = "",
)
