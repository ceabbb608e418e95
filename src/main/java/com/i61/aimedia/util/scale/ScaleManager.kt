package com.i61.aimedia.util.scale

import android.graphics.Matrix
import android.util.Size

/**
 * 根据视图尺寸和视频尺寸计算 TextureView 的变换矩阵
 */
class ScaleManager(private val viewSize: Size, private val videoSize: Size) {

    /**
     * TextureView stretches the frame to the view first, so the matrix undoes that stretch and
     * applies the wanted scale, pivoting on the view center. For example, a 1000x1000 view with a
     * 1920x1080 video gives sx = 1.78, sy = 1.
     */
    fun getScaleMatrix(scalableType: ScalableType): Matrix {
        // An unknown size (0) keeps the identity matrix, i.e. the plain stretch.
        if (viewSize.width <= 0 || viewSize.height <= 0 || videoSize.width <= 0 || videoSize.height <= 0) {
            return Matrix()
        }
        return when (scalableType) {
            ScalableType.CENTER_CROP -> centerCrop()
        }
    }

    private fun centerCrop(): Matrix {
        val sx = viewSize.width.toFloat() / videoSize.width
        val sy = viewSize.height.toFloat() / videoSize.height
        val maxScale = Math.max(sx, sy)
        val matrix = Matrix()
        matrix.setScale(maxScale / sx, maxScale / sy, viewSize.width / 2f, viewSize.height / 2f)
        return matrix
    }

    companion object {
        @JvmStatic
        fun with(viewSize: Size, videoSize: Size): ScaleManager = ScaleManager(viewSize, videoSize)
    }
}
