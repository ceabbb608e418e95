/*
 * A RelativeLayout that clips all its drawing, children included, to a rounded rectangle. The
 * top-left corner is square and the other corners use mRadius. The clip path is rebuilt in draw
 * only when the size differs from the last recorded one.
 */
package com.i61.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.i61.base.R
import com.i61.base.application.BaseAppApplication

class RoundShapeLayout : RelativeLayout {


    private var mPath: Path? = null
    private var mRadius = 0f

    private var mWidth = 0
    private var mHeight = 0

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun checkPathChanged() {
        if (width != mWidth || height != mHeight) {
            mWidth = width
            mHeight = height

            mPath?.reset()
            mPath?.addRoundRect(
                RectF(0f, 0f, mWidth.toFloat(), mHeight.toFloat()),
                floatArrayOf(0f, 0f, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius),
                Path.Direction.CW
            )
        }
    }

    private fun init() {
        setBackgroundColor(BaseAppApplication.getContext().resources.getColor(R.color.color_FFF7DF))
        mPath = Path().apply { fillType = Path.FillType.EVEN_ODD }
        setCornerRadius(BaseAppApplication.getContext().resources.getDimension(R.dimen.dp_20))
    }

    /**
     * Only stores the value; it reaches the path when the path is next rebuilt on a size change.
     */
    fun setCornerRadius(radius: Float) {
        mRadius = radius
    }

    override fun draw(canvas: Canvas) {
        val saveCount = canvas.save()
        checkPathChanged()
        canvas.clipPath(mPath!!)
        super.draw(canvas)
        canvas.restoreToCount(saveCount)
    }
}
