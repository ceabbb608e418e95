/*
 * Subclasses must handle success and error; onProgress is optional and does nothing by default.
 */
package com.i61.aicourse.message.handler

/**
 * 文件上传回调，uuid 标识本次上传
 */
abstract class BaseFileUploadCallback<T>(private val uuid: String) {

    abstract fun onSuccess(data: T)

    abstract fun onError(code: Int, errmsg: String)

    open fun onProgress(current: Long, total: Long) {
    }
}
