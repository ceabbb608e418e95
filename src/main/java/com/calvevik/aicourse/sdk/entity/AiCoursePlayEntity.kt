/*
 * Mutable playback settings; every field is nullable except trackId, which defaults to 0.
 */
package com.calvevik.aicourse.sdk.entity

class AiCoursePlayEntity {
    var volume: Float? = null
    var loop: String? = null
    var trackId = 0
    var url: String? = null
}
