/*
 * Sets up the Tencent X5 web engine once and sends its download, install, log and init callbacks
 * to LogUtil. Inside init, the listener and log client are registered before initX5Environment is
 * called. logX5CrashInfo is separate from init and logs the SDK's crash extra message.
 */
package com.i61.webview

import android.content.Context
import com.braririo.log.LogUtil
import com.braririo.util.ContextHolder
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsListener
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.utils.TbsLogClient

object X5WebHelper {
    /**
     * Set on the first init call and never cleared, so any later call returns before registering
     * callbacks again.
     */
    private var hasCallInit = false

    fun init(application: Context) {
        if (hasCallInit) {
            return
        }
        hasCallInit = true
        LogUtil.log(
            "X5",
            "canLoadX5: " + QbSdk.canLoadX5(application)
        )

        // Turns off the SDK's automatic X5 web view creation before the environment is initialized
        // below.
        QbSdk.disableAutoCreateX5Webview()
        QbSdk.setTbsListener(object : TbsListener {
            override fun onDownloadFinish(code: Int) {
                LogUtil.log("X5", "QbSdk.onDownloadFinish: $code")
                // Only download result code 110 leads to QbSdk.reset with the init context; other
                // codes are only logged.
                if (code == 110) {
                    QbSdk.reset(application)
                }
            }

            override fun onInstallFinish(code: Int) {
                LogUtil.log("X5", "QbSdk.onInstallFinish: $code")
            }

            override fun onDownloadProgress(progress: Int) {
                LogUtil.log("X5", "QbSdk.onDownloadProgress: $progress")
            }
        })
        QbSdk.setTbsLogClient(object : TbsLogClient(application) {
            // Only error and warning messages are forwarded, and their tag is dropped; writeLog
            // and writeLogToDisk are empty, so other SDK log output is not recorded.
            override fun e(tag: String?, msg: String?) {
                LogUtil.log("X5", "e: $msg")
            }

            override fun w(tag: String?, msg: String?) {
                LogUtil.log("X5", "w: $msg")
            }

            override fun writeLog(message: String?) {
            }

            override fun writeLogToDisk() {
            }
        })
        QbSdk.initX5Environment(application, object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(isSuccess: Boolean) {
                LogUtil.log(
                    "X5",
                    "onViewInitFinished is $isSuccess"
                )
                // The TBS version is looked up and logged only after a successful view init.
                if (isSuccess) {
                    LogUtil.log(
                        "X5",
                        "onViewInitFinished is " + QbSdk.getTbsVersion(
                            application
                        )
                    )
                }
            }

            override fun onCoreInitFinished() {
                LogUtil.log("X5", "onCoreInitFinished")
            }
        })
    }

    fun logX5CrashInfo() {
        // Reads the context from ContextHolder instead of the one passed to init.
        val message = WebView.getCrashExtraMessage(ContextHolder.getContext())
        LogUtil.log("x5crashInfo: $message")
    }
}
