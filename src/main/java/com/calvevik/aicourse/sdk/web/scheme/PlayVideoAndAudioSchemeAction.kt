/*
 * Plays a paired video and audio track in AiCourseVideoPlayActivity, downloading both first when
 * they are not already stored. The JSON data gives both URLs, and each file lives under
 * download/video, named by the Md5Utils encoding of its URL, so the same URL always maps to the
 * same file. When both files exist the player starts at once. Otherwise one FileDownloader queue
 * fetches both together behind a cancellable loading dialog, and its listener opens the player
 * once both tasks have completed. The bridge callback receives a JSON object whose success key is
 * true or false.
 */
package com.calvevik.aicourse.sdk.web.scheme

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSON
import com.calvevik.aicourse.sdk.entity.VideoAndAudioData
import com.calvevik.aicourse.sdk.utils.FileManager
import com.calvevik.aicourse.sdk.utils.LoadingDialogUtils
import com.calvevik.aicourse.sdk.utils.LogUtil
import com.calvevik.aicourse.sdk.utils.Md5Utils
import com.calvevik.aicourse.sdk.videoplay.AiCourseVideoPlayActivity
import com.calvevik.lib.webkit.IXDTSchemeAction
import com.calvevik.lib.webkit.jsbridge.OnBridgeCallback
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloader

class PlayVideoAndAudioSchemeAction(private val activity: FragmentActivity?) : IXDTSchemeAction {

    companion object {
        private const val VIDEO_DOWNLOAD_DIR = "download/video"
    }

    /**
     * Sends the outcome to the page as a JSON object with one boolean "success" key; nothing is
     * sent when the callback is null.
     */
    fun callBackState(result: Boolean, callBack: OnBridgeCallback?) {
        val map = HashMap<String, Any>()
        map["success"] = result
        callBack?.onCallBack(JSON.toJSONString(map))
    }

    override fun doSchemeAction(context: Context, schemeName: String?, data: String?, callBack: OnBridgeCallback?) {
        LogUtil.info("PlayVideoAndAudioSchemeAction data=$data")
        if (data.isNullOrEmpty()) {
            callBackState(false, callBack)
            return
        }
        val videoAndAudioData = JSON.parseObject(data, VideoAndAudioData::class.java)
        // The double negation reduces to isNullOrEmpty, so a null or empty video URL fails the
        // request; the audio URL gets the same check below, since both files are needed.
        if ((!videoAndAudioData.videoUrlString.isNullOrEmpty()).not()) {
            callBackState(false, callBack)
            return
        }
        if ((!videoAndAudioData.audioUrlString.isNullOrEmpty()).not()) {
            callBackState(false, callBack)
            return
        }
        //优先检测本地保存
        val videoFile =
            FileManager.instance.getInternalFile(VIDEO_DOWNLOAD_DIR, Md5Utils.encode(videoAndAudioData.videoUrlString), false)
        val audioFile =
            FileManager.instance.getInternalFile(VIDEO_DOWNLOAD_DIR, Md5Utils.encode(videoAndAudioData.audioUrlString), false)
        // A file counts as present only if it is a regular file with at least one byte, so an
        // empty leftover is treated as missing.
        val isVideoExist = videoFile != null && videoFile.isFile && videoFile.exists() && videoFile.length() > 0
        val isAudioExist = audioFile != null && audioFile.isFile && audioFile.exists() && audioFile.length() > 0
        //都存在，直接播放
        if (isVideoExist && isAudioExist) {
            val intent = Intent(activity, AiCourseVideoPlayActivity::class.java)
            intent.putExtra("videoDownloadPath", videoFile!!.absolutePath)
            intent.putExtra("audioDownloadPath", audioFile!!.absolutePath)
            activity?.startActivity(intent)
            callBackState(true, callBack)
            return
        }
        // 只有一个存在时删掉，两个一起重新下载
        if (isVideoExist) {
            videoFile?.delete()
        }
        if (isAudioExist) {
            audioFile?.delete()
        }
        //开始下载
        val videoDownloadTask = FileDownloader.getImpl().create(videoAndAudioData.videoUrlString)
            .setPath(videoFile?.absolutePath, false).setTag(0)
        val audioDownloadTask = FileDownloader.getImpl().create(videoAndAudioData.audioUrlString)
            .setPath(audioFile?.absolutePath, false).setTag(1)


        val tasks = arrayListOf(videoDownloadTask, audioDownloadTask)
        if (activity != null) {
            // Cancelling the dialog pauses both tasks; the paused handler is empty, so no callback
            // is sent in that case.
            LoadingDialogUtils.showLoading(activity, cancelListener = {
                tasks.forEach { it.pause() }
            })
        }

        // These locals are shared by the listener's callbacks: the two paths fill in as each task
        // completes, and finished lets only the first error report failure.
        var finished = false
        var videoDownloadPath: String? = null
        var audioDownloadPath: String? = null
        val taskSet = FileDownloadQueueSet(object : FileDownloadListener() {
            override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

            }

            override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

            }

            override fun completed(task: BaseDownloadTask?) {
                if (task?.tag == 0) {
                    LogUtil.info("PlayVideoAndAudioAction video download finish")
                    videoDownloadPath = task.targetFilePath
                } else if (task?.tag == 1) {
                    LogUtil.info("PlayVideoAndAudioAction audio download finish")
                    audioDownloadPath = task.targetFilePath
                }
                // Until both paths are set, a completion only records its own path. For example,
                // if audio (tag 1) finishes first, audioDownloadPath is set while the video path
                // is still null, so it returns; when the video then finishes, both are set and the
                // player opens.
                if (videoDownloadPath.isNullOrEmpty() || audioDownloadPath.isNullOrEmpty()) {
                    return
                }

                if (activity != null) {
                    LoadingDialogUtils.dismissLoading(activity)
                }

                LogUtil.info("PlayVideoAndAudioAction file download finish videoDownloadPath=$videoDownloadPath audioDownloadPath=$audioDownloadPath")

                val intent = Intent(activity, AiCourseVideoPlayActivity::class.java)
                intent.putExtra("videoDownloadPath", videoFile!!.absolutePath)
                intent.putExtra("audioDownloadPath", audioFile!!.absolutePath)
                activity?.startActivity(intent)
                callBackState(true, callBack)
            }


            override fun error(task: BaseDownloadTask?, e: Throwable?) {
                LogUtil.info("PlayVideoAndAudioAction file download error url=${task?.url} exception=${e?.message}")
                // With two parallel tasks both may fail, and this flag keeps the dialog dismissal
                // and the false callback to a single time.
                if (finished) {
                    return
                }
                finished = true
                if (activity != null) {
                    LoadingDialogUtils.dismissLoading(activity)
                }
                callBackState(false, callBack)
            }

            override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

            }

            override fun warn(task: BaseDownloadTask?) {

            }


        })
        // Each task gets one automatic retry before error is called. Progress callbacks are
        // switched off, matching the empty progress handler. downloadTogether runs the tasks in
        // parallel, and nothing downloads until start is called.
        taskSet.setAutoRetryTimes(1)
        taskSet.disableCallbackProgressTimes()
        taskSet.downloadTogether(tasks)
        taskSet.start()

    }

    override fun schemeNameList(): ArrayList<String> {
        return arrayListOf(
            "playVideoAndAudio"
        )
    }

}
