/*
 * Image view that clips its content, still or animated, to a rounded rectangle. onSizeChanged
 * rebuilds the clip path whenever the view is sized, and onDraw applies it around the normal image
 * drawing.
 */
package com.i61.aiutil.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Course cover (a still image or an animated gif) drawn with rounded corners.
 */
class CornersGifView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Eight density-independent pixels turned into pixels; on a density of 3.0 the radius is 24px.
     */
    private val radius = 8 * context.resources.displayMetrics.density
    private val clip = Path()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The path is cleared before the new shape is added; otherwise each resize would stack
        // another rectangle onto the clip.
        clip.reset()
        clip.addRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), radius, radius, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        // Saving the canvas and restoring to that count keeps the clip from affecting anything
        // drawn after this view.
        val save = canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
