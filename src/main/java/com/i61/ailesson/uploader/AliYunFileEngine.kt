/*
 * Wraps an OSS client built from an STS token and exposes uploads and downloads as Flowables whose
 * blocking SDK calls run when they are subscribed to. The stored token supplies the bucket and
 * server prefix for uploads. Downloads are written under an oss_cache directory in the network
 * cache path, split by bucket, and clearCache() empties that directory. The Flowables set no
 * scheduler of their own, so the caller's subscribeOn chooses the thread, and any exception thrown
 * inside Flowable.create reaches the subscriber as onError.
 */
package com.i61.ailesson.uploader

import android.content.Context
import com.braririo.log.LogUtil
import com.braririo.util.AppConfig
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ObjectUtils
import com.i61.ailesson.uploader.bean.Progress
import com.i61.ailesson.uploader.bean.StsToken
import com.i61.base.application.file.CacheFileManager
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

class AliYunFileEngine(context: Context, stsToken: StsToken) {
    private var mClient: OSSClient
    private var mStsToken: StsToken

    /**
     * Credentials come from the token's mAk, mSk and mToken, and the client is bound to its
     * mEndPoint.
     */
    init {
        val credentialProvider =
            OSSStsTokenCredentialProvider(stsToken.mAk, stsToken.mSk, stsToken.mToken)
        mClient = initOSSClient(context, stsToken.mEndPoint, credentialProvider)
        mStsToken = stsToken
    }

    companion object {
        fun clearCache() {
            // The runnable emits no items, only completion; subscribe() without handlers means
            // callers get no signal when deletion ends.
            Flowable.fromRunnable<Any> {
                kotlin.run {
                    FileUtils.deleteAllInDir(
                        CacheFileManager.getInstance()
                            .networkCachePath + CACHE_PATH
                    )
                }
            }.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe()
        }

        const val SEPARATOR = "/"
        private const val CACHE_NAME = "oss_cache"
        /**
         * Evaluates to "/oss_cache/" and is appended directly to the network cache path.
         */
        const val CACHE_PATH = SEPARATOR + CACHE_NAME + SEPARATOR
    }


    /**
     * Builds networkCachePath/oss_cache/bucket/objectKey, creating each directory and an empty
     * target file; for bucket "b" and key "a.png" the result ends in "/oss_cache/b/a.png".
     */
    private fun getCachePath(bucket: String, objectKey: String): String {
        val basePath: String =
            CacheFileManager.getInstance().networkCachePath + CACHE_PATH
        FileUtils.createOrExistsDir(basePath)
        val bucketPath = basePath + bucket
        FileUtils.createOrExistsDir(bucketPath)
        val objectPath = "$bucketPath$SEPARATOR$objectKey"
        FileUtils.createOrExistsFile(objectPath)
        return objectPath
    }

    /**
     * Called only from init; the Wi-Fi state is read once, so the settings stay fixed for this
     * engine's life.
     */
    @Synchronized
    private fun initOSSClient(
        context: Context,
        ossEndPoint: String,
        credentialProvider: OSSCredentialProvider
    ): OSSClient {
        val conf: ClientConfiguration = ClientConfiguration().apply {
            isHttpDnsEnable = true // HTTPDNS 开关
            // The two branches differ only in concurrency, 3 requests on Wi-Fi and 2 otherwise.
            if (NetworkUtils.isWifiConnected()) { //wifi上网时使用较大的并发请求数
                connectionTimeout = 15 * 1000 // 连接超时
                socketTimeout = 15 * 1000 // Socket超时
                maxConcurrentRequest = 3 // 最大并发请求数
                maxErrorRetry = 5 // 失败后重试次数
            } else {
                connectionTimeout = 15 * 1000 // 连接超时
                socketTimeout = 15 * 1000 // Socket超时
                maxConcurrentRequest = 2 // 最大并发请求数
                maxErrorRetry = 5 // 失败后重试次数
            }
        }
        val client = OSSClient(
            context,
            ossEndPoint,
            credentialProvider,
            conf
        )
        if (AppConfig.isDebug()) {
            OSSLog.enableLog()
        }
        return client
    }

