/*
 * Holds the detection, download and upload addresses, each left null unless given.
 */
package com.i61.kv.entity.bean

import androidx.annotation.Keep

@Keep
data class NetWorkCheckConfig(
    val detectionURL: String? = null,   // 检测URL
    val downloadURL: String? = null,    // 下载URL
    val uploadURL: String? = null      // 上传URL
)
