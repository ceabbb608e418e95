/*
 * Gathers, in one companion object, the string constants used as field keys for device, app, user
 * and platform details, together with the fixed values for the request status field.
 */
package com.i61.aiutil.aop

class CommonProperty {
    companion object {
        const val DEVICE_ID = "deviceId"
        const val NS = "ns"
        const val APP_ID = "appid"
        const val DEVICE_TYPE = "deviceType"
        const val DEVICE_MANUFACTURER = "deviceManufacturer"
        const val DEVICE_MODEL = "deviceModel"

        const val OS = "os"
        const val USERID = "userId"
        const val APP_VERSION = "appVersion"
        const val ANDROID_SDK = "androidSdk"
        const val OPE = "ope"


        const val REQUEST_STATUS = "requestStatus"//点击事件的网络请求的状态
        /**
         * The status codes are strings, not numbers: "1", "2" and "3" only match values stored as
         * text.
         */
        const val REQUEST_STATUS_SUCCESS = "1"//请求状态 成功
        const val REQUEST_STATUS_FAIL = "2"//请求状态 失败
        const val REQUEST_STATUS_ERROR = "3"//请求状态 错误

        const val PLATFORM = "platform"//所属平台/渠道
        const val HARMONY_DISPLAY = "harmony_display"//0:华为鸿蒙显示方式1
    }

}
