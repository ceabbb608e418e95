/*
 * Clips everything the view draws, including its background, to the largest circle centred in its
 * bounds. The circle is rebuilt on every draw, so it follows size changes.
 */
package com.i61.aicourse.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

class CircleClipView constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
    : View(context, attrs, defStyleAttr, defStyleRes) {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    private var path = Path()
    override fun draw(canvas: Canvas) {
        // The radius is half the shorter side: a 300x200 view gives 100. A zero-size view skips
        // clipping and draws normally.
        val length = if (width / 2.0f < height / 2.0f) width / 2.0f else height/2.0f
        if (length > 0) {
            // Rebuild the clip circle for the current size instead of accumulating circles
            path.reset()
            path.addCircle(width / 2.0f, height / 2.0f, length, Path.Direction.CW)
            canvas.clipPath(path)
        }
        super.draw(canvas)
    }
}
