package com.i61.ailesson.uploader.callback

import androidx.annotation.IntRange

import com.i61.ailesson.uploader.bean.StsToken

/**
 * 上传回调
 */
interface IUploadCallback {

    /**
     * 进度
     * @param progress 百分进度，范围[0,100]
     */
    fun onProgress(id: String, @IntRange(from = 0, to = 100) progress: Int)

    /**
     * 开始回调
     */
    fun onStart(id: String, token: StsToken?)

    /**
     * 成功回调
     */
    fun onSuccess(id: String, url: String, token: StsToken?, timeCost: Long)

    /**
     * 失败回调
     */
    fun onError(id: String, throwable: Throwable, token: StsToken?, timeCost: Long)
}
