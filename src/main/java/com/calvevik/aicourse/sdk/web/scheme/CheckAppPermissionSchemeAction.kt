/*
 * Answers checkAppPermission by parsing data as JSON and reading its integer type. For
 * NOTIFICATION, it replies {"state": bool} using
 * NotificationManagerCompat.areNotificationsEnabled. Parse errors are caught and logged, and a
 * {"state": false} reply is then sent.
 */
package com.calvevik.aicourse.sdk.web.scheme

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calvevik.aicourse.sdk.utils.LogUtil
import com.calvevik.lib.webkit.IXDTSchemeAction
import com.calvevik.lib.webkit.jsbridge.OnBridgeCallback

/**
 * 检测APP是否开启指定权限
 * 例如：通知权限
 */
class CheckAppPermissionSchemeAction : IXDTSchemeAction {

    companion object {
        /**
         * Type code the page puts in the type field to ask about notifications.
         * GetAppPermissionSchemeAction matches on the same constant, so both must agree.
         */
        const val NOTIFICATION = 3 //通知
    }

    override fun schemeNameList(): ArrayList<String> {
        return ArrayList<String>().also {
            it.add("checkAppPermission")
        }
    }

    override fun doSchemeAction(
        context: Context,
        schemeName: String?,
        data: String?,
        callBack: OnBridgeCallback?
    ) {
        LogUtil.info("CheckAppPermissionSchemeAction data=$data")
        val jsonObject = JSONObject()
        try {
            if (!data.isNullOrEmpty()){
                // Malformed JSON throws here and lands in the catch below.
                val jData = JSON.parseObject(data)
                // getIntValue yields 0 when type is missing, so such a request matches no branch
                // of the when.
                val type = jData.getIntValue("type")
                when(type){
                    NOTIFICATION -> {
                        val notificationManagerCompat =
                            NotificationManagerCompat.from(context)
                        val areNotificationsEnabled: Boolean =
                            notificationManagerCompat.areNotificationsEnabled()
                        jsonObject["state"] = areNotificationsEnabled
                        callBack?.onCallBack(jsonObject.toJSONString())
                    }
                }
            }
        } catch (ex: Exception) {
            LogUtil.error("CheckAppPermissionSchemeAction app permission exception: ${ex.message}")
        }
        jsonObject["state"] = false
        callBack?.onCallBack(jsonObject.toJSONString())

    }

}
