package com.calvevik.aicourse.sdk.utils

import java.util.Locale

object TimeUtils {

    /**
     * Milliseconds as a play clock: "mm:ss", or "HH:mm:ss" from one hour on. Negative values count
     * as 0.
     */
    fun parseCountDown(millis: Long): String {
        val totalSeconds = if (millis < 0) 0 else millis / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }
}
