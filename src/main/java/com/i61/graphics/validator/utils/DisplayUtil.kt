/*
 * Holds a process-wide pad flag and rounds dp to pixels: 290dp at density 2.0 gives 580px.
 */
package com.i61.graphics.validator.utils

import android.content.Context

object DisplayUtil {
    private var isPad = false

    fun setPad(pad: Boolean) {
        isPad = pad
    }

    fun isPad(): Boolean = isPad

    @JvmStatic
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }
}
