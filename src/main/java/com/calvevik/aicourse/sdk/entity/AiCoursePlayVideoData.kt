/*
 * Video-play request wrapping PlayVideoCourseData. The paired fastjson and Gson annotations map
 * the JSON key isTryCourse onto the tryCourse property for both parsers.
 */
package com.calvevik.aicourse.sdk.entity

import com.alibaba.fastjson.annotation.JSONField
import com.google.gson.annotations.SerializedName

class AiCoursePlayVideoData {
    var data: PlayVideoCourseData? = null

    /**
     * 课程 ID
     */
    var courseId: Long? = 0

    /**
     * 课节 ID
     */
    var sectionId: String? = null

    /**
     * 是否为体验课节
     */
    @JSONField(name = "isTryCourse")
    @SerializedName(value = "isTryCourse")
    var tryCourse: String? = null

}
