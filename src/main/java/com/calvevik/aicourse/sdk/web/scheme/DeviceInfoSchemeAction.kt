/*
 * Answers deviceInfo by copying the RequestHeaderUtils.get() map into a fastjson object, adding
 * three fixed fields and replying with the JSON text.
 */
package com.calvevik.aicourse.sdk.web.scheme

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.calvevik.aicourse.sdk.base.GlobalStaticVariable
import com.calvevik.aicourse.sdk.network.RequestHeaderUtils
import com.calvevik.aicourse.sdk.utils.LogUtil
import com.calvevik.lib.webkit.IXDTSchemeAction
import com.calvevik.lib.webkit.jsbridge.OnBridgeCallback

/**
 * 获取设备信息
 */
class DeviceInfoSchemeAction : IXDTSchemeAction {

    override fun schemeNameList(): ArrayList<String> {
        return ArrayList<String>().also {
            it.add("deviceInfo")
        }
    }

    override fun doSchemeAction(
        context: Context,
        schemeName: String?,
        data: String?,
        callBack: OnBridgeCallback?
    ) {
        // 获取数据map
        val headerMap = RequestHeaderUtils.get()

        val jsonObject = JSONObject()
        // Header entries go in first, so the keys set below overwrite any header key of the same
        // name.
        jsonObject.putAll(headerMap)
        // hasAlipayApp and hasWxApp are sent as false regardless of what is installed.
        jsonObject["hasAlipayApp"] = false
        jsonObject["hasWxApp"] = false
        // isHD mirrors GlobalStaticVariable.deviceIsPad.
        jsonObject["isHD"] = GlobalStaticVariable.deviceIsPad
        val callBackData = jsonObject.toJSONString()
        callBack?.onCallBack(callBackData)

        LogUtil.info("DeviceInfoSchemeAction data=$data, call back data=$callBackData")
    }


}
