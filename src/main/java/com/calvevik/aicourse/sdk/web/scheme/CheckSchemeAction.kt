/*
 * Answers the check bridge call, which lets the page ask whether a scheme name is handled. data
 * must be JSON with a protocol field, and the name is looked up in the allSchemeName list given at
 * construction. The result goes back through CallBackToH5Utils.onCall as a success flag plus 1 for
 * found or 0 otherwise.
 */
package com.calvevik.aicourse.sdk.web.scheme

import android.content.Context
import com.alibaba.fastjson.JSON
import com.calvevik.aicourse.sdk.utils.LogUtil
import com.calvevik.aicourse.sdk.web.CallBackToH5Utils
import com.calvevik.lib.webkit.IXDTSchemeAction
import com.calvevik.lib.webkit.jsbridge.OnBridgeCallback

/**
 * 检测scheme是否注册
 */
class CheckSchemeAction(private val allSchemeName: ArrayList<String>) : IXDTSchemeAction {

    override fun schemeNameList(): ArrayList<String> {
        return ArrayList<String>().also {
            it.add("check")
        }
    }

    override fun doSchemeAction(
        context: Context,
        schemeName: String?,
        data: String?,
        callBack: OnBridgeCallback?
    ) {
        LogUtil.info("CheckSchemeAction doSchemeAction schemeName=$schemeName data=$data")

        if (!data.isNullOrEmpty()) {
            val jData = JSON.parseObject(data)
            val protocol = jData.getString("protocol")
            // A missing or empty protocol is reported as a failed call, not as a lookup that found
            // nothing.
            if (protocol.isNullOrEmpty()) {
                CallBackToH5Utils.onCall(false, 0, callBack)
            }else{
                // Exact, case-sensitive match: {"protocol":"goBack"} gives 1 only if "goBack" is
                // in the list.
                val isContains = allSchemeName.contains(protocol)
                CallBackToH5Utils.onCall(true, if (isContains) 1 else 0, callBack)
            }

        }else {
            CallBackToH5Utils.onCall(false, 0, callBack)
        }


    }
}
