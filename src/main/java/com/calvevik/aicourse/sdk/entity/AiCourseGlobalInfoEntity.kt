/*
 * Loading-page response fields; Serializable so the object can be passed to AiCourseCacheActivity.
 */
package com.calvevik.aicourse.sdk.entity

import java.io.Serializable

class AiCourseGlobalInfoEntity : Serializable {
    var globalPkgUrl: String? = ""
    var globalPkgVersion: Int? = 0
    var onlineGlobalPkgUrl: String? = ""
}
