/*
 * Describes one live playback entry; every field is nullable, strings default to empty, startTime
 * to 0 and liveRoomId to null.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
data class LivePlaybackListElement(
    var explainDesc: String? = "",
    var liveImg : String? = "",
    var liveName : String? = "",
    var liveRoomId : Long? = null,
    var liveTitle : String? = "",
    var startTime : Long? = 0L,
    var videoUrl: String? = ""
) {
}
