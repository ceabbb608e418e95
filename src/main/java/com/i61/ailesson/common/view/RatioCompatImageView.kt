/*
 * Makes an image view whose size on one side follows the other side at a fixed width-to-height
 * ratio. onMeasure lets AppCompatImageView measure first. autoMeasure then replaces the height
 * (width-based mode) or the width (height-based mode), computed from the other side minus padding.
 * A ratio of 0 or less leaves the normal measurement untouched.
 */
package com.i61.ailesson.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class RatioCompatImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(
    context, attrs,
    defStyleAttr
) {
    private var mImagePaddingLeft = 0
    private var mImagePaddingRight = 0
    private var mImagePaddingTop = 0
    private var mImagePaddingBottom = 0
    private var mRatio = 0f//宽度 /高度
    private var mIsWidthBase = true//是否是以宽度为基准（缩放视图的时候）

    /**
     * Any image padding that is still 0 is taken from the view's own padding, so values from
     * setImagePadding take priority. A side whose view padding is also 0 is simply read again on
     * each measure.
     */
    private fun autoMeasure() {
        if (mRatio > 0) {
            if (mImagePaddingLeft == 0) {
                mImagePaddingLeft = paddingLeft
            }
            if (mImagePaddingRight == 0) {
                mImagePaddingRight = paddingRight
            }
            if (mImagePaddingTop == 0) {
                mImagePaddingTop = paddingTop
            }
            if (mImagePaddingBottom == 0) {
                mImagePaddingBottom = paddingBottom
            }
            val maxWidth = measuredWidth - mImagePaddingLeft - mImagePaddingRight
            val maxHeight = measuredHeight - mImagePaddingTop - mImagePaddingBottom
            if (mIsWidthBase && maxWidth > 0) {
                // Example: measured width 320, left and right padding 10 each, ratio 1.5 gives 300
                // / 1.5 = 200, plus top and bottom padding. Height-based: height 220 with 10 top
                // and bottom gives 200 * 1.5 = 300, plus left and right padding. The new size does
                // not consult the measure specs.
                val measureHeight = (maxWidth / mRatio).toInt() + mImagePaddingTop + mImagePaddingBottom
                setMeasuredDimension(measuredWidth, measureHeight)
            } else if (!mIsWidthBase && maxHeight > 0) {
                val measureWidth = (maxHeight * mRatio).toInt() + mImagePaddingLeft + mImagePaddingRight
                setMeasuredDimension(measureWidth, measuredHeight)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        autoMeasure()
    }

    /**
     * Does not request a layout, so the new padding applies only at the next measure pass.
     */
    fun setImagePadding(padLeft: Int, padRight: Int, padTop: Int, padBottom: Int) {
        mImagePaddingLeft = padLeft
        mImagePaddingRight = padRight
        mImagePaddingTop = padTop
        mImagePaddingBottom = padBottom
    }

    fun setRatio(ratio: Float) {
        mRatio = ratio
        requestLayout()
    }

    /**
     * Does not request a layout either, so a change of mode shows only after the next measure, for
     * example one triggered by setRatio.
     */
    fun setWidthBase(widthBase: Boolean) {
        mIsWidthBase = widthBase
    }
}
