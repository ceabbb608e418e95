package com.i61.ailesson.util

import android.graphics.Typeface
import android.util.TypedValue
import com.flyco.tablayout.SlidingTabLayout
import java.util.WeakHashMap

/**
 * Fonts and selected text size of a SlidingTabLayout's titles. The tab layout rebuilds and restyles
 * its title views itself, so the styles are re-applied after every layout pass.
 */
private class TabTitleStyle(var selected: Typeface? = null, var unselected: Typeface? = null, var selectSize: Float = 0f)

private val tabTitleStyles = WeakHashMap<SlidingTabLayout, TabTitleStyle>()

private fun SlidingTabLayout.titleStyle(): TabTitleStyle = tabTitleStyles.getOrPut(this) {
    TabTitleStyle().also { style -> viewTreeObserver.addOnGlobalLayoutListener { applyTitleStyle(style) } }
}

private fun SlidingTabLayout.applyTitleStyle(style: TabTitleStyle) {
    for (i in 0 until tabCount) {
        val title = getTitleView(i) ?: continue
        val selected = i == currentTab
        (if (selected) style.selected else style.unselected)?.let { if (title.typeface != it) title.typeface = it }
        if (selected && style.selectSize > 0f && title.textSize != style.selectSize) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.selectSize)
        }
    }
}

fun SlidingTabLayout.setSelectedTypeface(typeface: Typeface?) {
    titleStyle().selected = typeface
    applyTitleStyle(titleStyle())
}

fun SlidingTabLayout.setUnselectedTypeface(typeface: Typeface?) {
    titleStyle().unselected = typeface
    applyTitleStyle(titleStyle())
}

/** Text size in px of the selected tab's title. */
fun SlidingTabLayout.setTextSelectSize(size: Float) {
    titleStyle().selectSize = size
    applyTitleStyle(titleStyle())
}
