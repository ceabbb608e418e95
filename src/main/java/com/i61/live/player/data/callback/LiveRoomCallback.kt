/*
 * Callback through which a live room operation reports either success or failure, with an optional
 * error code and message.
 */
package com.i61.live.player.data.callback

import androidx.annotation.Keep

@Keep
interface LiveRoomCallback {
    fun onSuccess()
    fun onError(code: Int?, msg: String?)
}
