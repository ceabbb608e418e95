/*
 * Colors an activity's status bar, blending that color with the eye-protection filter color while
 * the filter is on.
 */
package com.i61.base.util

import android.app.Activity
import com.braririo.util.StatusBarUtils

object StatusBarManager {

    /**
     * 设置Activity的statusBar的背景颜色
     */
    fun setActivityWindowsStatusBarColor(activity: Activity, colorResId: Int) {
        activity.resources?.let { resources ->

            val statusBarColor = resources.getColor(colorResId)
            EyeProtectionManager.apply {
                // 在滤镜开启的情况,混合色 & 状态栏颜色
                val mixColor = if (isBlueFilterViewOn()) {
                    // Through apply, getFilterColor and blendColor come from EyeProtectionManager,
                    // which mixes the filter tint into the bar color.
                    blendColor(getFilterColor(), statusBarColor)
                } else {
                    statusBarColor
                }
                StatusBarUtils.setWindowStatusBarColor(activity.window, mixColor)
            }
        }
    }
}
