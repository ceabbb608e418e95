/*
 * Handles a web page's "savePicture" request by downloading the image URL found under "image" in
 * the JSON payload and saving it as a local picture. FileDownloader writes the image to a
 * timestamp-named .jpg file in the external "share/pic" directory. When the download starts, a
 * loading dialog appears, and cancelling that dialog stops the task. Success hands the file to
 * MediaUtil.saveMediaData and reports status 1 through CallBackToH5Utils. A failed download, or
 * any exception thrown while setting it up, shows a toast and reports status 0.
 */
package com.calvevik.aicourse.sdk.web.scheme

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.calvevik.aicourse.sdk.utils.FileManager
import com.calvevik.aicourse.sdk.utils.LoadingDialogUtils
import com.calvevik.aicourse.sdk.utils.LogUtil
import com.calvevik.aicourse.sdk.utils.MediaUtil
import com.calvevik.aicourse.sdk.web.CallBackToH5Utils
import com.calvevik.lib.webkit.IXDTSchemeAction
import com.calvevik.lib.webkit.jsbridge.OnBridgeCallback
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import java.io.File

/**
 * The activity may be null; the download still runs, but no loading dialog is shown or dismissed.
 */
class SavePictureSchemeAction(private val activity: FragmentActivity?) : IXDTSchemeAction {
    override fun doSchemeAction(context: Context, schemeName: String?, data: String?, callBack: OnBridgeCallback?) {
        try {
            LogUtil.info("SavePictureSchemeAction doSchemeAction data=$data")
            // A null or empty payload returns without calling back, so the page gets no reply.
            if (data.isNullOrEmpty()) {
                return
            }
            val jsonObj = JSON.parseObject(data)
            // Any JSON value under "image" is turned into text; a missing key gives null and
            // returns without calling back.
            val url = jsonObj.get("image")?.toString()
            if (url.isNullOrEmpty()) {
                return
            }
            // The name comes from the current millisecond, so a value of 1234567890123 gives the
            // file 1234567890123.jpg.
            val saveFileName = System.currentTimeMillis().toString() + ".jpg"


            val saveDir =
                FileManager.instance.getExternalFile("share/pic", null, true)
            val saveFile = File(saveDir, saveFileName)
            // The earlier check makes url non-null here. Passing false to setPath marks the path
            // as a file rather than a directory. Forced re-download fetches again even if a record
            // for that path already exists.
            FileDownloader.getImpl()
                .create(url!!)
                .setPath(saveFile.absolutePath, false)
                .setCallbackProgressIgnored()
                .setForceReDownload(true)
                .setListener(object : FileDownloadSampleListener() {
                    override fun completed(task: BaseDownloadTask?) {
                        LogUtil.info("SavePictureSchemeAction download success file=" + saveFile.absolutePath)
                        MediaUtil.saveMediaData(context, saveFile)
                        activity?.let { LoadingDialogUtils.dismissLoading(it) }
                        ToastUtils.showShort("图片已保存至相册")
                        CallBackToH5Utils.onCall(true, 1, callBack)
                    }

                    override fun started(task: BaseDownloadTask?) {
                        activity?.let {
                            // Cancelling the loading dialog aborts the download
                            LoadingDialogUtils.showLoading(it) { dialog ->
                                task?.pause()
                                // A null task falls back to id 0; clearing by id and path drops
                                // the stored download state for this file.
                                FileDownloader.getImpl().clear(task?.id ?: 0, saveFile.absolutePath)
                            }
                        }
                    }

                    override fun error(task: BaseDownloadTask?, e: Throwable?) {
                        LogUtil.info("SavePictureSchemeAction download error " + e?.message)
                        activity?.let { LoadingDialogUtils.dismissLoading(it) }
                        ToastUtils.showShort("图片保存失败")
                        CallBackToH5Utils.onCall(true, 0, callBack)
                    }
                }).start()
        } catch (e: Exception) {
            ToastUtils.showShort("图片保存失败")
            LogUtil.info("SavePictureSchemeAction exception=" + e.message)
            CallBackToH5Utils.onCall(true, 0, callBack)
        }

    }

    /**
     * This is the only name under which the bridge sends requests to this action.
     */
    override fun schemeNameList(): ArrayList<String> {
        return arrayListOf("savePicture")
    }


}
