/*
 * Writes to the FGABTest tag; a null message is logged as empty text.
 */
package com.i61.fgabtest.util

import android.util.Log

object ABLog {
    private const val TAG = "FGABTest"

    @JvmStatic
    fun i(msg: String?) {
        Log.i(TAG, msg ?: "")
    }

    @JvmStatic
    fun e(msg: String?) {
        Log.e(TAG, msg ?: "")
    }
}
