/*
 * Decides whether the device counts as a tablet by combining three checks: a build system
 * property, the configured screen size class, and the physical diagonal. Any one positive check
 * makes isPad return true.
 */
package com.calvevik.aicourse.sdk.utils

import com.blankj.utilcode.util.ScreenUtils
import com.calvevik.aicourse.sdk.api.XDTAiCourseSDK

import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 判断是平板还是手机的工具类
 */
object PhoneOrPadUtil {

    /**
     * 判断是否为平板（7英寸（约17.8cm）及以上屏幕，通常视为平板）
     */
    private fun isPadForScreenSize(): Boolean {
        val screenWidth: Int = ScreenUtils.getScreenWidth()
        val screenHeight: Int = ScreenUtils.getScreenHeight()
        val xdpi: Float = ScreenUtils.getScreenXDpi()
        val ydpi: Float = ScreenUtils.getScreenYDpi()
        // Pixels divided by dpi give inches. 1200x1920 at 240 dpi is 5 by 8 inches, a diagonal of
        // about 9.43 and so a tablet. 1080x2400 at 420 dpi gives about 6.27, which is not a
        // tablet.
        val screenWidthInInches = screenWidth / xdpi
        val screenHeightInInches = screenHeight / ydpi
        val diagonalInInches =
            sqrt(screenWidthInInches.toDouble().pow(2.0) + screenHeightInInches.toDouble().pow(2.0))

        return diagonalInInches >= 7.0 // 7英寸及以上为平板
    }

    /**
     * 判断是否为平板设备（系统属性 ro.build.characteristics 为 tablet）
     */
    private fun isPadForSystemProp(): Boolean {
        val systemProp = SysPropUtils.get("ro.build.characteristics", "default")
        // The comparison ignores case, and a null value compares false.
        return systemProp?.lowercase() == "tablet"
    }

    /**
     * 判断是否为平板设备（屏幕尺寸类别为 large 及以上）
     */
    private fun isPadForGoogle(): Boolean {
        // Masking keeps only the size bits, so both large and xlarge pass.
        return (XDTAiCourseSDK.instance.applicationContext.resources.configuration.screenLayout and
                android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) >=
                android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * 判断是否为平板设备的综合方法
     */
    fun isPad(): Boolean {
        // All three checks run before being combined, even when an earlier one is already true.
        val padForSystemProp = isPadForSystemProp()
        val padForGoogle = isPadForGoogle()
        val padForScreenSize = isPadForScreenSize()
        return padForSystemProp || padForGoogle || padForScreenSize
    }

}
