/*
 * Collection helpers: a map printer that expands array values, and bounds-checked list access that
 * returns null instead of throwing.
 */
package com.braririo.util.extend

import java.util.Arrays

fun Map<String, Any>.deepToString(): String {
    val sb = StringBuffer()
    // Entries are separated by commas with none after the last one. For example, a=arrayOf(1,2),
    // b=3 gives "a=[1, 2], b=3".
    for ((index, key) in keys.withIndex()) {
        val value = get(key)
        if (value is Array<*>) {
            val strArr = Arrays.toString(value)
            sb.append("$key=$strArr")
        } else {
            sb.append("$key=$value")
        }
        if (index != keys.size - 1) {
            sb.append(", ")
        }
    }
    return sb.toString()
}

fun <E> List<E>?.getSaveEle(pos: Int?): E? {
    if (this == null) return null
    if (pos != null && pos >= 0 && pos < this.size)
        return this[pos]
    return null
}
