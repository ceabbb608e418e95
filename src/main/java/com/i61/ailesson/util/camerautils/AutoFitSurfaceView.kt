/*
 * A SurfaceView that, once setAspectRatio is called, measures itself larger than the space it gets
 * so that its content keeps that ratio while covering the whole area. The ratio is flipped to
 * match whether the measured area is landscape or portrait. One side is kept and the other is
 * scaled up. Until a ratio is set, the view simply takes the measured size.
 */
package com.i61.ailesson.util.camerautils

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceView
import kotlin.math.roundToInt

class AutoFitSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    SurfaceView(context, attrs, defStyle) {

    /**
     * Width divided by height; 0 means no ratio has been set.
     */
    private var aspectRatio = 0f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)
        if (aspectRatio == 0f) {
            setMeasuredDimension(width, height)
        } else { // Enlarges one side so the view keeps the aspect ratio and covers the measured area
            Log.d(TAG, "Measured : $width x $height")
            // A portrait area uses the inverted ratio, so that 4:3 becomes 0.75.
            val actualRatio = if (width >= height) aspectRatio else 1f / aspectRatio
            Log.d(TAG, "actualRatio : $actualRatio")
            var newWidth: Int
            var newHeight: Int
            // With a ratio of 4:3 and 1080x1920 measured, actualRatio is 0.75; 1080 < 1440, so the
            // result is 1440x1920, which overflows the width.
            if (width < height * actualRatio) {
                Log.d(TAG, "height * actualRatio : " + height * actualRatio)
                newHeight = height
                newWidth = (height * actualRatio).roundToInt()
            } else {
                newWidth = width
                newHeight = (width / actualRatio).roundToInt()
            }
            width = newWidth
            height = newHeight
            Log.d(TAG, "Measured dimensions set: $width x $height")
            setMeasuredDimension(width, height)
        }
    }

    fun setAspectRatio(width: Int, height: Int) {
        // Zero or negative sizes throw IllegalArgumentException before any state changes.
        require(!(width <= 0 || height <= 0)) { "Size cannot be negative" }
        aspectRatio = width.toFloat() / height.toFloat()
        Log.d(TAG, "setAspectRatioV aspectRatio : $aspectRatio")
        // The surface buffer is fixed to these pixel dimensions, separately from the size the view
        // is laid out at.
        holder.setFixedSize(width, height)
        requestLayout()
    }

    companion object {
        private val TAG = AutoFitSurfaceView::class.java.simpleName
    }
}
