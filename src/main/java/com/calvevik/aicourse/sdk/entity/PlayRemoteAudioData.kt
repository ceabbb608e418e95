/*
 * Remote-audio request: a URL plus two Int feedback fields, defaulting to empty and 0.
 */
package com.calvevik.aicourse.sdk.entity

class PlayRemoteAudioData {
    var url: String = ""
    var feedbackInterval: Int = 0
    var timeFeedback: Int = 0
}
