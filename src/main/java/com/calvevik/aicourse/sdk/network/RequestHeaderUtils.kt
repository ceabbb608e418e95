/*
 * Builds a fresh map of common request headers on each call: the current user's access token,
 * fixed client identifiers, the OS version, a device ID, and the device brand and model.
 * RequestHeaderInterceptor reads this map for every request, so a token change is picked up by the
 * next request.
 */
package com.calvevik.aicourse.sdk.network

import android.os.Build
import com.calvevik.aicourse.sdk.base.UserInfoManager
import com.calvevik.aicourse.sdk.utils.DeviceIdUtils
import java.net.URLEncoder

object RequestHeaderUtils {

    /**
     * 去掉换行符，含控制字符或非ASCII字符时整体URL编码
     */
    private fun getValueEncoded(value: String?): String {
        if (value == null) {
            return "null"
        }
        var newValue = value.replace("\n", "")
        val newValueLength = newValue.length
        for (i in 0 until newValueLength) {
            val c = newValue[i]
            // OkHttp rejects header values with control or non-ASCII characters, so a single such
            // character makes the whole string, not just that character, get URL-encoded as UTF-8.
            // Plain ASCII such as "Brand Model 6" passes through unchanged.
            if (c.code <= 31 || c.code >= 127) {
                newValue = URLEncoder.encode(newValue, "UTF-8")
                break
            }
        }
        return newValue
    }

    fun get(): HashMap<String, String> {
        val paramsMap = HashMap<String, String>()

        val userEntity = UserInfoManager.instance.userInfoEntity

        //===================start 通用参数===================
        /**
         * 用户accessToken
         */
        paramsMap["Authorization"] =
            userEntity?.accessToken.orEmpty()

        /**
         * 客户端端类型
         */
        paramsMap["osType"] =
            "Android_ai_course_sdk"

        /**
         * 客户端版本号
         */
        paramsMap["appVersionCode"] =
            20000.toString()
        /**
         * 客户端渠道号
         */
        paramsMap["channelId"] =
            "tf-partnerSDK"

        /**
         * 客户端版本名称，例如1.0.0
         */
        paramsMap["appVersion"] =
            "2.0.0"

        /**
         * 设备系统版本
         */
        paramsMap["osVersion"] =
            Build.VERSION.RELEASE

        /**
         * 设备ID
         */
        paramsMap["distinctDeviceId"] =
            DeviceIdUtils.getCalveVikDeviceId()

        /**
         * 客户端设备型号，例如MI6
         */
        paramsMap["deviceType"] =
            try {
                // Any failure while encoding leaves deviceType empty, so the interceptor leaves
                // that header out instead of failing the request.
                getValueEncoded(Build.BRAND + " " + Build.MODEL)
            } catch (e: Exception) {
                ""
            }

        //===================end 通用参数===================

        return paramsMap
    }

}
