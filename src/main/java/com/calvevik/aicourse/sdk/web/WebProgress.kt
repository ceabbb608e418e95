/*
 * Draws a horizontal bar whose width is the view's width times progress / 100, painted with a
 * left-to-right gradient that is rebuilt whenever the size or colours change. setWebProgress
 * clamps its input and hides the view at 100, and show resets the bar to zero.
 */
package com.calvevik.aicourse.sdk.web

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * Thin loading bar over the web page: a gradient bar as wide as the page's load progress,
 * hidden once the page has loaded.
 */
class WebProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Both colours are #AARRGGBB with the same RGB, so the bar fades from partly transparent on
     * the left to opaque on the right.
     */
    private var startColor = Color.parseColor("#507559FF")
    private var endColor = Color.parseColor("#FF7559FF")
    private var progress = 0

    fun setColor(startColor: String, endColor: String) {
        this.startColor = Color.parseColor(startColor)
        this.endColor = Color.parseColor(endColor)
        updateShader()
        invalidate()
    }

    fun show() {
        progress = 0
        visibility = VISIBLE
        invalidate()
    }

    fun hide() {
        visibility = GONE
    }

    /**
     * [newProgress] is 0..100; at 100 the bar hides itself.
     */
    fun setWebProgress(newProgress: Int) {
        progress = newProgress.coerceIn(0, 100)
        if (progress >= 100) {
            hide()
        } else {
            // Makes the bar visible again after an earlier 100 hid it.
            if (visibility != VISIBLE) visibility = VISIBLE
            invalidate()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateShader()
    }

    private fun updateShader() {
        // The gradient spans the whole view, not just the bar, so the colours stay in place as the
        // bar grows; a width of 0 before layout is raised to 1 so the gradient still has length.
        paint.shader = LinearGradient(0f, 0f, width.toFloat().coerceAtLeast(1f), 0f,
            startColor, endColor, Shader.TileMode.CLAMP)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // e.g. width 1080 at progress 40 draws a bar 432 px wide.
        canvas.drawRect(0f, 0f, width * progress / 100f, height.toFloat(), paint)
    }
}
