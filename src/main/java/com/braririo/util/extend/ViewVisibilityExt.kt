/*
 * View extensions: setVisible switches between VISIBLE and GONE, not INVISIBLE, and marginLp
 * exposes getMarginLp() as a property.
 */
package com.braririo.util.extend

import android.view.View
import android.view.ViewGroup

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

val View.marginLp: ViewGroup.MarginLayoutParams?
    get() = getMarginLp()
