/*
 * Small helpers: a map formatter that expands array values, a lookup from a view to its hosting
 * Activity, and inflation into a parent without attaching.
 */
package com.i61.ailesson.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Entries come out in the map's key order as "key=value" joined by ", "; array values use
 * contentToString, and an empty map gives "".
 */
fun Map<String, *>.deepToString(): String {
    val stringBuffer = StringBuffer()
    this.keys.forEachIndexed { index, key ->
        val value = this[key]
        when (value) {
            is Array<*> -> {
                stringBuffer.append(key).append("=").append(value.contentToString())
            }
            else -> {
                stringBuffer.append(key).append("=").append(value)
            }
        }
        if (index != this.keys.size - 1) {
            stringBuffer.append(", ")
        }
    }
    return stringBuffer.toString()
}
val View.activity: Activity?
    get() = getActivity(this.context)

/**
 * Walks ContextWrapper base contexts recursively until an Activity is found; a chain ending in any
 * other context yields null.
 */
private fun getActivity(context: Context?): Activity? {
    if (context == null) {
        return null
    }
    return if (context is Activity) {
        context
    } else if (context is ContextWrapper) {
        getActivity(context.baseContext)
    } else {
        null
    }
}

/**
 * Passing the parent with attachToRoot false gives the view the parent's layout params without
 * adding it.
 */
fun ViewGroup.inflate(resId: Int): View =
    LayoutInflater.from(context).inflate(resId, this, false)
