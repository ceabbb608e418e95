/*
 * Wraps a result in JSON with a boolean "code" and the given "value", logs the text, and passes it
 * to the bridge callback when one is given.
 */
package com.calvevik.aicourse.sdk.web

import com.alibaba.fastjson.JSONObject
import com.calvevik.aicourse.sdk.utils.LogUtil
import com.calvevik.lib.webkit.jsbridge.OnBridgeCallback

/**
 * desc   : 接口回调到 H5
 */
object CallBackToH5Utils {

    fun onCall(success: Boolean, value: Any, callBack: OnBridgeCallback?) {
        val json = JSONObject().apply {
            put("code", success)
            put("value", value)
        }.toJSONString()
        LogUtil.info("CallBackToH5Utils resultJson=$json")
        callBack?.onCallBack(json)
    }
}
