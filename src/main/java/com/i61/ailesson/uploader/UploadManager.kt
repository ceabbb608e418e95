/*
 * Exposes static entry points, callable from Java through @JvmStatic, for uploads and clearing the
 * OSS file cache. Upload calls are forwarded unchanged to OssTransportManager.get(), and clearing
 * is handed to AliYunFileEngine.clearCache(), which runs in the background.
 */
package com.i61.ailesson.uploader

import com.i61.ailesson.uploader.callback.IUploadCallback
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable

object UploadManager {
    @JvmStatic
    fun clearFileCache() {
        AliYunFileEngine.clearCache()
    }

    @JvmStatic
    fun uploadFile(
        localFilePath: String?,
        bucket: String
    ): Flowable<String> {
        return OssTransportManager.get().rxUpload(localFilePath, bucket)
    }

    @JvmStatic
    fun uploadFileWithProgress(
        objectKey: String?,
        localFilePath: String?,
        bucket: String?,
        callback: IUploadCallback?,
        suffix: String?
    ): Disposable {
        return OssTransportManager.get().rxResumeAbleUpload(objectKey, localFilePath, bucket, callback, suffix)
    }

    @JvmStatic
    fun uploadImage(localFilePath: String?): Flowable<String> {
        return OssTransportManager.get().rxUploadImage(localFilePath)
    }
}
