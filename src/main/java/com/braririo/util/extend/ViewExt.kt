/*
 * Adds View extensions for throttled click streams, visibility toggles, dp-based margin and size
 * setters, and reflective access to the click listener kept in the view's listener info.
 * wrapperOnClickListener builds on getClickListener, so a new listener can run alongside the
 * existing one instead of replacing it.
 */
package com.braririo.util.extend

import android.view.View
import android.view.ViewGroup
import com.braririo.util.RxUtils
import com.braririo.util.reflect.ReflectUtils
import com.blankj.utilcode.util.SizeUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.rxjava3.core.Observable
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

fun View.singleClick(duration: Long = 2L): Observable<Boolean> = RxUtils.clickView(this, duration)

fun View.isVOG(visible : Boolean) {
    visibility = if(visible) View.VISIBLE else View.GONE
}

fun View.visible(): Boolean {
    return visibility == View.VISIBLE
}

fun View.getMarginLp(): ViewGroup.MarginLayoutParams? {
    return if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams as ViewGroup.MarginLayoutParams else null
}

var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

/**
 * Needs non-null margin layout params, or the cast throws. The dp value is converted to pixels,
 * and the other margins are kept.
 */
fun View.setMarginTop(marginDp: Float) {
    val p = layoutParams as ViewGroup.MarginLayoutParams
    p.setMargins(p.leftMargin, SizeUtils.dp2px(marginDp), p.rightMargin, p.bottomMargin)
}

fun View.setWidthHeight(widthDp: Float, heightDp: Float) {
    val layoutParams = layoutParams
    layoutParams.width = SizeUtils.dp2px(widthDp)
    layoutParams.height = SizeUtils.dp2px(heightDp)
    setLayoutParams(layoutParams)
}

@Throws(IllegalAccessException::class, InvocationTargetException::class)
fun View.getClickListener(): View.OnClickListener? {
    // Returns null when getListenerInfo can't be reached or returns null, and also when
    // mOnClickListener holds something other than a click listener.
    val viewListenerInfo = getViewListenerInfo(this)
    val mListenerInfo = viewListenerInfo?.invoke(this)
    return if (mListenerInfo != null) {
        val mOnClickListener = ReflectUtils.getFieldValue(mListenerInfo, "mOnClickListener")
        if (mOnClickListener is View.OnClickListener) {
            mOnClickListener
        } else
            null
    } else
        null
}

@Throws(IllegalAccessException::class, InvocationTargetException::class)
fun View.wrapperOnClickListener(l: View.OnClickListener?) {
    // The old listener is read before setOnClickListener overwrites it. The wrapper then calls the
    // new listener first, then the old one, then tracks the click.
    val oldClickListener = getClickListener()
    val viewListenerInfo = getViewListenerInfo(this)
    if (viewListenerInfo != null) {
        ReflectUtils.setFieldValue(viewListenerInfo, "mOnClickListener", null)
    }
    setOnClickListener { view: View ->
        l?.onClick(view)
        oldClickListener?.onClick(view)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}

// View's hidden getListenerInfo(), reached by reflection
private fun getViewListenerInfo(v: View): Method? {
    return ReflectUtils.getDeclaredMethod(v, "getListenerInfo", true)
}
