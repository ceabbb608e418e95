/*
 * Logs under the OneLog tag; debug lines need setDebug(true), while errors are always written.
 */
package com.i61.dlaliyunoss.utils

import android.util.Log

object OLog {
    private const val TAG = "OneLog"
    private var debug = false

    fun setDebug(isDebug: Boolean) {
        debug = isDebug
    }

    fun d(msg: String) {
        if (debug) {
            Log.d(TAG, msg)
        }
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
