/*
 * Lets the web page check or request the RECORD_AUDIO permission through XXPermissions, using the
 * activity given at construction. checkPermission answers at once with a JSON object {"success":
 * bool}. getPermission opens the system request and answers later, from the granted or denied
 * callback, with the same shape. Any other scheme name does nothing.
 */
package com.calvevik.aicourse.sdk.web.scheme

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSONObject
import com.calvevik.aicourse.sdk.utils.LogUtil
import com.calvevik.lib.webkit.IXDTSchemeAction
import com.calvevik.lib.webkit.jsbridge.OnBridgeCallback
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/**
 * 麦克风权限查询和弹框
 */
class AudioRecordPermissionSchemeAction(private val activity: FragmentActivity?) : IXDTSchemeAction {
    override fun schemeNameList(): ArrayList<String> {
        return ArrayList<String>().also {
            it.add("getPermission")
            it.add("checkPermission")
        }
    }

    override fun doSchemeAction(
        context: Context,
        schemeName: String?,
        data: String?,
        callBack: OnBridgeCallback?
    ) {
        if (schemeName == "checkPermission") {
            // A null activity counts as not granted, so the page gets {"success": false} rather
            // than no answer.
            val hasPermission = activity != null
                    && XXPermissions.isGranted(activity, "android.permission.RECORD_AUDIO")
            val jsonObject = JSONObject()
            jsonObject["success"] = hasPermission
            callBack?.onCallBack(jsonObject.toJSONString())
            LogUtil.info("AudioRecordPermissionSchemeAction checkPermission result=$hasPermission")
        } else if (schemeName == "getPermission") {
            if (activity != null) {
                val xxPermission = XXPermissions.with(activity)
                xxPermission.permission("android.permission.RECORD_AUDIO")
                // The reply is sent asynchronously once the request completes, not before
                // doSchemeAction returns.
                xxPermission.request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        LogUtil.info("AudioRecordPermissionSchemeAction getPermission result=onGranted allGranted=$allGranted")
                        val jsonObject = JSONObject()
                        // Reports allGranted rather than a fixed true, so a partial grant still
                        // answers success false.
                        jsonObject["success"] = allGranted
                        callBack?.onCallBack(jsonObject.toJSONString())
                    }

                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        // Runs the interface's default onDenied first. The reply is success false
                        // whether or not doNotAskAgain is set.
                        super.onDenied(permissions, doNotAskAgain)
                        LogUtil.info("AudioRecordPermissionSchemeAction getPermission result=onDenied doNotAskAgain=$doNotAskAgain")
                        val jsonObject = JSONObject()
                        jsonObject["success"] = false
                        callBack?.onCallBack(jsonObject.toJSONString())
                    }

                })
            } else {
                // With no activity, no request is made and the callback is never invoked; only the
                // context is logged.
                LogUtil.info("AudioRecordPermissionSchemeAction getPermission context=$context")
            }
        }

    }


}
