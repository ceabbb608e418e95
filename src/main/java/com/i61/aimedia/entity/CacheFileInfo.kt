/*
 * Holds a cached video's key, creation timestamp and byte size, and prints them readably.
 */
package com.i61.aimedia.entity

import androidx.annotation.Keep

import com.braririo.util.TimeUtil

/**
 * 视频缓存信息
 */
@Keep
class CacheFileInfo(
        //主键
        var key: String? = "",

        //记录 created time 时间戳
        var timestamp: Long? = 0L,

        //文件大小
        var size: Long? = 0L) {
  override fun toString(): String {
    // A null timestamp is formatted as "0"; size uses integer division, so 1572864 bytes shows as
    // 1 M.
    return "CacheFileInfo(key=$key, timestamp=$timestamp - > (${
      TimeUtil.parseFormatTimeHMS24(timestamp?.toString() ?: "0")
    }), size=$size -> (${
      (size?.let { it / 1024 / 1024 })
    } M))"
  }

}
