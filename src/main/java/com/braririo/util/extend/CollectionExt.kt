package com.braririo.util.extend

import java.util.Arrays

fun Map<String, Any>.deepToString(): String {
    val sb = StringBuffer()
    for ((index, k) in keys.withIndex()) {
        val it = get(k)
        // Arrays print their elements, not their identity; arrays nested inside them are not
        // expanded.
        if (it is Array<*>) {
            val strArr = Arrays.toString(it)
            sb.append("$k=$strArr")
        } else {
            sb.append("$k=$it")
        }
        if (index != keys.size - 1) {
            sb.append(", ")
        }
    }
    return sb.toString()
}

/**
 * Returns null for a null list, a null or out-of-range pos, or a null element.
 */
fun <E> List<E>?.getSaveEle(pos: Int?): E? {
    if (this == null) return null
    if (pos != null && pos >= 0 && pos < this.size)
        return this[pos]
    return null
}
