package com.i61.payment.bean.request

open class BaseRequest {
    /** app 渠道 */
    var appChannel: String? = null

    /** app 版本号 */
    var appVersion: String? = null

    /** 操作系统 */
    var mobileOs: Int = 0

    /** 操作系统版本号 */
    var systemVersion: String? = null
}
