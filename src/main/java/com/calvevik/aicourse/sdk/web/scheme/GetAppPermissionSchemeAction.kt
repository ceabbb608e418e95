/*
 * Handles getAppPermission by parsing data as JSON and, when type equals
 * CheckAppPermissionSchemeAction.NOTIFICATION, calling intentSettingNotification on the context.
 * Exactly one reply {"state": bool} is sent, from the finally block.
 */
package com.calvevik.aicourse.sdk.web.scheme

import android.content.Context
import com.alibaba.fastjson.JSON
import com.calvevik.aicourse.sdk.utils.LogUtil
import com.calvevik.aicourse.sdk.utils.intentSettingNotification
import com.calvevik.lib.webkit.IXDTSchemeAction
import com.calvevik.lib.webkit.jsbridge.OnBridgeCallback
import org.json.JSONObject

/**
 * 获取APP权限检测
 * 例如：请求APP设置里面的权限时
 */
class GetAppPermissionSchemeAction : IXDTSchemeAction {

    override fun schemeNameList(): ArrayList<String> {
        return ArrayList<String>().also {
            it.add("getAppPermission")
        }
    }

    override fun doSchemeAction(
        context: Context,
        schemeName: String?,
        data: String?,
        callBack: OnBridgeCallback?
    ) {
        LogUtil.info("GetAppPermissionSchemeAction data=$data")
        // Starts false, so empty data, an unknown type or any exception all reply false.
        var state = false
        try {
            if (!data.isNullOrEmpty()) {
                val jData = JSON.parseObject(data)
                val type = jData.getIntValue("type")
                when (type) {
                    CheckAppPermissionSchemeAction.NOTIFICATION -> {
                        context.intentSettingNotification()
                        // Set only after the call returns, so an exception from
                        // intentSettingNotification leaves it false. True means the call returned,
                        // not that the permission is now enabled.
                        state = true
                    }
                }
            }
        } catch (ex: Exception) {
            LogUtil.error("GetAppPermissionSchemeAction app permission exception: ${ex.message}")
        } finally {
            // 无论成功或异常都回调结果
            val finallyCall = JSONObject().also {
                // Built with org.json rather than fastjson, but the reply text has the same
                // {"state": bool} shape.
                it.put("state", state)
            }.toString()
            callBack?.onCallBack(finallyCall)
        }

    }

}
