package com.i61.aicourse.util

import android.os.SystemClock
import android.view.View

/**
 * Click listener that ignores clicks coming within [interval] ms of the last accepted one.
 */
abstract class DebounceListener @JvmOverloads constructor(private val interval: Long = 1000L) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime == 0L || now - lastClickTime >= interval) {
            lastClickTime = now
            onDebounceClick()
        }
    }

    abstract fun onDebounceClick()
}
