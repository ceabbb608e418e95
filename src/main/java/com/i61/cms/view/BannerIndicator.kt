/*
 * Draws a banner page indicator as a row of drawable bars, with the current page's bar wider than
 * the others. onMeasure sizes the view to fit that row exactly, and onDraw lays the bars out left
 * to right using the same widths and the config spacing.
 */
package com.i61.cms.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.i61.cms.R
import com.youth.banner.indicator.BaseIndicator

class BannerIndicator(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseIndicator(context, attrs, defStyleAttr) {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * Pixel sizes are converted once at construction: the selected bar is 10dp wide, the others
     * 4dp, and all bars are 4dp tall.
     */
    private val selectWidth = SizeUtils.dp2px(10f)
    private val normalWidth = SizeUtils.dp2px(4f)
    private val normalHeight = SizeUtils.dp2px(4f)

    /**
     * Both drawables are resolved from the context on first access, which happens in the first
     * draw with more than one page.
     */
    private val drawableNormal by lazy {
        ContextCompat.getDrawable(getContext(), R.drawable.banner_indicator_rec_normal)
    }

    private val drawableSelected by lazy {
        ContextCompat.getDrawable(getContext(), R.drawable.banner_indicator_rec_selected)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = config.indicatorSize
        // With zero or one page no bars are drawn, matching onMeasure, which then keeps the base
        // class size.
        if (size <= 1) return

        var tempX = 0F
        repeat(size) {
            val itemWidth = when (config.currentPosition) {
                it -> selectWidth
                else -> normalWidth
            }
            val drawable = when (config.currentPosition) {
                it -> drawableSelected
                else -> drawableNormal
            }
            drawable!!.setBounds(tempX.toInt(), 0, (tempX + itemWidth).toInt(), normalHeight)
            drawable.draw(canvas)
            // Moves the left edge past this bar and the gap; e.g. with a 30px gap and 12px normal
            // bars, each next bar starts 42px further right.
            tempX += itemWidth + config.indicatorSpace
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val size = config.indicatorSize
        if (size <= 1) return

        // Width fits one selected bar plus size-1 normal bars and gaps; e.g. 3 pages at 3x density
        // with a 30px gap give 30 + 2*12 + 2*30 = 114px.
        val mWidth: Int = selectWidth + normalWidth * (size - 1) + config.indicatorSpace * (size - 1)
        val mHeight: Int = Math.max(config.normalWidth, config.selectedWidth)
        setMeasuredDimension(mWidth, mHeight)
    }
}
