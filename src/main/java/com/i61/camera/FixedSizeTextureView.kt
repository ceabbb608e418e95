/*
 * A TextureView whose measured size is forced to the values passed to setFixedSize. Until both
 * values are non-zero it measures normally. setFixedSize requests a layout so a new size takes
 * effect.
 */
package com.i61.camera

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

/**
 * 尺寸固定的 TextureView：设置后按给定宽高测量，不随父布局变化
 */
class FixedSizeTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TextureView(context, attrs, defStyle) {

    private var fixedWidth = 0
    private var fixedHeight = 0

    fun setFixedSize(width: Int, height: Int) {
        // Negative sizes throw IllegalArgumentException. Zero is accepted and switches the fixed
        // size off.
        require(width >= 0 && height >= 0) { "Size cannot be negative." }
        fixedWidth = width
        fixedHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (fixedWidth == 0 || fixedHeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            // The parent's measure specs are ignored entirely.
            setMeasuredDimension(fixedWidth, fixedHeight)
        }
    }
}
