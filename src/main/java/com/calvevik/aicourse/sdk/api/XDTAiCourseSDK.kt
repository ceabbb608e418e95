/*
 * One-time SDK setup. It first checks that the context is an Application, then stores it and the
 * debug flag. It then initialises logging, device-type detection, SVGA parsing, MMKV storage and
 * the file downloader in sequence before reporting success. Because applicationContext is
 * lateinit, reading it before a successful init throws UninitializedPropertyAccessException.
 */
package com.calvevik.aicourse.sdk.api

import android.app.Application
import android.content.Context
import com.calvevik.aicourse.sdk.base.GlobalStaticVariable
import com.calvevik.aicourse.sdk.utils.LocalStoreUtils
import com.calvevik.aicourse.sdk.utils.LogUtil
import com.calvevik.aicourse.sdk.utils.PhoneOrPadUtil
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection
import com.opensource.svgaplayer.SVGAParser

/**
 * 对外提供的SDK
 */
class XDTAiCourseSDK private constructor() {

    companion object {

        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            XDTAiCourseSDK()
        }
    }

    /**
     * 上下文对象
     */
    lateinit var applicationContext: Context
        /**
         * Assigned only by init.
         */
        private set

    /**
     * 日志控制
     */
    var isDebug: Boolean = false
        private set

    /**
     * 文件下载服务初始化
     */
    private fun fileDownloaderSDKInit(application: Application) {
        // Connect and read timeouts are both 15000 ms, that is 15 s, and commit applies them.
        FileDownloader.setupOnApplicationOnCreate(application)
            .connectionCreator(FileDownloadUrlConnection.Creator(
                FileDownloadUrlConnection.Configuration().connectTimeout(15000).readTimeout(15000)))
            .commit()
        LogUtil.info("SDKInitUtils fileDownloaderSDKInitTask execute finish")
    }

    /**
     * SDK初始化
     *
     * @param applicationContext：自定义Application类
     * @param debug：开启日志调试
     * @param listener: 初始化回调
     */
    fun init(applicationContext: Context?, debug: Boolean, listener: APIExecuteListener?) {
        // Any other context, including an Activity or null, fails with ERROR_CODE_APPLICATION and
        // leaves all state unchanged.
        if (applicationContext !is Application) {
            listener?.onFailure(APIStatusCodeConstants.ERROR_CODE_APPLICATION)
            return
        }
        this.applicationContext = applicationContext
        isDebug = debug
        // 工具API初始化，注意顺序
        LogUtil.setDebug(isDebug)
        GlobalStaticVariable.deviceIsPad = PhoneOrPadUtil.isPad()
        SVGAParser.shareParser().init(applicationContext)
        LocalStoreUtils.initMMKV(applicationContext)
        // 业务初始化
        fileDownloaderSDKInit(applicationContext)
        // Nothing is caught, so if any step throws, the exception propagates and the listener is
        // never called.
        listener?.onSuccess()
    }
}
