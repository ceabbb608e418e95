package com.i61.camera

/**
 * 从相机支持的尺寸里挑选与目标最接近的尺寸
 */
class CameraSizeCalculator(private val sizes: Array<CameraSize>) {

    /**
     * Picks the smallest size that covers the target in both directions. If none covers it, the
     * largest available size is used. For example, target 1280x720 among 640x480, 1280x720 and
     * 1920x1080 gives 1280x720; target 4000x3000 gives 1920x1080. Throws when no size is known.
     */
    fun findClosestSizeContainingTarget(target: CameraSize): CameraSize {
        if (sizes.isEmpty()) throw IllegalStateException("no camera size available")
        val containing = sizes.filter { it.width >= target.width && it.height >= target.height }
        return if (containing.isNotEmpty()) {
            containing.minByOrNull { it.area }!!
        } else {
            sizes.maxByOrNull { it.area }!!
        }
    }
}
