/*
 * Pairs a live room id with its status code; neither field is nullable.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
data class LiveRoomStatusResponse(
    val id: Long,
    val liveStatus: Int
)
