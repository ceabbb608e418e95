package com.i61.aicourse.message.handler

/**
 * 失败类型，与 H5 回调中的 type 一致（1 为无合成文件，2 为网络/上传失败）
 */
enum class FailType(val type: Int) {
    HttpFailed(2)
}
