/*
 * Writes whatever the page sends to logMsg into the app log with an H5Log prefix; callBack is
 * never called.
 */
package com.calvevik.aicourse.sdk.web.scheme

import android.content.Context
import com.calvevik.aicourse.sdk.utils.LogUtil
import com.calvevik.lib.webkit.IXDTSchemeAction
import com.calvevik.lib.webkit.jsbridge.OnBridgeCallback

/**
 * 记录H5 console.log()
 */
class LogMsgSchemeAction : IXDTSchemeAction {

    override fun schemeNameList(): ArrayList<String> {
        return ArrayList<String>().also {
            it.add("logMsg")
        }
    }

    override fun doSchemeAction(
        context: Context,
        schemeName: String?,
        data: String?,
        callBack: OnBridgeCallback?
    ) {
        // Null data is logged as the text null.
        LogUtil.info("H5Log LogMsgSchemeAction: $data")

    }


}
