/*
 * Course package record with nullable string fields, where only name has a default.
 */
package com.i61.ailesson.cms.data

import androidx.annotation.Keep

@Keep
class CmsCoursePackage(
    var courseMealId: String?,
    var openCourseDate: String?,
    var openTimestamp: String?,
    var name: String? = "",
    var referencePrice: String?,
    var originalPrice: String?
) {
}
