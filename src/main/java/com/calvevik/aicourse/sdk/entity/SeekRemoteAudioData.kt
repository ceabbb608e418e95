/*
 * Seek target for remote audio, given as a Long toTime that defaults to 0.
 */
package com.calvevik.aicourse.sdk.entity

class SeekRemoteAudioData {
    var toTime: Long = 0
}
