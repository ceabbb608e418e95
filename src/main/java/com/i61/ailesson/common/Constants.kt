/*
 * Shared constant values for a feature flag, a log tag, rest-period bounds and study-duration
 * check results.
 */
package com.i61.ailesson.common

object Constants {
    const val SUPPORT_FLAG_AUDIO_UPLOAD = 1
    const val LGOGIN_TAG = "LGOGIN"
    /**
     * 默认休息时间段
     */
    const val DEFAULT_REST_START_TIME = 60 * 21L
    const val DEFAULT_REST_END_TIME = 60 * 30L

    const val CHECK_STUDY_DURATION_RESULT_CONTINUE = 0
    const val CHECK_STUDY_DURATION_RESULT_STOP = 1

    const val CLICK_INTERVAL_LIVE = 1L
}
