/*
 * Process-wide values: a base URL computed through AppConfig.url on each read, and a pad flag that
 * the base classes read at creation time.
 */
package com.calvevik.aicourse.sdk.base

object GlobalStaticVariable {
    val baseUrl: String
        get() {
            return com.braririo.util.AppConfig.url("https://wx-1.service.example")
        }

    var deviceIsPad = false
}
