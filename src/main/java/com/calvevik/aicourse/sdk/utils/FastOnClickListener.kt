/*
 * Filters repeat clicks. performClick runs when more than 800 ms have passed since the last
 * accepted click, or when the gap is zero or negative. The first click always passes because
 * lastClickTime starts at 0.
 */
package com.calvevik.aicourse.sdk.utils

import android.view.View

abstract class FastOnClickListener: View.OnClickListener {
    private var lastClickTime: Long = 0
    abstract fun performClick(v: View?)

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        val timeInterval = currentTime - lastClickTime
        // A rejected click leaves lastClickTime unchanged, so the window is counted from the last
        // accepted click.
        if (timeInterval in 1..800) {
            return
        }
        lastClickTime = currentTime
        performClick(v)
    }
}
