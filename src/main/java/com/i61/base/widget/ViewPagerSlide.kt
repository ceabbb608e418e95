/*
 * A ViewPager whose touch paging can be switched off through canSlide. When canSlide is false,
 * both touch methods return false without calling the parent. An IllegalArgumentException from the
 * parent is printed and treated as not handled.
 */
package com.i61.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class ViewPagerSlide : ViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    var canSlide = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        try {
            return canSlide && super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }

        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        try {
            return canSlide && super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }

        return false
    }
}
