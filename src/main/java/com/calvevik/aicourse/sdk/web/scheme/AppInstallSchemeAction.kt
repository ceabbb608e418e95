/*
 * Answers the page's isInstallApp bridge call. It checks whether the package name passed as data
 * is installed on the device, then replies with the text "true" or "false".
 */
package com.calvevik.aicourse.sdk.web.scheme

import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.calvevik.aicourse.sdk.utils.LogUtil
import com.calvevik.lib.webkit.IXDTSchemeAction
import com.calvevik.lib.webkit.jsbridge.OnBridgeCallback

/**
 * 是否安装对应的App
 */
class AppInstallSchemeAction : IXDTSchemeAction {
    override fun schemeNameList(): ArrayList<String> {
        return ArrayList<String>().also {
            it.add("isInstallApp")
        }
    }

    override fun doSchemeAction(
        context: Context,
        schemeName: String?,
        data: String?,
        callBack: OnBridgeCallback?
    ) {
        // A null or empty package name skips both the reply and the log, so the page's callback is
        // never invoked.
        if (!data.isNullOrEmpty()){
            // AppUtils 由第三方工具类提供
            val isAppInstalled = AppUtils.isAppInstalled(data)
            callBack?.onCallBack(isAppInstalled.toString())
            LogUtil.info("AppInstallSchemeAction data=$data, call back data=$isAppInstalled")
        }


    }
}
