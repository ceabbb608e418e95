/*
 * Reports each stage of a piano recording upload to MusicH5MessageHandler as a named result
 * callback carrying a parameter map. The uploader drives onStart, then onProgress, then onSuccess
 * or onError. Start and error share the name "uploadPianoAudioRecordCallback", while success uses
 * a separate finished name. Every stage except progress adds the token's endpoint (empty when the
 * token is null) and the file size in megabytes.
 */
package com.i61.aicourse.message.handler

import com.i61.ailesson.uploader.bean.StsToken
import com.i61.ailesson.uploader.callback.IUploadCallback
import com.i61.aiutil.utils.MediaUtils
import java.io.File
import java.util.HashMap

class PianoAudioUploadCallback(private val file: File, private val handler: MusicH5MessageHandler) : IUploadCallback {

    override fun onStart(id: String, token: StsToken?) {
        val params = mutableMapOf<String, Any>()
        params["endpoint"] = token?.mEndPoint ?: ""
        val fileSizeB: Float = file.length().toFloat()
        // Bytes are divided by 1024 twice, so a file of 2,097,152 bytes reports 2.0.
        val fileSizeM = fileSizeB / 1024.0f / 1024.0f
        params["size"] = fileSizeM
        handler.successResultCallback("uploadPianoAudioRecordCallback", params)
    }

    override fun onSuccess(id: String, url: String, token: StsToken?, timeCost: Long) {
        val params = HashMap<String, Any>()
        params["url"] = url
        params["endpoint"] = token?.mEndPoint ?: ""
        val fileSizeB: Float = file.length().toFloat()
        val fileSizeM = fileSizeB / 1024.0f / 1024.0f
        params["size"] = fileSizeM
        params["timeConsuming"] = timeCost
        val duration = MediaUtils.getMediaDuring(file.path)
        // The value from getMediaDuring is divided by 1000, so 65000 is reported as 65.0.
        params["duration"] = duration / 1000.0f
        handler.successResultCallback("uploadPianoAudioRecordFinishedCallback", params)
    }

    override fun onError(id: String, throwable: Throwable, token: StsToken?, timeCost: Long) {
        val params = mutableMapOf<String, Any>()
        // Every throwable is tagged HttpFailed, and the message passed on may be null.
        params["type"] = FailType.HttpFailed.type
        params["endpoint"] = token?.mEndPoint ?: ""
        val fileSizeB: Float = file.length().toFloat()
        val fileSizeM = fileSizeB / 1024.0f / 1024.0f
        params["size"] = fileSizeM
        params["timeConsuming"] = timeCost
        handler.failResultCallback("uploadPianoAudioRecordCallback", msg = throwable.message, extra = params)
    }

    override fun onProgress(id: String, progress: Int) {
        val params = HashMap<String, Any>()
        params["progress"] = progress
        handler.successResultCallback("uploadPianoAudioRecordOnProgress", params)
    }
}
