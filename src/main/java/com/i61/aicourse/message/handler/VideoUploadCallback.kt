/*
 * Reports video upload stages to MusicH5MessageHandler, tagging start and progress with objectKey
 * as "id". Success is not reported at once. An Rx chain on the IO thread first adds the URL, the
 * video length and the cover details, and uploads a cover image. It then posts the map on the main
 * thread. Upload errors and any error in that chain both go to "uploadVideoFinishedCallback", so
 * the page receives one finished event either way.
 */
package com.i61.aicourse.message.handler

import com.i61.ailesson.uploader.UploadManager
import com.i61.ailesson.uploader.bean.StsToken
import com.i61.ailesson.uploader.callback.IUploadCallback
import com.i61.aiutil.utils.MediaUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.HashMap

/**
 * 视频上传的回调
 * 回传上传的进度和结果
 */
class VideoUploadCallback(private val objectKey: String, private val file: File, private val handler: MusicH5MessageHandler) : IUploadCallback {

    override fun onStart(id: String, token: StsToken?) {
        val params = HashMap<String, Any>()
        params["id"] = this.objectKey
        val fileSizeB: Float = file.length().toFloat()
        val fileSizeM = fileSizeB / 1024.0f / 1024.0f
        params["size"] = fileSizeM
        params["endpoint"] = token?.mEndPoint ?: ""
        handler.successResultCallback("uploadVideoStartCallback", params)
    }

    override fun onSuccess(id: String, url: String, token: StsToken?, timeCost: Long) {
        val params = HashMap<String, Any>()
        params["endpoint"] = token?.mEndPoint ?: ""
        val fileSizeB: Float = file.length().toFloat()
        val fileSizeM = fileSizeB / 1024.0f / 1024.0f
        params["size"] = fileSizeM
        params["timeConsuming"] = timeCost
        // just emits this same map, so keys added in doOnSubscribe and doOnNext reach the
        // subscriber. Because subscribeOn sits downstream, both steps run on the IO thread.
        Flowable
            .just(params)
            .doOnSubscribe {
                params["id"] = this.objectKey
                params["url"] = url
                // The length is read from the camera helper's video file, not from the uploaded
                // file field.
                params["videoLength"] = MediaUtils.getMediaDuringSecond(handler.mCameraHelper.videoFile.path)
            }
            .doOnNext {
                //save video cover, size may be null
                val size = MediaUtils.saveVideoCover(handler.activity, handler.mCameraHelper.videoFile.path)
                // When saveVideoCover returns null, coverWidth and coverHeight are left out, but
                // the cover upload still runs.
                size?.let {
                    params["coverWidth"] = it.width
                    params["coverHeight"] = it.height
                }
                //upload image
                val imageFile = MediaUtils.getOutputCoverJPEG(handler.activity)
                // blockingFirst holds the IO thread until the image upload emits. A failure there
                // reaches the error consumer, which reports code -1.
                val imageURL = UploadManager.uploadImage(imageFile.path).blockingFirst()
                params["cover"] = imageURL
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { resultParam ->
                    handler.successResultCallback("uploadVideoFinishedCallback", resultParam)
                },
                { e -> //error
                    handler.failResultCallback("uploadVideoFinishedCallback", -1, e.message)
                })
    }

    override fun onError(id: String, throwable: Throwable, token: StsToken?, timeCost: Long) {
        val params = mutableMapOf<String, Any>()
        params["type"] = FailType.HttpFailed.type
        params["endpoint"] = token?.mEndPoint ?: ""
        val fileSizeB: Float = file.length().toFloat()
        val fileSizeM = fileSizeB / 1024.0f / 1024.0f
        params["size"] = fileSizeM
        params["timeConsuming"] = timeCost
        // Unlike the start and progress maps, this failure map carries no "id".
        handler.failResultCallback("uploadVideoFinishedCallback", msg = throwable.message, extra = params)
    }

    override fun onProgress(id: String, progress: Int) {
        val params = HashMap<String, Any>()
        params["id"] = this.objectKey
        params["progress"] = progress
        handler.successResultCallback("uploadVideoOnProgress", params)
    }
}
