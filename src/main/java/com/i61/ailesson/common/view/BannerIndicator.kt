/*
 * Draws the banner's page markers as rectangular drawables in a row, with the selected page wider
 * than the rest. onMeasure sizes the view for one selected marker, the normal markers and the gaps
 * between them. onDraw lays them out left to right in the same way. Both methods stop after the
 * base call when there is one page or none.
 */
package com.i61.ailesson.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.i61.ailesson.R
import com.i61.base.util.UiUtils
import com.youth.banner.indicator.BaseIndicator

class BannerIndicator : BaseIndicator {
    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Pixel sizes converted from dp: the selected marker is 10dp wide and the others are 4dp
     * square.
     */
    private val selectWidth = UiUtils.dp2px(10f)
    private val normalWidth = UiUtils.dp2px(4f)
    private val normalHeight = UiUtils.dp2px(4f)
    /**
     * The drawables are loaded on first use, which is the first draw.
     */
    private val drawableNormal: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.banner_indicator_rec_normal)
    }
    private val drawableSelected: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.banner_indicator_rec_selected)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val indicatorSize = config.getIndicatorSize()
        if (indicatorSize <= 1) {
            return
        }
        var baseX = 0f
        for (i in 0 until indicatorSize) {
            val width: Int =
                if (config.getCurrentPosition() == i) selectWidth else normalWidth
            val drawable: Drawable? =
                if (config.getCurrentPosition() == i) drawableSelected else drawableNormal
            // Every marker is placed at the top of the view and given the same height,
            // normalHeight.
            drawable!!.setBounds(baseX.toInt(), 0, (baseX + width).toInt(), normalHeight)
            drawable.draw(canvas)
            // With spacing s and page 0 selected, markers start at x = 0, 10dp + s and 14dp + 2s.
            baseX += (width + config.getIndicatorSpace()).toFloat()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val indicatorSize = config.getIndicatorSize()
        if (indicatorSize <= 1) {
            return
        }
        // For 3 pages this is 10dp + 2×4dp + 2s, which matches the span onDraw covers.
        val width: Int =
            selectWidth + (indicatorSize - 1) * normalWidth + (indicatorSize - 1) * config.getIndicatorSpace()
        // The height comes from the config's normal and selected widths, not from normalHeight.
        setMeasuredDimension(
            width,
            Math.max(config.getNormalWidth(), config.getSelectedWidth())
        )
    }


}
