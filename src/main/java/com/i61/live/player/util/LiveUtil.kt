/*
 * Turns a play URL into an ErrorCode status; only http or https addresses that contain .flv count
 * as valid live URLs.
 */
package com.i61.live.player.util

import com.i61.live.player.data.ErrorCode

class LiveUtil {

    companion object {
        fun checkLiveUrl(url:String?):Int{
            // A null url returns success, but an empty string returns PLAY_STATUS_EMPTY_URL.
            url ?: return ErrorCode.PLAY_STATUS_SUCCESS
            return when {
                url.isEmpty() -> ErrorCode.PLAY_STATUS_EMPTY_URL
                isLiveUrl(url) -> ErrorCode.PLAY_STATUS_SUCCESS
                else -> ErrorCode.PLAY_STATUS_INVALID_URL
            }
        }

        fun isLiveUrl(playURL:String):Boolean{
                return (playURL.startsWith("http://") || playURL.startsWith("https://")) && playURL.contains(".flv")
        }
    }

}
