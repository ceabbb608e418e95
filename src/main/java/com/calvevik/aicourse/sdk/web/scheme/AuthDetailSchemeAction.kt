/*
 * Answers the authDetail bridge call by serializing the map from RequestHeaderUtils.get() to a
 * JSON string with fastjson and passing it to the page. The incoming data is used only in the log
 * line.
 */
package com.calvevik.aicourse.sdk.web.scheme

import android.content.Context
import com.alibaba.fastjson.JSON
import com.calvevik.aicourse.sdk.network.RequestHeaderUtils
import com.calvevik.aicourse.sdk.utils.LogUtil
import com.calvevik.lib.webkit.IXDTSchemeAction
import com.calvevik.lib.webkit.jsbridge.OnBridgeCallback

/**
 * 获取鉴权信息
 */
class AuthDetailSchemeAction : IXDTSchemeAction {
    override fun schemeNameList(): ArrayList<String> {
        return ArrayList<String>().also {
            it.add("authDetail")
        }
    }

    override fun doSchemeAction(
        context: Context,
        schemeName: String?,
        data: String?,
        callBack: OnBridgeCallback?
    ) {
        val headerMap = RequestHeaderUtils.get()
        val callBackData = JSON.toJSONString(headerMap)
        // The same header JSON is also written to the log below.
        callBack?.onCallBack(callBackData)
        LogUtil.info("AuthDetailSchemeAction data=$data, call back data=$callBackData")
    }
}
