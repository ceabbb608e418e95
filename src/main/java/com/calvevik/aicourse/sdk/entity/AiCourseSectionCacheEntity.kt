/*
 * Serializable per-section counterpart of AiCourseGlobalInfoEntity, holding one section's package
 * URL, version and online URL.
 */
package com.calvevik.aicourse.sdk.entity

import java.io.Serializable

class AiCourseSectionCacheEntity : Serializable {
    var courseId: String? = null
    var sectionId: String? = null
    var sectionPkgUrl: String? = null
    var sectionPkgVersion: Int? = null
    var onlineSectionPkgUrl: String? = null
}