    fun rxDownload(bucket: String, objectKey: String): Flowable<String> {
        // Passing a null path makes the download go to the cache path.
        return rxDownload(bucket, objectKey, null)
    }

    fun rxResumeAbleUpload(
        objectKey: String,
        localPath: String,
        suffix: String
    ): Flowable<Progress> {
        return Flowable.create({ emitter: FlowableEmitter<Progress> ->
            var suffix = suffix

            // A suffix such as "mp4" becomes ".mp4"; with objectKey "lesson/1" the stored key is
            // "lesson/1.mp4".
            if (!suffix.startsWith(".")) {
                suffix = ".$suffix"
            }

            val resumableUploadRequest = ResumableUploadRequest(
                mStsToken.mBucket,
                objectKey + suffix,
                localPath
            )
            // Parts already uploaded are kept if the upload is cancelled.
            resumableUploadRequest.setDeleteUploadOnCancelling(false)
            // Whole-number percent, for example 32768 of 131072 bytes gives 25; LATEST
            // backpressure keeps only the newest value for a slow consumer.
            resumableUploadRequest.progressCallback = OSSProgressCallback<ResumableUploadRequest> { _, currentSize, totalSize ->
                emitter.onNext(Progress((currentSize.toFloat() / totalSize * 100).toInt()))
            }
            resumableUploadRequest.partSize = 128 * 1024L
            // Blocks until the upload finishes, so onComplete follows only after success.
            mClient.resumableUpload(resumableUploadRequest)
            emitter.onComplete()
        }, BackpressureStrategy.LATEST)
    }

    /**
     * Stores the file under a random UUID name keeping the original extension, such as
     * "<uuid>.jpg", and emits mServer + "/" + that name, or an empty string when the SDK returns
     * no result.
     */
    fun rxUpload(localPath: String): Flowable<String> {
        return Flowable.create({ emitter: FlowableEmitter<String> ->
            val suffix = File(localPath).extension
            val fileName = UUID.randomUUID().toString() + "." + suffix
            val putObjectRequest = PutObjectRequest(mStsToken.mBucket, fileName, localPath)
            val putObjectResult = mClient.putObject(putObjectRequest)
            if (putObjectResult != null) {
                emitter.onNext(mStsToken.mServer + SEPARATOR + fileName)
            } else {
                emitter.onNext("")
            }
            emitter.onComplete()
        }, BackpressureStrategy.LATEST)
    }

    /**
     * With an empty filePath the object is saved to the cache path; otherwise the given file is
     * created if missing.
     */
    private fun rxDownload(bucket: String, objectKey: String, filePath: String?): Flowable<String> {
        return Flowable.create({ emitter: FlowableEmitter<String> ->
            val getObjectRequest = GetObjectRequest(bucket, objectKey)
            val result = mClient.getObject(getObjectRequest)
            var localPath = filePath
            if (ObjectUtils.isEmpty(localPath)) {
                localPath = getCachePath(bucket, objectKey)
            } else {
                FileUtils.createOrExistsFile(localPath)
            }
            LogUtil.log("oss rxDownload bucket: $bucket, objectKey: $objectKey, path: $localPath")
            if (result != null && ObjectUtils.isNotEmpty(localPath)) { //建IO流缓存
                // The whole object is read into one buffer sized by contentLength, then written in
                // one call.
                val byteCount = result.contentLength.toInt()
                val buffer = ByteArray(byteCount)
                var count = 0
                while (count < byteCount) {
                    try {
                        val readCount = result.objectContent.read(buffer, count, byteCount - count)
                        count += readCount
                    } catch (e: Exception) {
                        LogUtil.log("oss readCount failed: ${e.message}")
                    }
                }
                var fileOutputStream: FileOutputStream? = null
                try {
                    fileOutputStream = FileOutputStream(localPath)
                    fileOutputStream.write(buffer)
                } catch (e: Exception) {
                    LogUtil.log("write oss file failed: ${e.message}")
                    // A failed write makes the download yield null instead of a path.
                    localPath = null
                } finally {
                    fileOutputStream?.close()
                }

            } else {
                localPath = null
            }
            emitter.onNext(localPath!!)
            emitter.onComplete()
        }, BackpressureStrategy.LATEST)
    }
}
