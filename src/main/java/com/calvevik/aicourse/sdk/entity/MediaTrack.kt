/*
 * Pairs a nullable track id with the MediaPlayer that plays it.
 */
package com.calvevik.aicourse.sdk.entity

import android.media.MediaPlayer

class MediaTrack {
    var trackId: Int? = null
    var mediaPlayer: MediaPlayer? = null
}
