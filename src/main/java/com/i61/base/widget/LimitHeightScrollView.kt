/*
 * A ScrollView whose height can be capped by the maxHeightLimit attribute. When the cap is
 * positive, measurement uses it as an AT_MOST bound in place of the parent's height spec.
 */
package com.i61.base.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class LimitHeightScrollView : ScrollView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialize(context, attrs)
    }

    private var mMaxHeight = 0

    private fun initialize(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, com.i61.base.R.styleable.LimitHeightScrollView)
        // match_parent and wrap_content are negative constants, so they leave the cap switched
        // off.
        mMaxHeight = array.getLayoutDimension(com.i61.base.R.styleable.LimitHeightScrollView_maxHeightLimit, mMaxHeight)
        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, if (mMaxHeight > 0) MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) else heightMeasureSpec)
    }
}
