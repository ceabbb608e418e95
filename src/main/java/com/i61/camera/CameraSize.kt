package com.i61.camera

/**
 * 相机输出尺寸（与 android.util.Size 一样只含宽高，便于 Camera1 接口使用）
 */
data class CameraSize(val width: Int, val height: Int) {
    val area: Long
        get() = width.toLong() * height
}
