/*
 * Extends the banner so that page changes reach the indicator as a real item index instead of the
 * looped adapter position. setIndicatorPageChange runs the current item through getRealPosition
 * and then calls onPageChanged.
 */
package com.i61.ailesson.common.view

import android.content.Context
import android.util.AttributeSet
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter

class AdBanner<T, BA : BannerAdapter<T, *>> : Banner<T, BA> {
    constructor(context: Context?) : super(context)

    // 按当前页换算出真实位置，直接通知指示器
    override fun setIndicatorPageChange(): Banner<T, BA> {
        val indicator = indicator
        if (indicator != null) {
            val position = getRealPosition(isInfiniteLoop, currentItem, realCount)
            indicator.onPageChanged(realCount, position)
        }
        return this
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle)

    /**
     * With no loop the position is returned unchanged. With a loop and realCount 3, adapter
     * positions 0 and 4 map to 0, and positions 1, 2 and 3 map to 0, 1 and 2.
     */
    private fun getRealPosition(isInfiniteLoop: Boolean, position: Int, realCount: Int): Int {
        if (!isInfiniteLoop) {
            return position
        }
        return if (position == 0 || position == realCount + 1) 0 else position - 1
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
    }
}
