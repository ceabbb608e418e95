package com.i61.aicourse.message.handler

/**
 * 上传结果：文件地址、封面地址和服务端返回的原始 JSON
 */
class UploadParams(val url: String? = null, val coverUrl: String? = null, val result: String? = null)
