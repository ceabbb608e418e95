/*
 * Zero means success; negative values separate an empty URL from an invalid one.
 */
package com.i61.live.player.data

/**
 * 播放地址检查结果
 */
object ErrorCode {
    const val PLAY_STATUS_SUCCESS = 0
    const val PLAY_STATUS_EMPTY_URL = -1
    const val PLAY_STATUS_INVALID_URL = -2
}
